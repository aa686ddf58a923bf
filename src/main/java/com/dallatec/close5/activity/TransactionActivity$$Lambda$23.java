/*
 * Exposes TransactionActivity._lambda$processSellerCancelSale$134 as an RxJava Func1 that takes a
 * JsonNode, bound to one activity.
 */
package com.dallatec.close5.activity;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$23 implements Func1 {
    /**
     * Activity whose method handles each JsonNode, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$23(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$23(transactionActivity);
    }

    /**
     * Every call builds a new function object holding the given activity.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$23(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // The input is cast to JsonNode, so any other type throws ClassCastException; the activity
        // method's result is returned as is.
        return this.arg$1._lambda$processSellerCancelSale$134((JsonNode) obj);
    }
}
