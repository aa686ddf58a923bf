/*
 * Provides one shared Func1 that maps an Item through the static
 * TransactionActivity._lambda$getRefreshItem$151 and returns its result.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TransactionActivity$$Lambda$38 implements Func1 {
    /**
     * Built once when the class loads; it captures no activity, so every caller can share it.
     */
    private static final TransactionActivity$$Lambda$38 instance = new TransactionActivity$$Lambda$38();

    private TransactionActivity$$Lambda$38() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-Item argument fails the cast here.
        return TransactionActivity._lambda$getRefreshItem$151((Item) obj);
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }
}
