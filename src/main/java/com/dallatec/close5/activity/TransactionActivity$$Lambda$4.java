/*
 * Connects a SwipeRefreshLayout to a TransactionActivity: when the layout reports a refresh, the
 * listener calls the activity's _lambda$bindViews$110 with no arguments.
 */
package com.dallatec.close5.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.invoke.LambdaForm$Hidden;

final class TransactionActivity$$Lambda$4 implements SwipeRefreshLayout.OnRefreshListener {
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$4(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static SwipeRefreshLayout.OnRefreshListener get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$4(transactionActivity);
    }

    /**
     * Each call returns a new listener holding the given activity, so repeated calls give distinct
     * objects.
     */
    public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$4(transactionActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onRefresh() {
        // No state is kept here between refreshes; every refresh goes straight to the activity.
        this.arg$1._lambda$bindViews$110();
    }
}
