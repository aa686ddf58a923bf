/*
 * Shows a titled alert dialog whose body is the progress indicator layout. The title reaches the
 * dialog only through the fragment arguments set by create.
 */
package com.dallatec.close5.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dallatec.close5.R;

public class ProgressIndicatorFragment extends DialogFragment {

    private static final String TITLE_KEY = "title_key";

    private String title;

    /**
     * Putting the title in the arguments bundle lets Android hand it back when it recreates the
     * fragment, since it restores arguments for the new instance.
     */
    public static ProgressIndicatorFragment create(String title){
        ProgressIndicatorFragment progressIndicatorFragment = new ProgressIndicatorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        progressIndicatorFragment.setArguments(bundle);
        return progressIndicatorFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is non-null only if the fragment was built through create, so instances
        // made with the plain constructor fail here.
        title = getArguments().getString(TITLE_KEY);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(R.layout.fragment_progress_indicator);

        return dialogBuilder.create();
    }
}
