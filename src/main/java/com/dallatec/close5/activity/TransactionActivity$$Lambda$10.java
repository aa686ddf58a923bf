/*
 * Forwards view clicks to the TransactionActivity it was built with, so that activity's
 * _lambda$setAcceptOffer$126 method can act as a click handler.
 */
package com.dallatec.close5.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for OnClickListener
final /* synthetic */ class TransactionActivity$$Lambda$10 implements View.OnClickListener {
    /**
     * Target of every click, set once at construction and never replaced.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$10(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static View.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$10(transactionActivity);
    }

    /**
     * Each call creates a distinct listener object for the supplied activity.
     */
    public static View.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$10(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setAcceptOffer$126(view);
    }
}
