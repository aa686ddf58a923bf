/*
 * Wraps a TransactionActivity as an RxJava Action1 whose call passes each Item it receives to
 * _lambda$null$148 and returns nothing.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TransactionActivity$$Lambda$43 implements Action1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$43(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$43(transactionActivity);
    }

    /**
     * Every call builds a new wrapper around the given activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$43(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast to Item throws ClassCastException for any other type; null passes the cast and
        // reaches the activity method.
        this.arg$1._lambda$null$148((Item) obj);
    }
}
