/*
 * Exposes TransactionActivity._lambda$sendChatMessage$139 as an RxJava Func1 taking a JsonNode,
 * bound to a single activity.
 */
package com.dallatec.close5.activity;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$30 implements Func1 {
    /**
     * Activity whose method handles each JsonNode, set at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$30(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$30(transactionActivity);
    }

    /**
     * Each call returns a newly built function object for the given activity.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$30(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // A non-JsonNode input fails the cast with ClassCastException; otherwise the activity
        // method's result is returned unchanged.
        return this.arg$1._lambda$sendChatMessage$139((JsonNode) obj);
    }
}
