/*
 * Wraps a TransactionActivity as an RxJava Func1 that maps an Item by calling mapCurrentDeal and
 * returning what it gives back.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TransactionActivity$$Lambda$58 implements Func1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$58(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$58(transactionActivity);
    }

    /**
     * Each call builds a new wrapper bound to the given activity.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$58(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast to Item throws ClassCastException on any other type; null passes the cast and
        // reaches mapCurrentDeal.
        return this.arg$1.mapCurrentDeal((Item) obj);
    }
}
