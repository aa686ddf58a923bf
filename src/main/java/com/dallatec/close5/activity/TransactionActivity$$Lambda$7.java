/*
 * Adapts a TransactionActivity to a View.OnClickListener, so that each click is passed, with its
 * View, to the activity's _lambda$processNewState$113.
 */
package com.dallatec.close5.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TransactionActivity$$Lambda$7 implements View.OnClickListener {
    private final TransactionActivity arg$1;

    /**
     * The activity is stored once and never replaced, so this listener keeps a reference to it for
     * as long as the listener lives.
     */
    private TransactionActivity$$Lambda$7(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static View.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$7(transactionActivity);
    }

    /**
     * Each call builds a new listener, so two calls give two objects that are not equal.
     */
    public static View.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$7(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The clicked View is passed on as is.
        this.arg$1._lambda$processNewState$113(view);
    }
}
