/*
 * Hosts one of three settings screens in a single fragment container, chosen by an int from the
 * launch intent or later through the DrillDownManager callback. toggleDrillDownFragment rejects
 * unknown codes. toggleFragment then builds the fragment, sets the title and adds the fragment,
 * after which the options menu is rebuilt. The home button acts as back.
 */
package com.dallatec.close5.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.dallatec.close5.R;
import com.dallatec.close5.fragment.EditProfileFragment;
import com.dallatec.close5.fragment.NotificationSettingsFragment;
import com.dallatec.close5.fragment.VerificationFragment;
import com.dallatec.close5.fragment.interfaces.DrillDownManager;
import com.dallatec.close5.ui.base.BaseActivity;

public class DrillDownSettingActivity extends BaseActivity
        implements DrillDownManager {

    public static final String LAUNCH_FRAGMENT_KEY = "fragment_launch_key";

    /**
     * These codes must stay contiguous from 1 to 3, because toggleDrillDownFragment accepts
     * exactly the range from the first to the last; adding a new screen means moving the upper
     * bound.
     */
    public static final int FRAGMENT_VERIFICATION = 1;
    public static final int FRAGMENT_EDIT_PROFILE = 2;
    public static final int FRAGMENT_NOTIFICATION_SETTING = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.drill_down_settings_activity, true);
        // An intent without this extra opens the verification screen.
        int launchCode = getIntent().getIntExtra(LAUNCH_FRAGMENT_KEY, FRAGMENT_VERIFICATION);

        toggleDrillDownFragment(launchCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void toggleDrillDownFragment(int fragmentInt) {
        // For example, a launch code of 0 or 4 throws here, so a bad extra ends onCreate with an
        // exception.
        if (fragmentInt < FRAGMENT_VERIFICATION || fragmentInt > FRAGMENT_NOTIFICATION_SETTING) {
            throw new IllegalArgumentException("Fragment int must be one of the known fragments " +
                    "for drill down class");
        }
        toggleFragment(fragmentInt);
        invalidateOptionsMenu();
    }

    private void toggleFragment(int fragment) {
        Fragment newFragment = null;
        switch (fragment) {
            case FRAGMENT_VERIFICATION:
                newFragment = new VerificationFragment();
                setTitle(getString(R.string.title_verify_account));
                break;
            case FRAGMENT_EDIT_PROFILE:
                newFragment = new EditProfileFragment();
                setTitle(getString(R.string.edit_profile));
                break;
            case FRAGMENT_NOTIFICATION_SETTING:
                newFragment = new NotificationSettingsFragment();
                setTitle(getString(R.string.nav_menu_notifications));
                break;
        }

        // The title is set before this check, so a restored activity still gets the right title
        // even when the add is skipped.
        if (newFragment != null) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null && current.getClass() == newFragment.getClass()) {
                // Already shown, e.g. restored by the fragment manager after recreation.
                return;
            }
            // All intent extras, the launch code included, become the fragment's arguments.
            newFragment.setArguments(getIntent().getExtras());
            // The transaction adds rather than replaces and records no back stack entry, so a
            // later switch to a different screen puts the new fragment on top of the old one in
            // the container.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, newFragment)
                    .commit();
        } else {
            onBackPressed();
        }
    }

}
