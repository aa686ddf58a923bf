/*
 * Lets the user enter an offer on an item and returns it to the launching activity as an activity
 * result. Callers start it through startActivityForResult with a price, a minimum-offer flag and
 * an origin, and onCreate passes the first two to a MakeOfferFragment. The fragment calls
 * setOfferPrice once the offer passes its check, which finishes with RESULT_CODE and the price.
 * The back key and the home arrow instead finish through setCancelIntent, which echoes the origin
 * back to the caller.
 */
package com.dallatec.close5.ui.makeofferkeyborad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MakeOfferActivity extends BaseActivity implements MakeOfferFragment.MakeOfferFragmentListener {

    public static final String PRICE_EXTRA = "price_extra";
    public static final String ACTIVITY_ORIGIN = "activity_origin";
    public static final int RESULT_CODE = 1000;
    public static final int REQUEST_CODE = 2000;
    public static final int ORGIN_CHAT_CODE = 3000;

    public static final String ORIGIN_CHAT="ChatActivity";
    public static final String ORIGIN_ITEM_DETAIL="ItemDetailActivity";


    Close5Item itemObj;

    /**
     * Launches with REQUEST_CODE 2000 for the caller's onActivityResult to match on; the origin
     * must be one of the two Origin values.
     */
    public static void startActivityForResult(int price, boolean isMinOfferSet, Activity activity, @Origin String activityOrgin) {
        Intent intent = new Intent(activity, MakeOfferActivity.class);
        intent.putExtra(MakeOfferFragment.ITEM_PRICE, price);
        intent.putExtra(MakeOfferFragment.IS_MIN_OFFER_SET, isMinOfferSet);
        intent.putExtra(ACTIVITY_ORIGIN,activityOrgin);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Requires the origin extra: without it, origin is null and equals throws. A chat origin
     * returns ORGIN_CHAT_CODE (3000) and any other origin RESULT_CANCELED, each with the origin
     * attached.
     */
    private void setCancelIntent() {
        Intent intent = new Intent();
        String origin = getIntent().getStringExtra(ACTIVITY_ORIGIN);
        intent.putExtra(ACTIVITY_ORIGIN, origin);
        if (origin.equals(ORIGIN_CHAT)) {
            setResult(ORGIN_CHAT_CODE, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_make_offer);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // startActivityForResult puts no "item" extra, so itemObj stays null unless a caller adds
        // one itself.
        itemObj = getIntent().getParcelableExtra("item");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {

            // Missing extras default to price 0 and no minimum, which the view model describes as
            // a free item.
            MakeOfferFragment makeOfferFragment = MakeOfferFragment.newInstance(getIntent().getIntExtra(MakeOfferFragment.ITEM_PRICE, 0),
                    getIntent().getBooleanExtra(MakeOfferFragment.IS_MIN_OFFER_SET, false));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.make_offer_fragment_containter, makeOfferFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must run before super finishes the activity for the caller to receive the
        // cancel result.
        setCancelIntent();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                setCancelIntent();
                finish();
                break;

        }

        return true;
    }


    @Override
    public void setOfferPrice(String offerPrice) {

        GATracker.dispatchEvent(courier, "R2SBidAttempt", "R2SBid");
        Apptentive.engage(this, "MakeOfferAttempt");

        Intent intent = new Intent();
        intent.putExtra(PRICE_EXTRA, offerPrice);
        // 1000 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller must test for
        // RESULT_CODE before reading PRICE_EXTRA.
        setResult(RESULT_CODE, intent);
        finish();
    }


    /**
     * Source-retained, so it only lets lint check the origin arguments callers pass and is gone at
     * runtime.
     */
    @StringDef({ORIGIN_CHAT, ORIGIN_ITEM_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public  @interface   Origin {}

}
