/*
 * Turns TransactionActivity._lambda$startPolling$129 into an RxJava Func1 taking a Long, bound to
 * one activity instance.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$17 implements Func1 {
    /**
     * Activity whose method handles each Long, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$17(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$17(transactionActivity);
    }

    /**
     * Each call creates a separate function object.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$17(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // The input is cast to Long, so a non-Long value throws ClassCastException; the activity
        // method's result is returned unchanged.
        return this.arg$1._lambda$startPolling$129((Long) obj);
    }
}
