/*
 * Shows an item's location on a map screen. The static launcher puts the item into the intent.
 * onCreate titles the screen with the owner's display name, or a generic location string when no
 * item is present, and hosts a map fragment that receives the same extras.
 */
package com.dallatec.close5.ui.mapview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallatec.close5.R;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.base.BaseActivity;

public class FullMapActivity extends BaseActivity {
    public static final String ITEM_KEY = "item";

    public static void startActivity(Close5Item item, Context context) {
        Intent intent = new Intent(context, FullMapActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Close5Item item = getIntent().getParcelableExtra(ITEM_KEY);
        setTitle(item != null ? item.owner.getDisplayName() : getString(R.string.location));
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a second map.
        if (savedInstanceState == null) {
            FullMapFragment fullMapFragment = new FullMapFragment();
            fullMapFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fullMapFragment).commit();
        }
    }
}
