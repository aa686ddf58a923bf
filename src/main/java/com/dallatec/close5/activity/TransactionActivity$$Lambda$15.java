/*
 * Wraps TransactionActivity.bindUI as an RxJava Action1 so each emitted Deal is bound by the
 * activity held here.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$15 implements Action1 {
    /**
     * The activity receiving each Deal; it never changes after construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$15(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$15(transactionActivity);
    }

    /**
     * Every call yields a fresh action holding the given activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$15(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // A non-Deal argument fails the cast with ClassCastException before bindUI runs.
        this.arg$1.bindUI((Deal) obj);
    }
}
