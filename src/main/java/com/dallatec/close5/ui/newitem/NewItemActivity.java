/*
 * Hosts the photo step of posting an item: it records a screen view, places a single
 * NewItemFragment in the container, and on back logs a cancel event before letting that fragment
 * run its cleanup.
 */
package com.dallatec.close5.ui.newitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.ui.base.BaseActivity;

import javax.inject.Inject;

public class NewItemActivity extends BaseActivity {

    @Inject ScreenViewDispatch screenDispatch;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, NewItemActivity.class);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_item_activity);
        // Injection must run before the next line, which reads screenDispatch.
        Close5Application.getApp().getDataComponents().inject(this);
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("PostAdImage").build());

        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a second copy in the container.
        if(savedInstanceState == null) {
            NewItemFragment fragment = NewItemFragment.newInstance();
            fragment.setRetainInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        GATracker.dispatchEvent(courier, "PostAdCancel", "PostFlow");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Back is consumed only when the fragment is a NewItemFragment that returns true;
        // NewItemFragment returns false, so default back handling still runs after it deletes its
        // items.
        if (!(fragment instanceof NewItemFragment) || !((NewItemFragment) fragment).onBackButtonPressed()) {
            super.onBackPressed();
        }
    }
}
