/*
 * Wraps TransactionActivity.mapCurrentDeal as an RxJava Func1 over Item values, bound to one
 * activity instance.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$14 implements Func1 {
    /**
     * Activity that performs the mapping, set once by the constructor.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$14(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$14(transactionActivity);
    }

    /**
     * Returns a new function object on each call; instances are not reused.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$14(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // Casts the input to Item, throwing ClassCastException for other types, and returns
        // mapCurrentDeal's result directly.
        return this.arg$1.mapCurrentDeal((Item) obj);
    }
}
