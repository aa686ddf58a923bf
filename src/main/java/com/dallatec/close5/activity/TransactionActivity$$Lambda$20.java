/*
 * Passes an error value to the static TransactionActivity._lambda$startPolling$130 as an RxJava
 * Action1.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$20 implements Action1 {
    /**
     * Holds no state, so one instance is created once and shared by every caller.
     */
    private static final TransactionActivity$$Lambda$20 instance = new TransactionActivity$$Lambda$20();

    private TransactionActivity$$Lambda$20() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument is cast to Throwable, so other types throw.
        TransactionActivity._lambda$startPolling$130((Throwable) obj);
    }
}
