/*
 * Implements Utils.AlertOnClick so that a click reported through that interface runs
 * processNewState on the TransactionActivity held here.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.Utils;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for AlertOnClick
final /* synthetic */ class TransactionActivity$$Lambda$34 implements Utils.AlertOnClick {
    /**
     * Activity whose processNewState runs on each click, set once by the constructor.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$34(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Utils.AlertOnClick get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$34(transactionActivity);
    }

    /**
     * Returns a new callback object on every call, bound to the given activity.
     */
    public static Utils.AlertOnClick lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$34(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void onClick() {
        // Nothing is passed on; processNewState is called with no arguments.
        this.arg$1.processNewState();
    }
}
