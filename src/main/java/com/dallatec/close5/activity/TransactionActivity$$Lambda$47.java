/*
 * Wraps a TransactionActivity as an RxJava Action1 that passes each Deal it receives to the
 * activity's bindUI and returns nothing.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TransactionActivity$$Lambda$47 implements Action1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$47(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$47(transactionActivity);
    }

    /**
     * Each call builds a fresh wrapper holding the given activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$47(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast to Deal throws ClassCastException on any other type; null passes the cast and
        // reaches bindUI as is.
        this.arg$1.bindUI((Deal) obj);
    }
}
