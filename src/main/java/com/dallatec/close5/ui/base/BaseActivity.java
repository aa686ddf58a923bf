/*
 * Base activity that lazily builds a per-activity Dagger component, injects analytics and
 * notification-suppression fields in onCreate, and ties them and SDK sessions to lifecycle
 * callbacks. Subclasses call setBaseContentView so the toolbar, optional search view and optional
 * dimming overlay are looked up and wired after the layout is set. Closing the search fades the
 * overlay out, and tapping the overlay closes the search. getMarginBarHeight supplies the
 * status-bar offset for the overlay and, in translucent mode, the collapsing toolbar.
 */
package com.dallatec.close5.ui.base;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.dependecyinjection.component.BaseActivityComponent;
import com.dallatec.close5.dependecyinjection.component.DaggerBaseActivityComponent;
import com.dallatec.close5.dependecyinjection.modules.ActivityModule;
import com.dallatec.close5.managers.KahunaInAppMessagesManager;
import com.dallatec.close5.misc.OnAnimatorEndListener;
import com.dallatec.close5.notification.component.NotificationSuppressionHandler;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.kahuna.sdk.Kahuna;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity {

    private BaseActivityComponent component;

    protected Toolbar toolbar;

    private MaterialSearchView searchView;

    private View overlay;

    @Inject
    public AdjustManager adjustManager;

    @Inject
    public EventCourier courier;

    @Inject
    public NotificationSuppressionHandler handler;

    /**
     * Builds the component on the first call and returns the same instance afterwards, combining
     * an ActivityModule for this activity with the application's shared data components;
     * getApplication() must be a Close5Application.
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
        // Injection follows super.onCreate, and the injected fields stay null until here, so
        // onResume and onPause depend on this having run.
        component().inject(this);
        KahunaInAppMessagesManager.registerKahunaMessageListener(this);
    }

    /**
     * Use this instead of a bare setContentView, because loadViews looks the toolbar, search view
     * and overlay up in the layout just set.
     */
    protected void setBaseContentView(int id, boolean setDisplayHomeAsUp) {
        setContentView(id);

        loadViews(setDisplayHomeAsUp);
    }

    private void loadViews(boolean setDisplayHomeAsUp) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        overlay = findViewById(R.id.overlay);

        if (searchView != null) {//NOT ALL ACTIVITIES HAS THE SEARCH VIEW
            searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                @Override
                public void onSearchViewShown() {
                }

                @Override
                public void onSearchViewClosed() {
                    // The overlay may be absent from the layout, so the fade is guarded; when an
                    // overlay exists, closing the search always fades it out.
                    if (overlay != null) {
                        hideOverlay();
                    }
                }
            });

            if (overlay != null) { //NOT ALL ACITIVITIES HAS THE OVERLAY VIEW
                // Tapping the overlay closes the search, which fires onSearchViewClosed and fades
                // the overlay.
                overlay.setOnClickListener(view -> searchView.closeSearch());

                //ADJUST MARGIN TOP BY THE STATUS BAR HEIGHT
                if (Build.VERSION.SDK_INT > 19 && overlay.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
                    // Applies only on API 20 and above inside a DrawerLayout. The status-bar
                    // height is added to the existing top margin and the other margins are zeroed;
                    // for example, a top margin of 10 px with a 63 px bar gives 73 px.
                    DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) overlay.getLayoutParams();
                    lp.setMargins(0, (lp.topMargin + getMarginBarHeight()), 0, 0);
                    overlay.setLayoutParams(lp);
                }
            }
        }

        if (toolbar != null) {//NOT ALL ACITIVITIES HAS THE TOOLBAR
            setSupportActionBar(toolbar);
        }

        // Home-as-up is enabled only when an action bar exists, whether from the toolbar or from
        // the theme.
        if (getSupportActionBar() != null && setDisplayHomeAsUp) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sessions started here are stopped in onStop in reverse order.
        Kahuna.getInstance().start();
        Apptentive.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so tracking and notification suppression are active only while this
        // activity is in the foreground.
        adjustManager.onResume();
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
     * Overloads setTitle for String arguments only; CharSequence calls still reach the framework
     * method. The font-styled title goes into a layout view with id title if one exists, otherwise
     * into the action bar.
     */
    public void setTitle(final @NonNull String title) {
        final SpannableString s = TextHelpers.textAsCustomFont("Verlag-Book.otf", title, this);
        final TextView activityTitle = (TextView) findViewById(R.id.title);
        if (activityTitle != null) {
            activityTitle.setText(s);
            // If there is a text view for the title, disable the action bar's title
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(s);
            }
        }
    }

    /**
     * Builds a Google-tracker event with the category and sends it through the injected courier;
     * the label overload below adds a label.
     */
    @Deprecated
    public void dispatchEvent(String eventName, String category) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category);
        courier.dispatchEvent(builder.build());
    }

    @Deprecated
    public void dispatchEvent(String eventName, String category, String label) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(eventName).addCategory(category).addLabel(label);
        courier.dispatchEvent(builder.build());
    }

    public void makeTranslucentStyle() {
        //MAKE STATUS BAR TRANSLUCENT
        if (Build.VERSION.SDK_INT > 20) {      //Work only if API is from Lollipop.
            // A translucent status bar lets content draw beneath it, so the collapsing toolbar, if
            // present, is padded down by the bar height with its other paddings set to 0.
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
                collapsingToolbar.setPadding(0, getMarginBarHeight(), 0, 0);
            }
        }
    }

    /**
     * Reads the platform dimension status_bar_height in pixels; returns 0 when the identifier
     * lookup yields 0, meaning not found.
     */
    public int getMarginBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public MaterialSearchView getSearchView() {
        return this.searchView;
    }

    /**
     * Makes the overlay visible, then fades it to half opacity over 400 ms. The no-op listener
     * replaces the one hideOverlay leaves on the view's animator, whose end callback sets the
     * overlay GONE.
     */
    public void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
        overlay.animate().alpha(0.5f).setDuration(400).setListener(new OnAnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // WE DONT NEED AN END LISTENER HERE;
            }
        });
    }

    /**
     * Fades the overlay to transparent over 400 ms and sets it GONE only at the end, so it keeps
     * catching taps during the fade.
     */
    public void hideOverlay() {
        overlay.animate().alpha(0f).setDuration(400).setListener(new OnAnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.setVisibility(View.GONE);
            }
        });
    }
}
