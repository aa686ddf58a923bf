/*
 * Adapts a TransactionActivity to Utils.AlertOnClick, whose onClick takes no arguments and simply
 * calls the activity's _lambda$null$120.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.Utils;

import java.lang.invoke.LambdaForm$Hidden;

final class TransactionActivity$$Lambda$56 implements Utils.AlertOnClick {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$56(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Utils.AlertOnClick get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$56(transactionActivity);
    }

    /**
     * Each call returns a new wrapper holding the given activity.
     */
    public static Utils.AlertOnClick lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$56(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick() {
        // No data comes with the click, so the activity method is called with no arguments, and
        // this class keeps no state beyond arg$1.
        this.arg$1._lambda$null$120();
    }
}
