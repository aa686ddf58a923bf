/*
 * Lets TransactionActivity.bindUI act as an RxJava Action1 so each Deal value is bound by the held
 * activity.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$19 implements Action1 {
    /**
     * The activity that binds each Deal, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$19(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$19(transactionActivity);
    }

    /**
     * Returns a newly created action on every call.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$19(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // Any argument that is not a Deal or null fails the cast before bindUI runs.
        this.arg$1.bindUI((Deal) obj);
    }
}
