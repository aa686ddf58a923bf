/*
 * Lets a TransactionActivity method serve as a View.OnClickListener by holding the activity and
 * forwarding each click to it.
 */
package com.dallatec.close5.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for OnClickListener
final /* synthetic */ class TransactionActivity$$Lambda$1 implements View.OnClickListener {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$1(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static View.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$1(transactionActivity);
    }

    /**
     * Builds a new listener on every call, bound to the given activity, so two calls never return
     * the same object.
     */
    public static View.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$1(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        // The clicked view reaches _lambda$setOnClickListeners$107 unchanged.
        this.arg$1._lambda$setOnClickListeners$107(view);
    }
}
