/*
 * Shows two tap-to-toggle check images and a launch button that is enabled only while both are
 * checked. Tapping the button opens the delivery provider's deep link, which arrives in the
 * intent, and closes the screen. Leaving by the Up arrow or by Back reports a cancel event
 * instead. Only the shared click listener changes the two check flags.
 */
package com.dallatec.close5.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.delivery.DeliveryProvider;

import javax.inject.Inject;

public class DollyPromoActivity extends BaseActivity {

    @Inject
    EventCourier courier;

    /**
     * Read from the "deliv_prov_key" extra in onCreate, and the launch handler dereferences it, so
     * the caller must supply it.
     */
    DeliveryProvider provider;
    private boolean oneChecked = false;
    private boolean twoChecked = false;
    private Button launchBtn;
    Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        setBaseContentView(R.layout.activity_dolly_promo, true);

        View checkedOne = findViewById(R.id.checkbox_one);
        View checkedTwo = findViewById(R.id.checkbox_two);

        checkedOne.setOnClickListener(checkedListener);
        checkedTwo.setOnClickListener(checkedListener);

        provider = getIntent().getParcelableExtra("deliv_prov_key");
        item = getIntent().getParcelableExtra("item");

        launchBtn = (Button) findViewById(R.id.click_btn);
        launchBtn.setOnClickListener(v ->
        {
            // Logged before the intent starts, so the event is sent even when no app takes the
            // link and the screen stays open.
            dispatchEvent("SchedulerDeliveryDolly", "Delivery");
            // ACTION_VIEW hands the link to whatever app claims it. If none does, a toast says so
            // and the screen stays open.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(provider.deepLink));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open this link", Toast.LENGTH_LONG).show();
                return;
            }
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation logs the same cancel event as Back and returns true, so the home press
            // is consumed here.
            dispatchEvent("CancelDelivery", "Delivery");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        dispatchEvent("CancelDelivery", "Delivery");
        super.onBackPressed();
    }

    /**
     * As a field initializer it exists before onCreate attaches it to both checks; launchBtn is
     * read only on click, after onCreate has set it.
     */
    private View.OnClickListener checkedListener = view -> {
        ImageView img = (ImageView) view;

        // Any view other than checkbox_one counts as the second check, and every view passed in
        // must be an ImageView or the cast fails.
        if (img.getId() == R.id.checkbox_one) {
            oneChecked = !oneChecked;
            toggleView(img, oneChecked);
        } else {
            twoChecked = !twoChecked;
            toggleView(img, twoChecked);
        }

        // Proper enabling
        if (oneChecked && twoChecked){
            // Example: tapping one gives true/false, so the button stays inactive; tapping two
            // gives true/true, so it is enabled; tapping one again disables it.
            launchBtn.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dolly_btn_bg));
            launchBtn.setEnabled(true);
        } else {
            launchBtn.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dolly_btn_inactive_bg));
            launchBtn.setEnabled(false);
        }
    };

    /**
     * The caller owns the state and passes the already flipped value.
     */
    private void toggleView(ImageView imageView, boolean nowSelected){
        imageView.setImageDrawable(nowSelected ? ContextCompat.getDrawable(this, R.drawable.ic_deliv_checked) : ContextCompat.getDrawable(this, R.drawable.ic_deliv_unchecked));
    }
}
