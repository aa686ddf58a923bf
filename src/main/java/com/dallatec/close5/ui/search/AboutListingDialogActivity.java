/*
 * Shows a one-button dialog about the listing and then closes. Pressing the button and cancelling
 * the dialog both go through destroy, which logs an analytics event, dismisses the dialog and
 * finishes the activity.
 */
package com.dallatec.close5.ui.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.ui.base.BaseActivity;

public class AboutListingDialogActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        AlertDialog dialog = Utils.buildAlertDialog(this, R.string.about_ebay_listing_title, R.string.about_ebay_listing_description);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_negative_button), (dialogInterface, i) -> destroy(dialogInterface));
        dialog.setOnCancelListener(dialogInterface -> destroy(dialogInterface));
        dialog.show();
    }

    /**
     * Both exits call this, so each close sends the event once. finish() ends the activity, whose
     * onCreate does nothing beyond building this dialog.
     */
    final void destroy(DialogInterface dialog) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("eBayItemInfoOk").addCategory("pVIP");
        courier.dispatchEvent(builder.build());
        dialog.dismiss();
        finish();
    }
}
