/*
 * Hosts the new-listing form. The image holders from the launch intent go to a
 * NewItemDetailsFragment in a single container. When the form asks for a location change, a
 * LocationSearchFragment is stacked over it; a picked location is posted on the application bus as
 * a LocationSelectedEvent and the search is popped. Back presses go to the form first, which may
 * consume them; otherwise a RequestDraftEvent is posted before the normal back handling.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.fragment.LocationSearchFragment;
import com.dallatec.close5.fragment.NewItemDetailsFragment;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.event.LocationSelectedEvent;
import com.dallatec.close5.model.event.RequestDraftEvent;
import com.dallatec.close5.ui.base.BaseActivity;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Activity holding the form to fill out your item details
 */
public class NewItemDetailsActivity extends BaseActivity implements LocationSearchFragment.LocationFragmentListener {

    /**
     * Key shared by the launch intent extra and the fragment's argument bundle.
     */
    public static final String IMAGE_HOLDERS_KEY = "image_holder_key";

    /**
     * Set only when onCreate builds the fragment on a fresh start; after recreation it stays null
     * and onActivityResult skips the forward.
     */
    private NewItemDetailsFragment itemDetailsFragment;

    @Inject
    Bus eventBus;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    public static void startActivity(Activity instance, ArrayList<ImageHolder> imageHolders ) {
        Intent intent = new Intent(instance, NewItemDetailsActivity.class);
        intent.putExtra(IMAGE_HOLDERS_KEY, imageHolders);
        instance.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Close5Application.getApp().getDataComponents().inject(this);
        setBaseContentView(R.layout.fragment_container, true);

        // Only on a fresh start: after recreation the fragment manager restores the form fragment
        // itself, and adding another would put a second copy in the container.
        if( savedInstanceState == null ) {
            ArrayList<ImageHolder> imageHolders = getIntent().getParcelableArrayListExtra(IMAGE_HOLDERS_KEY);
            itemDetailsFragment = new NewItemDetailsFragment();

            Bundle args = new Bundle();
            args.putParcelableArrayList(IMAGE_HOLDERS_KEY, imageHolders);
            itemDetailsFragment.setArguments(args);

            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.add(R.id.fragment_container, itemDetailsFragment, itemDetailsFragment.getClass().getName());
            fragTransaction.commit();
        }

        setTitle(getString(R.string.new_listing));
    }

    @Override
    public void onBackPressed() {
        // findFragmentById returns the fragment most recently added to the container, so while the
        // location search is on top the form is skipped and super pops the search fragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if( f instanceof NewItemDetailsFragment ) {
            // A true result means the form handled the press itself, so the activity neither posts
            // the draft request nor closes.
            if( ((NewItemDetailsFragment) f).onBackButtonPressed() ) {
                return;
            } else {
                Close5Application.bus.post(new RequestDraftEvent());
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int id = item.getItemId();

        // The up arrow is routed through onBackPressed so it gets the same form and draft handling
        // as the back key.
        if(id == android.R.id.home) {
            handled = true;
            onBackPressed();
        }
        else handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void locationChangeRequested(String flow) {
        LocationSearchFragment locationSearchFragment = new LocationSearchFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("LAUNCHED_FROM", flow);
        locationSearchFragment.setArguments(bundle);
        // add rather than replace keeps the form fragment and its state under the search, and the
        // back stack entry lets back or popBackStack remove it.
        ft.add(R.id.fragment_container,locationSearchFragment).addToBackStack(null).commit();
    }

    @Override
    public void onLocationChanged(Location location, String formattedAddress) {
        Close5Application.bus.post(new LocationSelectedEvent(formattedAddress, location.getLatitude(), location.getLongitude()));
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (itemDetailsFragment != null) {
            itemDetailsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
