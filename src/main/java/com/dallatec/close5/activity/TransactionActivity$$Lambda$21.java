/*
 * Adapts a dialog button click into a call on the held TransactionActivity's
 * _lambda$didTouchSellerFinalizeSale$132, so that method can serve as a
 * DialogInterface.OnClickListener.
 */
package com.dallatec.close5.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for OnClickListener
final /* synthetic */ class TransactionActivity$$Lambda$21 implements DialogInterface.OnClickListener {
    /**
     * Activity that handles the click, set by the constructor.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$21(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$21(transactionActivity);
    }

    /**
     * Creates a new listener for the given activity on each call.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$21(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button's int code are both forwarded unchanged, so the
        // activity can tell which button was pressed.
        this.arg$1._lambda$didTouchSellerFinalizeSale$132(dialogInterface, i);
    }
}
