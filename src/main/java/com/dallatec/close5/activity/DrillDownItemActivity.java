/*
 * Shows one of three drill-down screens (a full map, a user's comments or a user's garage) in one
 * fragment container, picked by the integer extra under LAUNCH_FRAGMENT_KEY. onCreate sets the
 * container layout and injects dependencies, then passes the key to toggleDrillDownFragment. That
 * method builds the fragment, sets the title and passes all intent extras on as the fragment's
 * arguments. The activity also hosts location search: locationChangeRequested stacks a search
 * fragment on top, and onLocationChanged broadcasts the chosen place in-process and pops that
 * fragment. Back presses go first to an EditItemFragment in the container, which may consume them.
 */
package com.dallatec.close5.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import com.dallatec.close5.R;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.fragment.CommentsDrillDownFragment;
import com.dallatec.close5.fragment.FullMapFragment;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.UserGarageFragment;
import com.dallatec.close5.fragment.interfaces.DrillDownManager;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.edititem.EditItemFragment;

import javax.inject.Inject;

/**
 * Hosts the drill down fragment selected by the launch key.
 */
public class DrillDownItemActivity extends BaseActivity implements LocationSearchFragment.LocationFragmentListener , DrillDownManager {

    /**
     * The only codes toggleFragment turns into a fragment; any other value builds nothing and
     * leads straight to onBackPressed.
     */
    public static final int FRAGMENT_MAP = 5;
    public static final int FRAGMENT_COMMENTS_DRILL_DOWN = 6;
    public static final int FRAGMENT_GARAGE_DRILL_DOWN = 7;
    public static final String LAUNCH_FRAGMENT_KEY = "fragment_launch_key";

    @Inject
    AuthProvider authProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.fragment_container, true);
        // Injection runs after the layout is set but before toggleDrillDownFragment, so
        // authProvider is filled before any fragment is created.
        Close5Application.getApp().getDataComponents().inject(this);

        // The default of 1 matches none of the codes, so a launch without the extra shows no
        // fragment and calls onBackPressed at once.
        int fragment = getIntent().getIntExtra(LAUNCH_FRAGMENT_KEY, 1);

        toggleDrillDownFragment(fragment);

    }

    /**
     * Handles the home up button press as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void locationChangeRequested() {
        LocationSearchFragment locationSearchFragment = new LocationSearchFragment();
        // The search fragment is added on top of the current one and pushed on the back stack, so
        // the popBackStack in onLocationChanged removes it and shows the previous fragment again.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, locationSearchFragment).addToBackStack(null).commit();
    }

    @Override
    public void toggleDrillDownFragment(int fragmentInt) {
        toggleFragment(fragmentInt);
    }

    @Override
    public void onLocationChanged(Location location, String name) {
        // Only receivers registered with LocalBroadcastManager in this process for this action get
        // the longitude, latitude and place name.
        Intent intent = new Intent("NEW_ITEM_LOCATION_DID_CHANGE");
        intent.putExtra("PROPERTY_LONGITUDE", location.getLongitude());
        intent.putExtra("PROPERTY_LATITUDE", location.getLatitude());
        intent.putExtra("SAVED_ADDRESS", name);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        getSupportFragmentManager().popBackStack();
    }

    private void toggleFragment(int fragmentInt) {
        Fragment fragment = null;
        switch (fragmentInt) {
            case FRAGMENT_MAP:
                fragment = new FullMapFragment();
                Item item = getIntent().getParcelableExtra("item");
                // Without an "item" extra the title falls back to the literal "Location".
                setTitle(item != null ? item.owner.getDisplayName() : "Location");
                break;
            case FRAGMENT_COMMENTS_DRILL_DOWN:
                User user = getIntent().getParcelableExtra("user");
                fragment = CommentsDrillDownFragment.create(user);
                setTitle(getString(R.string.user_activity_title));
                break;
            case FRAGMENT_GARAGE_DRILL_DOWN:
                user  = getIntent().getParcelableExtra("user");
                fragment = UserGarageFragment.create(user);
                setTitle(user.getDisplayName());
                break;
        }
        if(null != fragment) {
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Adds when the container is empty and replaces otherwise, so repeated calls swap
            // fragments instead of stacking them; no back-stack entry is made, so back does not
            // return to an earlier drill-down fragment.
            if (null == getSupportFragmentManager().findFragmentById(R.id.fragment_container)) {
                ft.add(R.id.fragment_container, fragment).commit();
            } else {
                ft.replace(R.id.fragment_container, fragment).commit();
            }
        }else{
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Short-circuit order matters: an EditItemFragment gets the press first, and only when its
        // onBackButtonPressed returns false does the default back handling run.
        if (!(fragment instanceof EditItemFragment) || !(((EditItemFragment) fragment).onBackButtonPressed())) {
            super.onBackPressed();
        }
    }
}
