/*
 * Abstract base fragment that gets its context and AuthProvider from the application's
 * DataComponents in onCreate. It offers shared helpers for alerts, a progress dialog, removing
 * itself, and opening a URL, a user profile or an item detail screen. Apart from the injected
 * fields, its only state is the progressDialog field. showProgressDialog replaces that dialog, and
 * onPause and onDestroyView dismiss it.
 */
package com.dallatec.close5.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;

import javax.inject.Inject;

/**
 * Base for other fragments
 */
public abstract class BaseFragmentV2 extends Fragment {

    //NOTE: This parent class is injected through the DataComponents of the Close5Application

    @Inject public Context context;
    /**
     * getUserId reads this field, so it can only be used from onCreate on.
     */
    @Inject public AuthProvider provider;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void showAlert(@StringRes int titleId, @StringRes int messageId) {
        Utils.buildAlertDialog(getActivity(), titleId, messageId).show();
    }

    /**
     * Shows the only menu item, if there is just one, always in the action bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only when the menu holds exactly one item is that item forced into the action bar. Menus
        // with zero or several items keep their own settings.
        if(menu.size() == 1) {
            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    public String getUserId() {
        return provider.getUserId();
    }

    protected void showProgressDialog(String title, String msg) {
        // Dismissing the previous dialog first keeps just one tracked dialog. Without this, the
        // old dialog would stay on screen with no reference left to close it.
        hideProgressDialog();

        progressDialog = ProgressDialog.show(getActivity(), title, msg);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    public void removeFragment() {
        // Does nothing when the fragment is detached, since the fragment manager comes from the
        // host activity.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commit();
        }
    }

    protected void loadUrlInNewBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    protected void loadProfileActivity(LightUser user) {
        // A null user is ignored instead of opening a profile screen.
        if (user != null) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("light_user", user);
            this.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
       hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
    }

    public void loadItemActivity(Item item, boolean isDeepLink) {
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        intent.putExtra("item", item);
        // The deepLink extra is written only when true, so the receiving screen must treat its
        // absence as false.
        if (isDeepLink)
            intent.putExtra("deepLink", isDeepLink);

        this.startActivity(intent);
    }
}
