/*
 * Fills a profile tab with a grid of items for one tab mode and switches between that grid, a
 * loading spinner and an empty-state view. newInstance stores the mode in the arguments, onCreate
 * injects dependencies, borrows the parent UserProfileFragment's view model and reads the mode
 * back, and onViewCreated sets up the empty state and shows the loader. Items arrive from outside
 * through addItems, which replaces the grid contents and picks which view to show. Item taps open
 * the detail screen, like taps go to the shared view model, and the empty-state button calls back
 * into the host activity.
 */
package com.dallatec.close5.ui.profile.ItemsSquares;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.event.OnSoldItemsChanged;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsAdapter;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsFragment;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivityOpenScreenListener;
import com.dallatec.close5.ui.profile.EmptyStateView;
import com.dallatec.close5.ui.profile.UserProfileFragment;
import com.dallatec.close5.ui.profile.UserProfileViewModel;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Pull-to-refresh and paging are turned off here, so the grid changes only through addItems and
 * updateItem.
 */
public class ProfileItemsSquaresFragment extends BaseItemsFragment implements View.OnClickListener,
        BaseItemsAdapter.OnClickListener {

    /**
     * Key under which newInstance stores the mode and getArgs reads it back.
     */
    private static final String TAB_MODE = "tab_mode";
    private String tabMode;
    private ProgressBar progressBar;
    private EmptyStateView empryStateView;
    private MainActivityOpenScreenListener listener;
    private UserProfileViewModel profileViewModel;
    @Inject
    EventCourier eventCourier;
    @Inject
    AuthProvider authProvider;

    /**
     * Use this factory to create the fragment, because getArgs in onCreate reads the mode from the
     * arguments bundle set here.
     */
    public static ProfileItemsSquaresFragment newInstance(String tabMode) {
        ProfileItemsSquaresFragment profileItemsSquaresFragment = new ProfileItemsSquaresFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TAB_MODE, tabMode);
        profileItemsSquaresFragment.setArguments(arguments);
        return profileItemsSquaresFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the listener, the field stays null and
        // onViewCreated passes false to setMode.
        if (context instanceof MainActivityOpenScreenListener) {
            listener = (MainActivityOpenScreenListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        // The cast requires this fragment to be nested in a UserProfileFragment, whose view model
        // is shared so that like taps reach it.
        profileViewModel = ((UserProfileFragment) this.getParentFragment()).getViewModel();
        getArgs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        empryStateView = new EmptyStateView(v, this);
        empryStateView.setVisibility(View.GONE);
        // For example, a signed-in user in a host that implements the listener gives true, and a
        // signed-out user gives false.
        empryStateView.setMode(tabMode, authProvider.isUserAuthed() && listener != null);
        progressBar = (ProgressBar) v.findViewById(R.id.loader);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void getArgs() {
        tabMode = getArguments().getString(TAB_MODE);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Only the "favorites" tab passes the current user id to the adapter and shows like
        // buttons.
        if (tabMode.equals("favorites")) {
            itemListAdapter.setUserId(authProvider.getUserId());
            itemListAdapter.setShowLikeBtn(true);
        }
    }

    /**
     * Clearing first makes each call replace the grid instead of appending to it, and hiding the
     * loader marks loading as done. An empty list shows the empty-state view in place of the grid.
     */
    public void addItems(List<Close5Item> itemList) {
        itemListAdapter.clear();
        super.addClose5Items(itemList);
        progressBar.setVisibility(View.GONE);
        if (itemListAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            empryStateView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empryStateView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean enableSwipeToRefresh() {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClickItem(BaseItem item, String itemId) {
        // Sends the analytics event first, then opens the detail screen using only the item id.
        GATracker.dispatchEvent(eventCourier, "ViewItem", "MyProfile");
        ItemDetailActivity.startActivity(getContext(), null, itemId);
    }

    @Override
    public void onClickLike(BaseItem item) {
        // Passes the tab mode along with the item so the view model knows which tab the like came
        // from.
        profileViewModel.clickWatchItem((Close5Item) item, tabMode);
    }

    public void updateItem(Close5Item item) {
        itemListAdapter.updateItem(item);
    }

    @Override
    public void onLoadMoreItems() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_item_button:
                onEmptyButtonClicked();
                break;
        }
    }

    private void onEmptyButtonClicked() {
        // Modes other than "sold" and "favorites" do nothing; "sold" starts posting a new item and
        // "favorites" opens discovery.
        switch (tabMode) {
            case "sold":
                GATracker.dispatchEvent(eventCourier, "PostAdPhotoBegin", "PostFlow", Analytics.V_INCREMENT, Analytics.V_INCREMENT);
                listener.loadNewItemActivity();
                break;
            case "favorites":
                GATracker.dispatchEvent(eventCourier, "DiscoverItems", "MyProfile");
                listener.loadDiscoverFragment(null);
                break;
        }
    }

    @Subscribe
    private void onSoldItemsUpdated(OnSoldItemsChanged onSoldItemsChanged) {
        onRefresh();
    }
}
