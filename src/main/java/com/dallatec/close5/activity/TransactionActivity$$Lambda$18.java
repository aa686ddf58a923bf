/*
 * Makes TransactionActivity.mapCurrentDeal usable as an RxJava Func1 over Item values for the
 * activity held here.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.model.Item;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

// Lambda for Func1
final /* synthetic */ class TransactionActivity$$Lambda$18 implements Func1 {
    /**
     * Activity that performs the mapping, assigned once in the constructor.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$18(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static Func1 get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$18(transactionActivity);
    }

    /**
     * Builds a new instance on every call rather than sharing one.
     */
    public static Func1 lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$18(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object obj) {
        // The input is cast to Item, throwing ClassCastException for other types; mapCurrentDeal's
        // return value is passed back directly.
        return this.arg$1.mapCurrentDeal((Item) obj);
    }
}
