/*
 * Builds the notification settings screen from the settings the server returns, with one switch
 * per setting. onCreate injects dependencies and keeps an inflater, onCreateView inflates the root
 * layout, and onViewCreated fetches the settings and adds a row with a title and switch for each
 * entry. Moving a switch logs a ToggleOn or ToggleOff analytics event and sends the new value; if
 * that request fails, the switch is set back without firing its listener. All requests sit in one
 * CompositeSubscription that is cleared on pause.
 */
package com.dallatec.close5.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.api.SettingsUpdateRequest;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotificationSettingsFragment extends BaseFragmentV2 {

    /**
     * Setting keys that the toggle listener logs under the NEW_FOLLOWERS and FRIEND_LISTINGS
     * labels instead of under the key itself.
     */
    private static final String PUSH_WHEN_FOLLOWED = "pushWhenFollowed";
    private static final String PUSH_WHEN_FOLLOWEE = "pushWhenFolloweePosts";

    public static final String NEW_FOLLOWERS = "NewFollowers";
    public static final String FRIEND_LISTINGS = "FriendListings";
    public static final String SETTINGS_NOTIFICATIONS = "SettingsNotifications";

    private LayoutInflater inflater;
    private CompositeSubscription compositeSubscription;
    /**
     * Written by whichever switch moved last and read at once for its analytics event; all rows
     * share these two fields.
     */
    private String label;
    private String event;

    @Inject
    UserRepository userService;
    @Inject
    EventCourier eventCourier;
    @Inject
    ScreenViewDispatch screenViewDispatch;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        GATracker.screenView(screenViewDispatch, SETTINGS_NOTIFICATIONS);

        rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        compositeSubscription = new CompositeSubscription();
        // Kept here so loadSettings can inflate rows later inside the subscription callback.
        this.inflater = getLayoutInflater(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear unsubscribes everything but leaves the CompositeSubscription usable for later
        // adds. Pending update responses are dropped as well, so a failure that arrives after the
        // pause no longer reverts its switch.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    private void loadSettings() {
        compositeSubscription.add(userService.getSettings(getUserId())
                .subscribe(new Action1<JsonNode>() {
                    @Override
                    public void call(JsonNode jsonNode) {

                        // Each entry under 'settings' supplies title, key and value. findValue
                        // returns the first field with that name in the entry or its children, and
                        // asBoolean gives false for a value Jackson cannot read as a boolean.
                        for (JsonNode jsonItem : jsonNode.get("settings")) {
                            String title = jsonItem.findValue("title").asText();
                            String settingKey = jsonItem.findValue("key").asText();
                            Boolean status = jsonItem.findValue("value").asBoolean();

                            // Rows are inflated with no parent and appended to rootView, which
                            // therefore has to be a LinearLayout.
                            RelativeLayout notificationSetting = (RelativeLayout) inflater.inflate(R.layout.notification_setting, null);
                            TextView settingText = (TextView) notificationSetting.findViewById(R.id.setting_text_view);
                            settingText.setText(title);

                            SwitchCompat toggleSetting = (SwitchCompat) notificationSetting.findViewById(R.id.button_toggle_setting);
                            toggleSetting.setChecked(status);
                            // The listener keeps this entry's key, so each switch updates only its
                            // own setting.
                            toggleSetting.setOnCheckedChangeListener(new SettingOnCheckedChangeListener(settingKey));

                            ((LinearLayout) rootView).addView(notificationSetting);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * One instance per row, bound to that row's setting key; it is detached and reattached around
     * a revert.
     */
    class SettingOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private final String key;

        private SettingOnCheckedChangeListener(String key) {
            this.key = key;
        }

        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
            // Keys other than these two use the setting key itself as the label.
            switch (key) {
                // pushWhenFollowed is logged as NewFollowers and pushWhenFolloweePosts as
                // FriendListings.
                case PUSH_WHEN_FOLLOWED:
                    label = NEW_FOLLOWERS;
                    break;
                case PUSH_WHEN_FOLLOWEE:
                    label = FRIEND_LISTINGS;
                    break;
                default:
                    label = key;
                    break;
            }

            // The event is sent as soon as the switch moves, before the server answers, so it
            // stays recorded even if the switch is later reverted.
            if (!isChecked) {
                event = "ToggleOff";
                GATracker.dispatchEvent(courier, event, SETTINGS_NOTIFICATIONS, label);
            } else {
                event = "ToggleOn";
                GATracker.dispatchEvent(courier, event, SETTINGS_NOTIFICATIONS, label);
            }

            // Revert the switch if the server rejects the change
            compositeSubscription.add(userService.updateSetting(getUserId(), new SettingsUpdateRequest(key, isChecked))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonNode>() {
                        // Nothing is done on success, since the switch already shows the value
                        // that was sent.
                        @Override
                        public void call(JsonNode jsonNode) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The listener is detached while reverting so no new toggle is logged
                            // or sent.
                            compoundButton.setOnCheckedChangeListener(null);
                            // Puts back the value from before the tap: a switch turned on goes
                            // back to off, and the reverse.
                            compoundButton.setChecked(!isChecked);
                            // Reattaching this same listener keeps later taps on the switch
                            // working.
                            compoundButton.setOnCheckedChangeListener(SettingOnCheckedChangeListener.this);
                        }
                    })
            );
        }
    }
}
