/*
 * Drives the photo step of posting: the inherited capture and edit screen gathers images, Next
 * sends analytics and hands the images to the item-details screen, and back deletes them.
 */
package com.dallatec.close5.ui.newitem;

import android.os.Bundle;
import android.view.View;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.NewItemDetailsActivity;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.ui.captureeditphotos.CaptureEditPhotosFragment;

import java.util.ArrayList;

public class NewItemFragment extends CaptureEditPhotosFragment {

    /**
     * An empty arguments bundle is set, so getArguments on this fragment returns a bundle rather
     * than null.
     */
    public static NewItemFragment newInstance() {
        Bundle args = new Bundle();
        NewItemFragment fragment = new NewItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextButtonClicked(View view) {
        ArrayList<ImageHolder> imageHolders = captureEditPhotosViewAdapter.getImageHolders();
        // A null or empty list shows an alert and stops, so the details screen is never opened
        // without at least one image.
        if (imageHolders == null || imageHolders.size() <= 0) {
            Utils.buildAlertDialog(getActivity(), com.dallatec.close5.R.string.no_images, com.dallatec.close5.R.string.error_no_images).show();
            return;
        }

        // The label is the image count as text; for example, three images send "3".
        GATracker.dispatchEvent(
                courier,
                "PostAdPhotoSuccess",
                "PostAdImage",
                String.valueOf(imageHolders.size()),
                123,
                Analytics.V_INCREMENT.intValue());

        Apptentive.engage(getActivity(), "PostAd");
        // Launch item details activity
        NewItemDetailsActivity.startActivity(getActivity(), imageHolders);
    }

    public boolean onBackButtonPressed() {
        // Returning false tells NewItemActivity to continue with default back handling after the
        // items are deleted.
        deleteItems();
        return false;
    }
}
