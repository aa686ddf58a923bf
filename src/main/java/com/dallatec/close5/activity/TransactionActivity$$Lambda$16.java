/*
 * Sends an error value to the static TransactionActivity._lambda$refreshItem$128 through the
 * RxJava Action1 interface.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$16 implements Action1 {
    /**
     * Stateless, so one instance is created once and returned to all callers.
     */
    private static final TransactionActivity$$Lambda$16 instance = new TransactionActivity$$Lambda$16();

    private TransactionActivity$$Lambda$16() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument is cast to Throwable; other types throw.
        TransactionActivity._lambda$refreshItem$128((Throwable) obj);
    }
}
