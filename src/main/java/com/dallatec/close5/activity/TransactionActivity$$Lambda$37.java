/*
 * Wraps a TransactionActivity as an RxJava Action1 whose call sends each String it gets to
 * _lambda$onOfferSubmittedAction$150 and returns nothing.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TransactionActivity$$Lambda$37 implements Action1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$37(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$37(transactionActivity);
    }

    /**
     * Each call builds a new wrapper holding the given activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$37(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast to String throws ClassCastException on any other type; null passes through to
        // the activity method.
        this.arg$1._lambda$onOfferSubmittedAction$150((String) obj);
    }
}
