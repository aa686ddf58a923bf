/*
 * Abstract base fragment that injects an application context, an auth provider and an event
 * courier from the application's data components in onCreate, so these fields are null before
 * then. It keeps at most one progress dialog, dismissed on pause and when the view is destroyed.
 * It also offers helpers for alerts, self-removal, opening item details and sending analytics
 * events.
 */
package com.dallatec.close5.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;

import javax.inject.Inject;

public abstract class BaseFragmentV2 extends Fragment {

    @Inject
    public Context context;

    @Inject
    public AuthProvider provider;

    @Inject
    public EventCourier courier;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void showAlert(@StringRes int title, @StringRes int message) {
        Utils.buildAlertDialog(getActivity(), title, message).show();
    }

    public String getUserId() {
        return provider.getUserId();
    }

    /**
     * Any current dialog is dismissed first, so repeated calls do not leave an earlier dialog on
     * screen.
     */
    protected void showProgressDialog(String title, String message) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), title, message);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void removeFragment() {
        // No-op when the fragment is not attached to an activity.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(this).commit();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the dialog from staying on screen over a paused fragment; onDestroyView repeats
        // this for a torn-down view.
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
    }

    public void loadItemActivity(Close5Item item, boolean isDeepLink) {
        Intent itemActivityIntent = new Intent(getActivity(), ItemDetailActivity.class);
        itemActivityIntent.putExtra("item", item);
        // The deepLink extra is added only when true, so readers must treat its absence as false.
        if(isDeepLink) itemActivityIntent.putExtra("deepLink", isDeepLink);
        startActivity(itemActivityIntent);
    }

    public void dispatchEvent(String eventName, String category) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category);
        courier.dispatchEvent(builder.build());
    }

}
