/*
 * Callbacks a host activity implements so login screens can switch screens and report sign-in
 * outcomes.
 */
package com.dallatec.close5.ui.login;

import android.os.Bundle;

public interface SignInListener {

    void openSignInScreen(Bundle extras);

    void openSignUpScreen();

    void onSignInSuccess();

    void onSignInFail();

    void onSignInCancelled();

}
