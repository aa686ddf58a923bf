/*
 * Base activity that connects each screen to dependency injection, third-party SDK lifecycles and
 * shared UI helpers. onCreate builds, once per activity, a component from an ActivityModule bound
 * to this activity plus the application's DataComponents. It uses that component to fill the four
 * injected fields before any later lifecycle callback reads them. The start/stop, resume/pause and
 * create/destroy callbacks each pair a setup call with its teardown for Kahuna, Apptentive,
 * AdjustManager, the suppression handler and the Kahuna message listener. setBaseContentView
 * installs the toolbar that setTitle and makeTranslucentStyle rely on.
 */
package com.dallatec.close5.core;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.WindowManager;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.component.BaseActivityComponent;
import com.dallatec.close5.component.DaggerBaseActivityComponent;
import com.dallatec.close5.managers.KahunaInAppMessagesManager;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;


    @Inject
    public AdjustManager adjustManager;

    @Inject
    public NotificationSuppressionHandler handler;


    @Inject
    public Bus eventBus;

    @Inject
    public EventCourier courier;

    private BaseActivityComponent component;

    /**
     * Lazily builds and caches the activity component, so repeated calls, including the one in
     * onCreate, return the same instance. The cast requires getApplication() to be a
     * Close5Application.
     */
    public BaseActivityComponent component() {
        if (component == null) {
            component = DaggerBaseActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .dataComponents(((Close5Application) getApplication()).getDataComponents())
                    .build();
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate. adjustManager, handler, eventBus and courier
        // are therefore null in any code a subclass runs before calling super.onCreate, and set by
        // the time onResume and onPause use them.
        component().inject(this);
        KahunaInAppMessagesManager.registerKahunaMessageListener(this);
    }

    /**
     * Sets the layout and makes the view with id toolbar the support action bar, but only if such
     * a view exists. The up arrow is shown only when an action bar exists and hasUpNavigation is
     * true.
     */
    protected void setBaseContentView(int layoutId, boolean hasUpNavigation) {
        setContentView(layoutId);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(toolbar != null)
            setSupportActionBar(toolbar);

        if(getSupportActionBar() != null && hasUpNavigation) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Kahuna.getInstance().start();
        Apptentive.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adjustManager.onResume();
        // The suppression handler stays registered only while the activity is resumed; onPause
        // unregisters it.
        handler.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adjustManager.onPause();
        handler.unregister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Apptentive.onStop(this);
        Kahuna.getInstance().stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KahunaInAppMessagesManager.unregisterKahunaMessageListener();
    }

    /**
     * If the layout has a view with id title, the styled text goes there and the action bar's own
     * title is blanked so the title is not shown twice. Otherwise the action bar shows the styled
     * title directly. With neither present, nothing changes.
     */
    public void setTitle(@NonNull String title) {
        final SpannableString s = TextHelpers.textAsCustomFont("Verlag-Book.otf", title, this);

        TextView activityTitle = (TextView) findViewById(R.id.title);
        if(activityTitle != null) {
            activityTitle.setText(s);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setTitle(""); // setting by default
            }
        }  else if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(s);
        }
    }

    protected void showSnackBar(int resId) {
        // The snackbar is anchored on the content root. Its text is then replaced with a white,
        // custom-font version of the same string resource.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar
                .getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        final SpannableString span =
                new SpannableString(TextHelpers.textAsCustomFont("Verlag-Book.otf",
                        getString(resId), this));
        snackbarTextView.setText(span);
        snackbar.show();
    }

    public void dispatchEvent(String eventName, String category) {
        // The category is sent under the attribute key cat; the overload below also adds the label
        // under lab.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName).addAttribute("cat", category);
        courier.dispatchEvent(builder.build());
    }

    public void dispatchEvent(String eventName, String category, String label) {
        DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker(eventName).addAttribute("cat", category)
                .addAttribute("lab", label);
        courier.dispatchEvent(builder.build());
    }


    public void makeTranslucentStyle() {
        // KITKAT_WATCH is API 20, so this runs only from API 21 on. A translucent status bar lets
        // content draw under it, and padding the toolbar by the status bar height keeps the
        // toolbar below it. This uses the toolbar field set by setBaseContentView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }

    }

    /**
     * Get status bar height
     *
     * @return Returns status bar height in px
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, in which case the height
        // stays 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
