/*
 * Wraps a TransactionActivity as an RxJava Func1 that maps a String by handing it to
 * _lambda$disableOfferButton$143 and returning that method's result unchanged.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TransactionActivity$$Lambda$36 implements Func1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$36(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$36(transactionActivity);
    }

    /**
     * Each call returns a fresh wrapper, never a cached one.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$36(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The raw Object is cast to String, so any other type throws ClassCastException here; null
        // passes the cast.
        return this.arg$1._lambda$disableOfferButton$143((String) obj);
    }
}
