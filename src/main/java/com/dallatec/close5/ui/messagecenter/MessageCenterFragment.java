/*
 * Shows the message center as a pager of three conversation lists (All, Selling, Buying), with a
 * tab strip built in code and placed in the host activity's toolbar. onCreate injects this
 * fragment and a new MessageCenterViewModel. onViewCreated builds the strip, creates the adapter
 * and asks the view model to set up the pager; the view model calls back setupAdapter with the
 * user id, which adds one ConversationFragment per filter and attaches the strip. It then adds
 * tab-change analytics and picks the first tab from an optional "uri_host" argument. Between
 * onResume and onPause the fragment listens on the application bus, so edit mode can freeze paging
 * and tabs.
 */
package com.dallatec.close5.ui.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.ui.appbarInterface.AppBarLayoutInterface;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.conversation.ConversationFragment;
import com.dallatec.close5.ui.infrastucture.BlockableViewPager;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.view.CL5TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class MessageCenterFragment extends BaseFragmentV2 implements MessageCenterViewModel.MessageCenterView {

    @Inject
    Bus eventBus;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    public static final String ALL = "All";
    public static final String SELLING = "Selling";
    public static final String BUYING = "Buying";
    public static final String BUYING_URI = "buying";
    public static final String SELLING_URI = "selling";
    private BlockableViewPager viewPager;
    private CL5TabLayout tableLayout;
    private AppBarLayoutInterface appBarLayoutInterface;
    private MessageCenterViewPagerAdapter adapter;
    private MessageCenterViewModel messageCenterViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is required, not optional: the fragment adds its tab strip to the host's
        // toolbar and later removes it, so any other host fails here at attach time.
        if (context instanceof AppBarLayoutInterface) {
            appBarLayoutInterface = (AppBarLayoutInterface) context;
        } else {
            throw new RuntimeException("Hosting activity must implement AddViewToAppBarLayoutInterface");
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle(getString(R.string.nav_menu_messages));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is injected first; the view model is then built with this fragment as its
        // view and injected on its own, because onSetupViewPager and onResume read its
        // authProvider.
        Close5Application.getDataComponents(getActivity()).inject(this);
        messageCenterViewModel = new MessageCenterViewModel(this);
        Close5Application.getDataComponents(getActivity()).inject(messageCenterViewModel);
        GATracker.screenView(screenViewDispatch, "Messages");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root of fragment_message_center must itself be a BlockableViewPager, or this cast
        // throws ClassCastException.
        viewPager = (BlockableViewPager) view;
        // Order matters: setupAdapter, reached through setupViewPager, uses both tableLayout and
        // adapter, so the strip must exist first.
        createTabLayout();
        setupViewPager();
        gaTrackMessageTabsClick();
        navToTabIfFromDeeplink();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageCenterViewModel.onResume();
        // Registration lasts only while resumed, so blockEditMode receives bus events only while
        // the screen is in front.
        Close5Application.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        messageCenterViewModel.onPause();
        Close5Application.bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageCenterViewModel.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The strip belongs to this view, so it leaves the toolbar with it; a recreated view adds
        // a new one.
        appBarLayoutInterface.removeViewFromToolbar(tableLayout);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        appBarLayoutInterface.removeViewFromToolbar(tableLayout);
    }

    private void createTabLayout() {
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        tableLayout = new CL5TabLayout(getContext());
        tableLayout.setLayoutParams(params);
        tableLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tableLayout.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.primaryCTA, null));
    }


    private void setupViewPager() {
        adapter = new MessageCenterViewPagerAdapter(getChildFragmentManager());
        // Calls straight back into setupAdapter with the user id from authProvider, so the adapter
        // must be created before this line.
        messageCenterViewModel.onSetupViewPager();
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void setupAdapter(String userId) {
        // Pass some data: What is this tab current filter
        createAndAddFragmentWithFilter(ALL, userId);
        // The filter string is both the value passed to the ConversationFragment and the title
        // given to addFrag; page order All, Selling, Buying is what getTabToLoad and getGaTabEvent
        // index by.
        createAndAddFragmentWithFilter(SELLING, userId);
        createAndAddFragmentWithFilter(BUYING, userId);
        // The adapter is set before the strip is tied to the pager, so the strip is built from the
        // three pages already added.
        viewPager.setAdapter(adapter);

        tableLayout.setupWithViewPager(viewPager);
        appBarLayoutInterface.addViewToToolbar(tableLayout);
    }

    /**
     * Each page gets a bundle with its filter and the user id, plus the screen name
     * "message_center_screen".
     */
    private void createAndAddFragmentWithFilter(String filter, String userId) {
        Bundle additionalData = new Bundle();
        additionalData.putString("message_center_filer", filter);
        additionalData.putString("user_id", userId);
        ConversationFragment fragment = ConversationFragment.newInstance("message_center_screen", additionalData);
        adapter.addFrag(fragment, filter);
    }

    @Subscribe
    public void blockEditMode(Boolean isEditMode) {
        // True disables swiping and tab selection so the user stays on the current tab while
        // editing; false restores both.
        if (isEditMode) {
            viewPager.setPaging(false);
            tableLayout.blockTabsLayout(true);
        } else {
            viewPager.setPaging(true);
            tableLayout.blockTabsLayout(false);

        }
    }

    /* navigate to tab based on URI host.
     * based on URI, show the specific message center tab
     */
    private void navToTabIfFromDeeplink() {
        // A null uriHost, from missing arguments or a missing key, falls through to tab 0.
        String uriHost = getArguments() != null ? getArguments().getString("uri_host") : null;
        if (getArguments() != null && uriHost != null) {
            viewPager.setCurrentItem(getTabToLoad(uriHost));
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private int getTabToLoad(String uriHost) {
        int tab;
        // Matching is exact and case-sensitive: "selling" gives 1, "buying" gives 2, and any other
        // host, such as "Buying", gives 0.
        switch (uriHost) {
            case BUYING_URI:
                tab = 2;
                break;
            case SELLING_URI:
                tab = 1;
                break;
            default:
                tab = 0;
        }
        return tab;
    }

    private void gaTrackMessageTabsClick() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected tab sends one analytics event under the "Messages" category, named
                // by getGaTabEvent.
                GATracker.dispatchEvent(courier, getGaTabEvent(position), "Messages");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getGaTabEvent(int position) {
        String gaTabEvent;
        // Positions 0, 1 and 2 follow the page order All, Selling, Buying; any other position
        // yields an empty string.
        switch (position) {
            case 0:
                gaTabEvent = "MessagesAll";
                break;
            case 1:
                gaTabEvent = "MessagesSellingTab";
                break;
            case 2:
                gaTabEvent = "MessagesBuyingTab";
                break;
            default:
                gaTabEvent = "";
        }
        return gaTabEvent;

    }
}
