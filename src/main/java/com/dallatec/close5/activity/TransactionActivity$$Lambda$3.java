/*
 * Forwards view clicks to TransactionActivity._lambda$bindViews$109 on the activity it holds, so
 * that method works as a View.OnClickListener.
 */
package com.dallatec.close5.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for OnClickListener
final /* synthetic */ class TransactionActivity$$Lambda$3 implements View.OnClickListener {
    /**
     * The activity handling clicks, fixed when the listener is built.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$3(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static View.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$3(transactionActivity);
    }

    /**
     * A fresh listener is made on each call, never a shared one.
     */
    public static View.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$3(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(View view) {
        // The clicked view is handed on unchanged.
        this.arg$1._lambda$bindViews$109(view);
    }
}
