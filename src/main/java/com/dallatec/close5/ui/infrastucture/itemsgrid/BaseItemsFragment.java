/*
 * Abstract base for fragments that show items in a grid with swipe-to-refresh and endless
 * scrolling. onViewCreated finds the views, then sets up the recycler (layout manager, adapter,
 * scroll listener), and then sets up the refresh layout. Subclasses supply page loading through
 * onLoadMoreItems and onRefresh, item click handling, and whether swiping is enabled. After each
 * page finishes, a subclass must call onLoadDone, because the loading flag otherwise stays set and
 * no further pages are requested.
 */
package com.dallatec.close5.ui.infrastucture.itemsgrid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apptentive.android.sdk.util.Util;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.view.customswiperefreshlayout.TargetedSwipeRefreshLayout;
import com.dallatec.close5.view.recycleview.AdjustableSizeGridLayoutManager;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseItemsFragment extends BaseFragmentV2 implements SwipeRefreshLayout.OnRefreshListener, BaseItemsAdapter.OnClickListener {

    protected static final int PAGE_SIZE = 30;
    protected static final int DEFAULT_NUMBER_OF_COLUMN = 2;
    /**
     * Multiplied by the screen height to get the extra layout space. For example, a 1920px-high
     * screen lays out 3840px beyond the visible area so that images start loading early.
     */
    protected static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;

    @Inject public AuthProvider provider;

    protected AdjustableSizeGridLayoutManager layoutManager;
    protected BaseItemsAdapter itemListAdapter;
    protected RecyclerView recyclerView;

    protected int lastVisibleItem;

    protected boolean loading;
    protected TargetedSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected provider field. This happens in onCreate so the field is ready before
        // any view is created.
        Close5Application.getApp()
                .getDataComponents()
                .inject(this);
    }

    abstract public void onLoadMoreItems();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_items, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = (TargetedSwipeRefreshLayout) rootView.findViewById(R.id.swipelist_item_search_fragment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_recycler_view);

        // This order matters: initRecyclerView enables or disables swipeRefreshLayout, and
        // initSwipeToRefreshLayout targets recyclerView, so both views must be found first.
        initRecyclerView();
        initSwipeToRefreshLayout();
    }

    protected void initRecyclerView() {
        layoutManager = new AdjustableSizeGridLayoutManager(getContext(), getNumberOfCols());
        layoutManager.setExtraLayoutSpace(Util.getScreenSize(getContext()).y * PRELOAD_SCREEN_SIZE_MULTIPLIER);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        itemListAdapter = new BaseItemsAdapter(getActivity(), this);
        recyclerView.setAdapter(itemListAdapter);
        recyclerView.addOnScrollListener(initOnScrollListener());
        swipeRefreshLayout.setEnabled(enableSwipeToRefresh());
    }

    /**
     * Read once, in initRecyclerView. An override therefore takes effect only for the layout
     * manager built there.
     */
    public int getNumberOfCols() {
        return DEFAULT_NUMBER_OF_COLUMN;
    }

    @NonNull
    private RecyclerView.OnScrollListener initOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading. lastVisibleItem is assigned the first
                // visible position. For example, with 40 rows and the first visible row at 26, 14
                // rows remain, which is at most 15, so the next page is requested.
                if (dy > 0) {
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int itemLeftUntilEnd = itemListAdapter.getItemCount() - lastVisibleItem;
                    if (!loading && itemLeftUntilEnd <= 15) {
                        // The flag is set before the call, so later scroll events cannot request
                        // the same page again until onLoadDone clears it.
                        loading = true;
                        onLoadMoreItems();
                    }
                }
            }
        };
    }

    @Override
    abstract public void onRefresh();

    private void initSwipeToRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.loaderRed, R.color.loaderRedTwo, R.color.loaderRedThree, R.color.loaderRedFour);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setTargetScrollableView(recyclerView);
    }


    /**
     * Adapter contents must be changed on the UI thread.
     */
    @UiThread
    public void addClose5Items(List<Close5Item> itemList) {
        itemListAdapter.addClose5Items(itemList);
    }

    protected void onLoadDone(){
        loading = false;
    }

    public void clearItems() {
        itemListAdapter.clear();
    }

    protected abstract boolean enableSwipeToRefresh();

    @Override
    abstract public void onClickItem(BaseItem item, String itemId);
}
