/*
 * Routes an error value to the static TransactionActivity._lambda$loadItem$127 as an RxJava
 * Action1.
 */
package com.dallatec.close5.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

// Lambda for Action1
final /* synthetic */ class TransactionActivity$$Lambda$13 implements Action1 {
    /**
     * A single shared instance serves every caller, since the action holds no state.
     */
    private static final TransactionActivity$$Lambda$13 instance = new TransactionActivity$$Lambda$13();

    private TransactionActivity$$Lambda$13() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object obj) {
        // The argument must be a Throwable or null, or the cast throws.
        TransactionActivity._lambda$loadItem$127((Throwable) obj);
    }
}
