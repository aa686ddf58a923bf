package com.dallatec.close5.fragment;

import android.support.v4.app.Fragment;

import com.dallatec.close5.analytics.ScreenViewDispatch;

import javax.inject.Inject;

/**
 * Help screen slot of the components (DataComponents.inject(HelpFragment)); the app opens its help
 * pages in the browser, so nothing shows this fragment.
 */
public class HelpFragment extends Fragment {

    @Inject
    ScreenViewDispatch screenDispatch;
}
