/*
 * Passes an error value to TransactionActivity._lambda$sendChatMessage$141 on the held activity,
 * as an RxJava Action1.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$33 implements Action1 {
    /**
     * This handler calls an instance method, so it keeps a reference to the activity instead of
     * being one shared object.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$33(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Action1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$33(transactionActivity);
    }

    /**
     * Every call creates a new action for the supplied activity.
     */
    public static Action1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$33(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument must be a Throwable or null, or the cast throws.
        this.arg$1._lambda$sendChatMessage$141((Throwable) obj);
    }
}
