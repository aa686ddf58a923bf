/*
 * Wraps a TransactionActivity as an RxJava Func1 that takes a Jackson JsonNode, passes it to
 * _lambda$null$118 and returns that method's result.
 */
package com.dallatec.close5.activity;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class TransactionActivity$$Lambda$53 implements Func1 {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$53(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$53(transactionActivity);
    }

    /**
     * Every call returns a fresh wrapper bound to the given activity.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$53(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast to JsonNode throws ClassCastException for any other type; null passes through
        // to the activity method.
        return this.arg$1._lambda$null$118((JsonNode) obj);
    }
}
