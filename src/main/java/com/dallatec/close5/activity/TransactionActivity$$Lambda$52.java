/*
 * Adapts a TransactionActivity and an EditText into a DialogInterface.OnClickListener; when the
 * dialog reports a click, the listener forwards the stored EditText, the dialog and the click's
 * int to _lambda$null$121.
 */
package com.dallatec.close5.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

final class TransactionActivity$$Lambda$52 implements DialogInterface.OnClickListener {
    private final TransactionActivity arg$1;
    /**
     * The EditText is fixed when the listener is built, so the handler always reads the same field
     * the listener was created with.
     */
    private final EditText arg$2;

    private TransactionActivity$$Lambda$52(TransactionActivity transactionActivity, EditText editText) {
        this.arg$1 = transactionActivity;
        this.arg$2 = editText;
    }

    private static DialogInterface.OnClickListener get$Lambda(TransactionActivity transactionActivity, EditText editText) {
        return new TransactionActivity$$Lambda$52(transactionActivity, editText);
    }

    /**
     * Each call builds a new listener around this activity and EditText pair.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(TransactionActivity transactionActivity, EditText editText) {
        return new TransactionActivity$$Lambda$52(transactionActivity, editText);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // Argument order is EditText, dialog, then the int Android supplies, which marks the
        // pressed button or the chosen list position.
        this.arg$1._lambda$null$121(this.arg$2, dialogInterface, i);
    }
}
