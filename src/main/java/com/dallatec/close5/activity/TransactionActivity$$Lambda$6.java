/*
 * Turns a TransactionActivity into a View.OnClickListener whose clicks pass the clicked view to
 * _lambda$processNewState$112.
 */
package com.dallatec.close5.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TransactionActivity$$Lambda$6 implements View.OnClickListener {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$6(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static View.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$6(transactionActivity);
    }

    /**
     * Each call builds a new listener around the given activity, so repeated calls give distinct
     * objects.
     */
    public static View.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$6(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The view goes to the activity exactly as received; this class adds no check or state of
        // its own.
        this.arg$1._lambda$processNewState$112(view);
    }
}
