/*
 * Wraps a TransactionActivity and a second Activity as an RxJava Action1 that receives a Throwable
 * and forwards the stored Activity and that error to _lambda$null$149.
 */
package com.dallatec.close5.activity;

import android.app.Activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class TransactionActivity$$Lambda$44 implements Action1 {
    private final TransactionActivity arg$1;
    /**
     * Kept separately from arg$1 so it can be passed as the handler's first argument; it may
     * differ from arg$1.
     */
    private final Activity arg$2;

    private TransactionActivity$$Lambda$44(TransactionActivity transactionActivity, Activity activity) {
        this.arg$1 = transactionActivity;
        this.arg$2 = activity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity, Activity activity) {
        return new TransactionActivity$$Lambda$44(transactionActivity, activity);
    }

    public static Action1 lambdaFactory$(TransactionActivity transactionActivity, Activity activity) {
        return new TransactionActivity$$Lambda$44(transactionActivity, activity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The stored Activity is passed first and the error second; a value that is not a
        // Throwable fails the cast.
        this.arg$1._lambda$null$149(this.arg$2, (Throwable) obj);
    }
}
