/*
 * Exposes TransactionActivity._lambda$processBuyerCancelDeal$138 as an RxJava Action1 consuming
 * Deal values for one activity instance.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$29 implements Action1 {
    /**
     * Activity receiving each Deal, set once by the constructor.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$29(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$29(transactionActivity);
    }

    /**
     * Each call produces a new action bound to the supplied activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$29(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument is cast to Deal; a value of another type throws ClassCastException before
        // the activity method runs.
        this.arg$1._lambda$processBuyerCancelDeal$138((Deal) obj);
    }
}
