/*
 * Exposes TransactionActivity._lambda$sendChatMessage$140 as an RxJava Action1 that consumes Deal
 * values for one activity.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$32 implements Action1 {
    /**
     * Activity receiving each Deal, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$32(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$32(transactionActivity);
    }

    /**
     * Each call yields a distinct action holding the given activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$32(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument is cast to Deal, so any other type throws ClassCastException before the
        // activity method runs.
        this.arg$1._lambda$sendChatMessage$140((Deal) obj);
    }
}
