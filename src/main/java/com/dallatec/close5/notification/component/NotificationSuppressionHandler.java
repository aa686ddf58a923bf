package com.dallatec.close5.notification.component;

import android.widget.Toast;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.event.NotificationEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Registered on the Bus while a screen of the app is in front (BaseActivity onResume/onPause).
 * Pushes that arrive then are not posted as system notifications: NotificationHandlerIntentService
 * hands them to the Bus instead, and this handler shows them in the app.
 * One instance is shared by all screens of a component, so both calls may come twice in a row.
 * The service asks the one of the graph whose Bus it posts to (DataComponents); screens that
 * ChatComponent injects register their own, so pushes show as system notifications there.
 */
public class NotificationSuppressionHandler {

    private final Bus bus;
    private volatile boolean registered;

    public NotificationSuppressionHandler(Bus bus) {
        this.bus = bus;
    }

    public void register() {
        if (!registered) {
            bus.register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            bus.unregister(this);
            registered = false;
        }
    }

    /**
     * True while a screen of the app is in front.
     */
    public boolean isSuppressing() {
        return registered;
    }

    @Subscribe
    public void onNotificationEvent(NotificationEvent event) {
        if (event.notification != null && event.notification.message != null) {
            Toast.makeText(Close5Application.getApp(), event.notification.message, Toast.LENGTH_LONG).show();
        }
    }
}
