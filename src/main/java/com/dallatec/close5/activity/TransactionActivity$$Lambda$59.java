/*
 * Wraps a TransactionActivity as an RxJava Func1 that maps a Deal through _lambda$null$115 and
 * returns that method's result.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TransactionActivity$$Lambda$59 implements Func1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$59(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$59(transactionActivity);
    }

    /**
     * Each call returns a fresh wrapper, never a cached one.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$59(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The Object is cast to Deal, so any other type throws ClassCastException here; null
        // passes through.
        return this.arg$1._lambda$null$115((Deal) obj);
    }
}
