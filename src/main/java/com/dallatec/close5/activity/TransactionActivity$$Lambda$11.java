/*
 * Exposes TransactionActivity.mapCurrentDeal as an RxJava Func1 so it can be used as a mapping
 * step over Item values.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$11 implements Func1 {
    /**
     * Activity whose mapCurrentDeal runs for each value, fixed at construction.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$11(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$11(transactionActivity);
    }

    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$11(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // The untyped input is cast to Item, so a value of another type fails here with
        // ClassCastException, while null passes the cast as is; mapCurrentDeal's result is
        // returned unchanged.
        return this.arg$1.mapCurrentDeal((Item) obj);
    }
}
