/*
 * Hosts EditItemFragment for an item passed in the launching intent, and can stack a
 * LocationSearchFragment over it in the same container. A picked location goes back to the edit
 * screen as a local broadcast, after which the search fragment is popped. Every exit path (back
 * key, toolbar home, done button) runs through onBackPressed. That method first lets
 * EditItemFragment consume the event, and otherwise restores its done button before the default
 * back behaviour.
 */
package com.dallatec.close5.ui.edititem;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dallatec.close5.R;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.view.customfont.CustomFontTextView;

public class EditItemActivity extends BaseActivity implements LocationSearchFragment.LocationFragmentListener {

    public static final String ITEM_KEY = "item_key";

    /**
     * The item travels under ITEM_KEY, and onCreate hands the whole extras bundle to
     * EditItemFragment.newInstance.
     */
    public static void startActivity(Context context, Close5Item item){
        Intent intent = new Intent(context, EditItemActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);

        CustomFontTextView doneBtn = (CustomFontTextView) findViewById(R.id.edit_item_done_btn);

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy. The "EditItemFragment" tag is what
        // onBackPressed uses to find it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, EditItemFragment.newInstance(getIntent().getExtras()), "EditItemFragment")
                    .commit();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_item);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // Clears the title so the toolbar shows no text next to the up arrow.
                getSupportActionBar().setTitle(null);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The done button takes the same path as the back key, so the fragment can intercept it.
        doneBtn.setOnClickListener( view -> onBackPressed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow is routed through onBackPressed for the same reason.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void locationChangeRequested(String from) {
        LocationSearchFragment fragment = new LocationSearchFragment();
        // The search fragment sits on top of the edit fragment in the same container and is on the
        // back stack, so back or popBackStack removes it and leaves the edit fragment showing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onLocationChanged(Location location, String address) {
        // Any receiver registered for this action must read the same extra keys written below.
        Intent geoIntent = new Intent("NEW_ITEM_LOCATION_DID_CHANGE");
        geoIntent.putExtra("PROPERTY_LONGITUDE", location.getLongitude());
        geoIntent.putExtra("PROPERTY_LATITUDE", location.getLatitude());
        geoIntent.putExtra("SAVED_ADDRESS", address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(geoIntent);
        // Removes the search fragment added in locationChangeRequested, returning to the edit
        // screen.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Back is consumed only when the top fragment is EditItemFragment and it returns true.
        // With the search fragment on top, or when the edit fragment declines, the done button is
        // restored and the default back runs. That default either pops the search fragment or
        // finishes the activity.
        if(!(fragment instanceof EditItemFragment) || !((EditItemFragment) fragment).onBackButtonPressed()) {
            fragment = getSupportFragmentManager().findFragmentByTag("EditItemFragment");
            if (fragment != null && (fragment instanceof EditItemFragment)) {
                ((EditItemFragment)fragment).showDoneBtn();
            }
            super.onBackPressed();
        }
    }
}
