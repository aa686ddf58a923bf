/*
 * Shows a user's followers or following list inside a FollowersFragment and reports a matching
 * screen view. startActivity packs the user id, own-profile flag, list type and an optional host
 * string into the intent. onCreate injects dependencies, adds the fragment on first creation only
 * and passes it every extra. On the home button, the presence of the host decides between
 * rebuilding a task around MainActivity and a normal back, after which a Back event may be sent.
 */
package com.dallatec.close5.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.fragment.FollowersFragment;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.main.MainActivity;

import javax.inject.Inject;

public class FollowersActivity extends BaseActivity {

    public static final String TYPE_KEY = "type";
    public static final String USER_ID_KEY = "user_id";
    public static final String IS_MY_PROFILE = "isMyProfile";
    /**
     * Only whether this extra is null matters; its value is never read in this class.
     */
    private static final String URI_HOST_KEY = "uri_host";
    private static final String BUILD_FB_FOLLOWERS_BACKSTACK = "build_fb_followers_backstack";
    @Inject
    ScreenViewDispatch screenViewDispatch;
    @Inject
    AuthProvider authProvider;

    private boolean isMyProfile;

    public static class Type {
        public static final String FOLLOWERS = "followers";
        public static final String FOLLOWING = "following";
    }

    /**
     * A null host gives normal back navigation from the home button. The type should be one of the
     * Type strings, since any other value yields an empty page type.
     */
    public static void startActivity(Activity activity, String userId,
                                     boolean isMyProfile, String type, String host) {
        Intent starter = new Intent(activity, FollowersActivity.class);
        starter.putExtra(USER_ID_KEY, userId);
        starter.putExtra(IS_MY_PROFILE, isMyProfile);
        starter.putExtra(TYPE_KEY, type);
        starter.putExtra(URI_HOST_KEY, host);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (Close5Application.getApp()).getDataComponents().inject(this);
        isMyProfile = getIntent().getBooleanExtra(IS_MY_PROFILE, false);

        setBaseContentView(R.layout.activity_followers, true);
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            Fragment fragment = FollowersFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }

        trackGAScreenView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Opened from a link: rebuild the back stack instead of just going back
            if (getIntent().getStringExtra(URI_HOST_KEY) != null) {
                buildStack();
            } else {
                onBackPressed();
            }
            checkToTrackGAFollowingBack();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private void checkToTrackGAFollowingBack() {
        // The type extra must be present, because equals is called on it directly. The Back event
        // is sent only when viewing another user's following list.
        if (!isMyProfile && getIntent().getStringExtra(TYPE_KEY).equals(Type.FOLLOWING)) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("Back").addCategory("Following");
            courier.dispatchEvent(builder.build());
        }
    }

    private void buildStack() {
        // TaskStackBuilder starts the first intent with new-task and clear-task flags, so the
        // current task is replaced by MainActivity. The extra's value is the same string as its
        // key.
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, MainActivity.class).putExtra(BUILD_FB_FOLLOWERS_BACKSTACK, BUILD_FB_FOLLOWERS_BACKSTACK))
                .startActivities();
    }

    public void trackGAScreenView() {
        if (getIntent() != null) {
            GATracker.screenView(screenViewDispatch, getPageType());
        }
    }

    @NonNull
    private String getPageType() {
        // For example, type followers gives Followers, following gives Following, and any other
        // non-null value gives an empty string.
        if (getIntent().getStringExtra(TYPE_KEY).equals(Type.FOLLOWERS)) {
            return "Followers";
        } else if (getIntent().getStringExtra(TYPE_KEY).equals(Type.FOLLOWING)) {
            return "Following";
        }
        return "";
    }

}
