package com.dallatec.close5.fragment;

import android.support.v4.app.DialogFragment;

import com.dallatec.close5.network.SessionsService;

/**
 * Base of the sign-in and sign-up dialogs: they sign in through the sessions service, which
 * BaseDialogFragment_MembersInjector sets.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    SessionsService sessionsService;
}
