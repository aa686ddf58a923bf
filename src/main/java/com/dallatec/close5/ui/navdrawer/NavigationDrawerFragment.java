/*
 * Hosts the app's navigation drawer list and reports the tapped row position to the activity,
 * which must implement NavigationDrawerCallbacks or onAttach throws. The activity must call setup
 * with the drawer layout and toolbar before any drawer action, because closeDrawer, lock, unlock,
 * openNavigationDrawer, onConfigurationChanged and onOptionsItemSelected use mDrawerLayout or the
 * toggle without null checks. Rows are rebuilt on each onResume in a fixed order (home, search,
 * messages, profile, new listing, help), and the option constants and the index in
 * updateMessagesBadeNumber depend on that order. A NavigationDrawerViewModel receives the
 * lifecycle calls and pushes message counts back through NavigationDrawerView.
 */
package com.dallatec.close5.ui.navdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.model.event.NotificationEvent;
import com.dallatec.close5.notification.NotificationHandlerIntentService;
import com.dallatec.close5.provider.AuthProvider;
import com.google.android.gms.tasks.RuntimeExecutionException;

import javax.inject.Inject;

public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener, NavigationDrawerViewModel.NavigationDrawerView {

    public static final String NAV_PROFILE = "NavProfile";
    /**
     * Index of the profile row in the order built by setupMenuMode.
     */
    public static final int OPTION_PROFILE = 3;

    /**
     * Together with oldItemPosition, keeps the last two selected positions so the host can read
     * both through getItemPosition and getOldPosition.
     */
    private int currentSelectedPosition = 0;
    private int oldItemPosition = 0;
    private View fragmentContainerView;
    private DrawerLayout mDrawerLayout;
    private NavDrawerAdapter menuListAdapter;
    private ActionBarDrawerToggle looseDrawerToggle;
    private NavigationDrawerCallbacks navigationDrawerCallbacks;
    /**
     * Row indices from setupMenuMode, where home is 0; changing the row order means changing these
     * too.
     */
    private int OPTION_SEARCH = 1;
    private int OPTION_MESSAGES = 2;
    private int OPTION_NEW_LISTING = 4;
    private int OPTION_HELP = 5;

    private ListView drawerListView;

    /**
     * Tap count for the QA notification shortcut, set back to 0 by eggRunnable after five seconds
     * without a tap.
     */
    private int eggCount;
    private Handler eggHandler;
    private Runnable eggRunnable;

    private NavigationDrawerViewModel mNavigationDrawerViewModel;

    @Inject DeepLinkManager deepLinkManager;
    @Inject EventCourier courier;
    @Inject AuthProvider provider;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationDrawerCallbacks) {
            navigationDrawerCallbacks = (NavigationDrawerCallbacks) context;
        } else {
            // Fails at attach time, because item selection is reported only through this
            // interface.
            throw new RuntimeExecutionException(new Throwable("Activity must implement NavigationDrawerCallbacks."));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before any click handler uses courier or deepLinkManager.
        Close5Application.getApp().getDataComponents().inject(this);
        mNavigationDrawerViewModel = new NavigationDrawerViewModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        View bottomRoot = view.findViewById(R.id.lin_navigation_bottom);
        drawerListView = (ListView) view.findViewById(R.id.navigation_list_view);
        drawerListView.setOnItemClickListener(this);
        menuListAdapter = new NavDrawerAdapter(getActivity());
        drawerListView.setAdapter(menuListAdapter);
        // The bottom area of the drawer is the invite entry rather than a list row.
        bottomRoot.setOnClickListener(createInviteOnClickListener());
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears and re-adds every row, so each badge count goes back to 0 until
        // updateMessagesBadeNumber is called again.
        setupMenuMode();
        menuListAdapter.notifyDataSetChanged();
        if (getView() != null) {
            View img = getView().findViewById(R.id.branding_image);
            // Binds only in the QA package; in other builds the image gets no click handler.
            bindNotificationEgg(img);
        }
        mNavigationDrawerViewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNavigationDrawerViewModel.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationDrawerCallbacks = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        mNavigationDrawerViewModel.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator; it throws if setup has not created the toggle yet.
        looseDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button tap to open or close the drawer; other items fall
        // through to the default handling.
        return looseDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void initAdapter() {
        drawerListView.setAdapter(menuListAdapter);
    }

    @NonNull
    private View.OnClickListener createInviteOnClickListener() {
        // Sends the invite event to analytics and Apptentive, records the deep-link stage, closes
        // the drawer, and then starts whichever invite activity ABManager returns.
        return v -> {
            DispatchedEvent event = DispatchedEvent.
                    withGoogleTracker("InviteDrawerClick").addCategory("Invite")
                    .build();
            courier.dispatchEvent(event);
            Apptentive.engage(getActivity(), "InviteDrawerClick");
            deepLinkManager.setCurrentStage("InviteDrawer");
            mDrawerLayout.closeDrawer(fragmentContainerView);
            Intent intent = new Intent(getActivity(), ABManager.getInviteScreen());
            startActivity(intent);
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // avoid clicking twice on the same the menu item.
        if (menuListAdapter.getCurrentPosition() == position) {
            // Tapping the row that is already selected only closes the drawer; no callback is sent
            // and no position changes.
            mDrawerLayout.closeDrawer(fragmentContainerView);
        } else {

            // New listing and help leave the highlighted row as it was; help also sends an
            // Apptentive "Help" event.
            if (position != OPTION_NEW_LISTING && position != OPTION_HELP) {
                menuListAdapter.setSelectedIndex(position);
                menuListAdapter.notifyDataSetChanged();
            } else if (position == OPTION_HELP) {
                Apptentive.engage(getActivity(), "Help");
            }


            if (position == OPTION_SEARCH) {
                GATracker.dispatchEvent(courier, "NavSearch", "Search");
            }

            if (position == OPTION_MESSAGES) {
                GATracker.dispatchEvent(courier, "NavMessages", "Messages");
            }

            // Saves the previous value first, so being on home (0) and tapping messages (2) leaves
            // old 0 and current 2.
            oldItemPosition = currentSelectedPosition;
            currentSelectedPosition = position;

            mDrawerLayout.closeDrawer(fragmentContainerView);

            // The reference becomes null after onDetach, so a late click is dropped.
            if (navigationDrawerCallbacks != null) {
                navigationDrawerCallbacks.onNavigationDrawerItemSelected(position);
            }
        }
    }

    /**
     * Row order here fixes the meaning of every position used elsewhere; all badges start at 0.
     */
    private void setupMenuMode() {
        menuListAdapter.clear();
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_home, R.drawable.atom_drawer_home_white, getString(R.string.nav_menu_home), 0));
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_search, R.drawable.atom_drawer_search_white, getString(R.string.nav_menu_search), 0));
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_msgs, R.drawable.atom_drawer_msgs_white, getString(R.string.nav_menu_messages), 0));
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_profile, R.drawable.atom_drawer_profile_white, getString(R.string.nav_menu_profile), 0));
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_sell, R.drawable.atom_drawer_sell_white, getString(R.string.nav_menu_new_listing), 0));
        menuListAdapter.add(new NavDrawerItem(R.drawable.atom_drawer_help, R.drawable.atom_drawer_help_white, getString(R.string.menu_help), 0));
    }

    public boolean isDrawerOpenStrict() {
        // Counts the drawer as open while it is still sliding, not only when fully open, and
        // returns false before setup has run.
        return mDrawerLayout != null && (mDrawerLayout.isDrawerOpen(fragmentContainerView) || mDrawerLayout.isDrawerVisible(fragmentContainerView));
    }

    /**
     * Needs the fragment to be attached, since it reads the container view and the action bar from
     * getActivity; fragmentContainerView is the view that every open and close targets.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        looseDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            // Hides the keyboard on every drawer state change, such as drag start and settle,
            // before the toggle handles it.
            @Override
            public void onDrawerStateChanged(int newState) {
                Utils.hideKeyboard(getContext(), getView());
                super.onDrawerStateChanged(newState);
            }
        };
        // Posted so the indicator sync runs after the current setup pass rather than during it.
        mDrawerLayout.post(looseDrawerToggle::syncState);
        mDrawerLayout.setDrawerListener(looseDrawerToggle);
    }

    /**
     * Changes only the ListView's checked state, not the adapter highlight, and does nothing
     * before onViewCreated has found the list.
     */
    public void updateItemSelected(final int position) {
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
            oldItemPosition = currentSelectedPosition;
            currentSelectedPosition = position;
        }
    }

    /**
     * Changes the adapter's selected index without notifying, so the highlight updates only on the
     * next redraw.
     */
    public void setSelecttedItem(final int position) {
        menuListAdapter.setSelectedIndex(position);
    }

    public void closeDrawer(@Nullable Runnable callback) {
        mDrawerLayout.closeDrawer(fragmentContainerView);
        if (callback != null) {
            // The callback runs 200 ms after the close starts, whether or not the drawer has
            // finished closing.
            mDrawerLayout.postDelayed(callback, 200);
        }
    }

    // QA builds only: tapping the view five times sends a test notification.
    private void bindNotificationEgg(View bindView) {
        // Only the QA package name turns this on.
        if (getContext().getPackageName().equals("com.dallatec.close5.qa")) {
            eggHandler = new Handler(Looper.getMainLooper());

            eggRunnable = () -> {
                eggCount = 0;
            };

            bindView.setOnClickListener(clickedView -> {
                // Each tap cancels the pending reset, so taps must come less than five seconds
                // apart; taps one to four raise the count to 4 and show 4, 3, 2, then 1 remaining,
                // and the fifth sends the notification.
                eggHandler.removeCallbacks(eggRunnable);
                if (eggCount < 4) {
                    eggCount++;
                    Toast.makeText(getActivity(), String.format("%d more taps until you send a notification", 5 - eggCount), Toast.LENGTH_SHORT).show();
                    eggHandler.postDelayed(eggRunnable, 5000);
                } else {
                    eggCount = 0;
                    // Builds a bundle shaped like a GCM payload with url and message keys, so the
                    // normal notification path builds and shows it.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "/invite");
                    bundle.putString("message", "This is a QA Test For Invite your Contacts");
                    Toast.makeText(getActivity(), "Notification Sent. You were warned", Toast.LENGTH_LONG).show();
                    NotificationEvent notificationEvent = NotificationEvent.fromGcm(bundle);
                    NotificationHandlerIntentService.startBuildAction(getContext(), notificationEvent);
                }
            });
        }
    }

    public int getOldPosition() {
        return oldItemPosition;
    }

    @Override
    public void updateMessagesBadeNumber(Integer totalNumber) {
        // Index 2 is the messages row as built by setupMenuMode; the count is written into the row
        // object in place.
        menuListAdapter.getItem(2).notificationNumber = totalNumber;
        menuListAdapter.notifyDataSetChanged();
    }

    public void openNavigationDrawer() {
        mDrawerLayout.openDrawer(fragmentContainerView);
    }

    public int getItemPosition() {
        return currentSelectedPosition;
    }

    public void lock() {
        // Closes the drawer and blocks opening it by swipe until unlock is called.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlock() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void selectDrawerItemForDeepLinking(int iMenuItemToNavigate) {
        // Highlights a row without going through onItemClick, so the host gets no callback and the
        // stored positions stay the same.
        menuListAdapter.setSelectedIndex(iMenuItemToNavigate);
        menuListAdapter.notifyDataSetChanged();
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int iPosition);
    }
}
