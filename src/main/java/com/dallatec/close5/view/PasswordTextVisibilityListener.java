package com.dallatec.close5.view;

/**
 * Told when the user taps the show/hide password toggle of a {@link CustomTextInputLayout}.
 */
public interface PasswordTextVisibilityListener {

    void onPasswordTextVisibilityChanged();
}
