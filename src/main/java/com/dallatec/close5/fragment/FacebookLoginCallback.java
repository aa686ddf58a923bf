/*
 * Receives the Facebook SDK's login outcome for VerificationFragment and drives the rest of the
 * check through that fragment's fields. A success with an access token sends the token to the
 * sessions service for the fragment's user. The reply reaches the fragment's changeUI action on
 * the main thread, and every failure shows an alert. Each path sets the fragment's touchEnabled
 * back to true, which lets a later tap start a new login.
 */
package com.dallatec.close5.fragment;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.api.sessions.FacebookSignInRequest;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final VerificationFragment fragment;

    FacebookLoginCallback(VerificationFragment fragment) {
        this.fragment = fragment;
    }

    private void facebookAuth(String fbToken) {
        FacebookSignInRequest body = new FacebookSignInRequest(fbToken);
        // The subscription is stored on the fragment so its onPause can unsubscribe. The request
        // runs on the io scheduler, and both the success and the error handler run on the main
        // thread.
        fragment.facebookAuthSubscription = fragment.sessionsService.attemptFacebookAuth(fragment.getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment.changeUI, ErrorAlertAction1.with(fragment.getActivity())
                        .setMessage(R.string.error_facebook_login).addClickListener(new Utils.AlertOnClick() {
                            @Override
                            public void onClick() {
                                fragment.touchEnabled = true;
                            }
                        }).build());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        fragment.touchEnabled = true;

        // A result without an access token gets the same alert as a cancel or an error, and no
        // server call is made.
        if (loginResult.getAccessToken() != null) {
            facebookAuth(loginResult.getAccessToken().getToken());
        } else {
            fragment.showAlert(R.string.error_string, R.string.error_facebook_login_v2);
        }
    }

    @Override
    public void onCancel() {
        fragment.touchEnabled = true;
        fragment.showAlert(R.string.error_string, R.string.error_facebook_login_v2);
    }

    @Override
    public void onError(FacebookException error) {
        fragment.touchEnabled = true;
        fragment.showAlert(R.string.error_string, R.string.error_facebook_login_v2);
    }
}
