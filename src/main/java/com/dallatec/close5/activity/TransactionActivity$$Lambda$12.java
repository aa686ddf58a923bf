/*
 * Exposes TransactionActivity.bindUI as an RxJava Action1 that consumes Deal values, keeping a
 * reference to the activity it was built for.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Deal;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$12 implements Action1 {
    /**
     * Activity that receives every Deal, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$12(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$12(transactionActivity);
    }

    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$12(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The Object is cast to Deal before binding; any other type raises ClassCastException, and
        // null is passed on unchanged.
        this.arg$1.bindUI((Deal) obj);
    }
}
