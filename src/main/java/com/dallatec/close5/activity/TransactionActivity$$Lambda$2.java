/*
 * Implements the numeric keyboard's view callback by forwarding cancelButtonPressed to
 * TransactionActivity._lambda$setupKeyboard$108 on the activity it holds.
 */
package com.dallatec.close5.activity;

import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;

import java.lang.invoke.LambdaForm$Hidden;

// Lambda for NumericKeyboardViewInterface
final /* synthetic */ class TransactionActivity$$Lambda$2 implements NumericKeyboardCardViewModel.NumericKeyboardViewInterface {
    /**
     * The activity notified on cancel; set once and not changed afterwards.
     */
    private final TransactionActivity arg$1;

    private TransactionActivity$$Lambda$2(TransactionActivity transactionActivity) {
        this.arg$1 = transactionActivity;
    }

    private static NumericKeyboardCardViewModel.NumericKeyboardViewInterface get$Lambda(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$2(transactionActivity);
    }

    /**
     * Each call creates a new callback object bound to the given activity, so callers holding
     * different instances get separate callbacks.
     */
    public static NumericKeyboardCardViewModel.NumericKeyboardViewInterface lambdaFactory$(TransactionActivity transactionActivity) {
        return new TransactionActivity$$Lambda$2(transactionActivity);
    }

    @LambdaForm$Hidden
    @Override
    public void cancelButtonPressed() {
        // No arguments are passed on; the activity method is invoked with nothing from the
        // keyboard.
        this.arg$1._lambda$setupKeyboard$108();
    }
}
