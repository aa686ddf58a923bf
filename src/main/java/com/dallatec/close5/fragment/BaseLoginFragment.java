package com.dallatec.close5.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the sign-in screens' fragments; it has no injected members
 * (DataComponents.inject(BaseLoginFragment) injects nothing).
 */
public abstract class BaseLoginFragment extends Fragment {
}
