/*
 * Hosts the photo capture and edit screen. A caller launches it for a result with a list of
 * ImageHolder items, and onCreate hands the launch extras to a CaptureEditPhotosFragment placed in
 * the fragment container. The fragment is added only on a fresh start; after recreation the
 * fragment manager restores it. A back press reaches the fragment first and then the default
 * activity handling.
 */
package com.dallatec.close5.ui.captureeditphotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dallatec.close5.R;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.ui.base.BaseActivity;

import java.util.ArrayList;

public class CaptureEditPhotosActivity extends BaseActivity {

    public static final int EDIT_IMAGES_REQUEST_CODE = 10001;
    public static final String IMAGES_HOLDERS = "image_holders";
    /**
     * Key under which the adapter stores its current list in saved state, kept separate from the
     * launch key IMAGES_HOLDERS.
     */
    public static final String SAVED_IMAGE_HOLDERS = "saved_image_holders";

    /**
     * Both launchers put the list under IMAGES_HOLDERS and use EDIT_IMAGES_REQUEST_CODE as the
     * request code, so the caller's onActivityResult has to check that code.
     */
    public static void startActivityForResult(Activity activity, ArrayList<ImageHolder> imageHolders) {
        Intent intent = new Intent(activity, CaptureEditPhotosActivity.class);
        intent.putParcelableArrayListExtra(IMAGES_HOLDERS, imageHolders);
        activity.startActivityForResult(intent, EDIT_IMAGES_REQUEST_CODE);
    }

    /**
     * Starting through the fragment makes Android deliver the result to that fragment's own
     * onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, ArrayList<ImageHolder> imageHolders) {
        Intent intent = new Intent(fragment.getActivity(), CaptureEditPhotosActivity.class);
        intent.putParcelableArrayListExtra(IMAGES_HOLDERS, imageHolders);
        fragment.startActivityForResult(intent, EDIT_IMAGES_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_edit_photos);
        // Adding only when there is no saved state keeps a second fragment from being stacked over
        // the one the system restores.
        if( savedInstanceState == null){
            Bundle bundle = getIntent().getExtras();
            CaptureEditPhotosFragment fragment = CaptureEditPhotosFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
       // The fragment's handler runs before super.onBackPressed, which may finish the activity.
       if(fragment!=null){
           ((CaptureEditPhotosFragment) fragment).onBackPressed();
       }

        super.onBackPressed();
    }
}
