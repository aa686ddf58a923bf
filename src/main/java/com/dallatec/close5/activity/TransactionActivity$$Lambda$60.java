/*
 * Adapts a TransactionActivity to an rx Action1, so that each value given to call is cast to Deal
 * and passed to the activity's _lambda$null$116.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TransactionActivity$$Lambda$60 implements Action1 {
    /**
     * This is the only state the wrapper holds, fixed at construction, so every callback goes to
     * the same activity.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$60(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$60(transactionActivity);
    }

    /**
     * Each call builds a new wrapper and caches nothing.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$60(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException for any non-Deal value; null goes through the cast
        // unchanged.
        this.arg$1._lambda$null$116((Deal) obj);
    }
}
