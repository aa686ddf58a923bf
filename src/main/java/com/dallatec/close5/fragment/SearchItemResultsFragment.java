/*
 * Shows search or category results in a two-column grid that loads more items as the user scrolls.
 * onCreateView builds the views and asks a SearchResultViewModel for the first page at offset 0.
 * The view model answers through the SearchResultPresenter callbacks: offset 0 clears the adapter,
 * and any other offset appends to it. A scroll listener asks for the next page, using the
 * adapter's item count as the offset, while hasMore is true, and it hides or shows the location
 * bar by scroll direction. The presenter is attached in onResume and released in onPause, and a
 * location picked in SelectLocationActivity reloads results from offset 0.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.adjust.sdk.AdjustEvent;
import com.apptentive.android.sdk.util.Util;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.SearchActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.adapter.ItemListAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.dallatec.close5.view.customswiperefreshlayout.QRBarDecoration;
import com.dallatec.close5.view.customswiperefreshlayout.TargetedSwipeRefreshLayout;
import com.dallatec.close5.view.recycleview.AdjustableSizeGridLayoutManager;
import com.dallatec.close5.viewmodel.SearchResultViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.functions.Action1;

public class SearchItemResultsFragment extends BaseFragmentV2 implements SwipeRefreshLayout.OnRefreshListener,
        SearchResultViewModel.SearchResultPresenter {

    /**
     * Argument key for the deep-link flag; onCreateView reads it back with a default of false.
     */
    private static final String IS_FROM_DEEP_LINK = "is_from_deep_link";

    /**
     * DidTouchItem uses KEY_TERM and KEY_CAT as the label of the item-view event.
     */
    public static final String KEY_TERM = "term";
    public static final String KEY_CAT = "category";
    public static final String KEY_SEARCH = "Search";
    /**
     * Extra layout space is this many screen heights, so a 1920-pixel-tall screen lays out 3840
     * pixels beyond the viewport and rows are built before they scroll into view.
     */
    private static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;

    private TargetedSwipeRefreshLayout swipeRefreshLayout;
    private Category category;
    /**
     * Gates paging in the scroll listener; onCreateView resets it to true and setHasMoreResult
     * updates it from the view model.
     */
    private boolean hasMore;
    /**
     * Error handler given to the view model through getActionError; built in onCreate, and its
     * click listener stops the refresh spinner.
     */
    private Action1<Throwable> error;
    private boolean fromDeepLink;

    private ItemListAdapter itemListAdapter;
    private Animation inAnim;
    private Animation outAnim;
    private View locationBarView;
    private TextView locationTextView;


    @Inject
    public EventService eventService;
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    AdjustManager adjustManager;
    @Inject
    ScreenViewDispatch screenViewDispatch;
    @Inject
    EventCourier eventCourier;
    @Inject
    Close5LocationProvider locationProvider;

    private SearchResultViewModel resultViewModel;

    /**
     * Logs the view as "category" when the category has an id and as "term" otherwise, schedules
     * the saved-search job, sends an extra event for deep-link launches, then opens the item.
     */
    private class DidTouchItem implements ItemListAdapter.OnClickListener {

        @Override
        public void onClickItem(Item item) {
            eventService.logEvent("Item View", "Search", category.id == null ? KEY_TERM : KEY_CAT, null);
            SavedSearchLogic.scheduleJob(sharedPreferences);
            if (fromDeepLink) {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("SavedSearchItemViewed")
                        .addAttribute("cat", "SavedSearch");
                eventCourier.dispatchEvent(builder.build());
            }

            loadItemActivity(item, fromDeepLink);
        }
    }

    /**
     * Set from outside through setNavigationCallback and may still be null, so onResume checks it
     * before setting the title.
     */
    private SearchActivity.SearchNavigationCallback navigationCallback;
    RecyclerView recyclerView;
    /**
     * Kept so setItemDecoratorQBarItems can remove the previous decoration before adding its
     * replacement.
     */
    RecyclerView.ItemDecoration currentItemDecoration;

    /**
     * The category and deep-link flag travel in the arguments bundle, which onCreate and
     * onCreateView read back by the same keys.
     */
    public static SearchItemResultsFragment newInstance(Category category, boolean isFromDeepLink) {
        SearchItemResultsFragment searchItemResultsFragment = new SearchItemResultsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("category", category);
        arguments.putBoolean(IS_FROM_DEEP_LINK, isFromDeepLink);
        searchItemResultsFragment.setArguments(arguments);
        return searchItemResultsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_search_item_results, container, false);
        // Each new view starts by assuming more pages exist until the view model says otherwise.
        this.hasMore = true;
        swipeRefreshLayout = (TargetedSwipeRefreshLayout) rootView.findViewById(R.id.swipelist_item_search_fragment);
        swipeRefreshLayout.setColorSchemeResources(R.color.loaderRed, R.color.loaderRedTwo, R.color.loaderRedThree, R.color.loaderRedFour);
        swipeRefreshLayout.setOnRefreshListener(this);


        inAnim = AnimationUtils.loadAnimation(context, R.anim.abc_slide_in_top);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_top);
        locationBarView = rootView.findViewById(R.id.location_bar_view);
        locationBarView.setOnClickListener((view) -> launchUpdateLocation());
        locationTextView = (TextView) locationBarView.findViewById(R.id.distance_text_view);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_recycler_view);

        // Two spans per row; the span size lookup below returns 2 for full-width rows and 1 for
        // half-width cells.
        AdjustableSizeGridLayoutManager layoutManager = new AdjustableSizeGridLayoutManager(getContext(), 2);

        layoutManager.setExtraLayoutSpace(Util.getScreenSize(getContext()).y * PRELOAD_SCREEN_SIZE_MULTIPLIER);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after recyclerView is assigned, because setItemDecoratorQBarItems uses that
        // field.
        setItemDecoratorQBarItems(2);

        Bundle bundle = getArguments();
        this.category = bundle.getParcelable("category");
        fromDeepLink = bundle.getBoolean(IS_FROM_DEEP_LINK, false);

        // An adapter already built by this fragment instance is reused when the view is inflated
        // again.
        if (itemListAdapter == null) {
            itemListAdapter = new ItemListAdapter(getActivity(), new DidTouchItem(), getUserId());
        }
        recyclerView.addOnScrollListener(new SearchItemsScrollListener());
        recyclerView.setAdapter(itemListAdapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 1 and 2 take the full row
                return itemListAdapter.getItemViewType(position) == 1 || itemListAdapter.getItemViewType(position) == 2 ? 2 : 1;
            }
        });
        swipeRefreshLayout.setTargetScrollableView(recyclerView);

        resultViewModel = new SearchResultViewModel(this);
        // Offset 0 marks a fresh result set, which addResultToScreen handles by clearing the
        // adapter first.
        resultViewModel.retrieveResultsFor(category, Utils.getRadius(context), 0);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the presenter that onPause released.
        resultViewModel.setPresenter(this);
        if (navigationCallback != null) {
            navigationCallback.setActivityTitle(getTitle());
        }
        updateLocationText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView, so the injected fields are set before the
        // click handler and presenter callbacks can use them.
        Close5Application.getApp().getDataComponents().inject(this);
        error = ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_items_not_found).addClickListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
        }).build();
        this.category = getArguments().getParcelable("category");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is the framework's cancel code; the screen stays as it is.
        if (resultCode == 0)
            return;
        // Request 1 comes from launchUpdateLocation; result 2 refreshes the label and reloads from
        // offset 0 with the current radius.
        if (requestCode == 1 && resultCode == 2) {
            updateLocationText();
            resultViewModel.setPresenter(this);
            resultViewModel.retrieveResultsFor(category, Utils.getRadius(context), 0);
        }
    }

    /**
     * Uses the category name when its category field is non-empty; otherwise it quotes the search
     * term, so the term bike gives Item results for 'bike'.
     */
    public String getTitle() {
        return category.category != null && category.category.length() > 0 ? category.name : "Item results for '" + category.term + "'";
    }


    /**
     * An address of "Unknown" shows the change-location prompt in red bold. Any other address
     * builds HTML like Viewing <radius>mi. in <place>, with radius and place in red and Current
     * Location used for an empty address.
     */
    private void updateLocationText() {
        String locationString = Utils.getHumanReadableAddress(context);
        if (locationString.equals("Unknown")) {
            ForegroundColorSpan selectLocationColor = new ForegroundColorSpan(getResources().getColor(R.color.c5red));
            Spannable selectLoc = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf", getString(R.string.string_change_location), getActivity()));
            selectLoc.setSpan(selectLocationColor, 0, selectLoc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            locationTextView.setText(selectLoc);
        } else {
            String text = "Viewing <font color='#e53738'>" +
                    Utils.getRadiusString(Utils.getRadius(context)) + "mi." + "</font> in <font color='#e53738'>" +
                    (locationString.isEmpty() ? "Current Location" : locationString) +
                    "</font>";
            locationTextView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
    }

    private void launchUpdateLocation() {
        Intent intent = new Intent(context, SelectLocationActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Inserts after the current last row and announces only that range, so existing rows are not
     * rebound; an empty list announces zero rows.
     */
    private void addUserItemGrid(ArrayList<Item> itemList) {
        int start = itemListAdapter.getItemCount();
        itemListAdapter.addAll(itemList);
        itemListAdapter.notifyItemRangeInserted(start, itemList.size());
    }

    private void hideQRBar() {
        locationBarView.startAnimation(outAnim);
        // The visibility change follows the animation start so the bar slides out and then takes
        // no space.
        locationBarView.setVisibility(View.GONE);
    }

    private void showQRBar() {
        locationBarView.startAnimation(inAnim);
        locationBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Clearing first lets the offset-0 page replace the list; nothing is requested when no
        // category was supplied.
        if (category != null) {
            itemListAdapter.clear();
            resultViewModel.retrieveResultsFor(category, Utils.getRadius(context), 0);
        }
    }

    @Override
    public void addResultToScreen(ArrayList<Item> itemsList,
                                  int offset,
                                  String keyword,
                                  boolean isCategory) {
        // A screen view is sent for every page, not only the first, with the keyword under
        // dimension 11 for categories and 40 for searches.
        DispatchedScreen.Builder builder;
        if (isCategory) {
            builder = DispatchedScreen
                    .withName("ResultsBrowseGrid")
                    .appendDimension(11, keyword);
        } else {
            builder = DispatchedScreen
                    .withName("ResultsSearchGrid")
                    .appendDimension(40, keyword);
        }
        screenViewDispatch.dispatchScreenView(builder.build());
        // Only the first page drops old rows, leaves no-result mode and sends the tracking event
        // with the returned item ids; later pages just append.
        if (itemListAdapter != null && offset == 0) {
            itemListAdapter.clear();
            itemListAdapter.setIsNoResultAdapter(false);
            AdjustEvent event = AdjustManager
                    .withToken("ltkseb")
                    .addContentIds(itemsList)
                    .addSearchString(keyword)
                    .build();
            adjustManager.trackEvent(event);
        }
        addUserItemGrid(itemsList);
    }

    @Override
    public void showNoResultPage(ArrayList<Item> itemsList, String keyword, boolean isCategory) {
        // Switches the adapter to no-result mode and clears it. The caller's list then gains one
        // empty Item, so even an empty result yields one grid row.
        itemListAdapter.setIsNoResultAdapter(true);
        itemListAdapter.clear();
        itemsList.add(new Item());
        DispatchedEvent event = DispatchedEvent
                .withGoogleTracker("NoResultsFound")
                .addAttribute("cat", "SearchResults")
                .addAttribute("lab", keyword)
                .build();
        eventCourier.dispatchEvent(event);
        addUserItemGrid(itemsList);
    }

    @Override
    public void showLoadingIcon(boolean show) {
        // The spinner state also serves as the in-flight flag that the scroll listener checks
        // before paging.
        swipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void setHasMoreResult(boolean hasMoreResult) {
        hasMore = hasMoreResult;
    }

    @Override
    public Action1<Throwable> getActionError() {
        return error;
    }

    @Override
    public void setTodayTrendingTextVisible(boolean isVisible) {
        itemListAdapter.setTodayTrendingTextVisibility(isVisible);
    }


    @Override
    public void setItemDecoratorQBarItems(int numberOfItems) {
        // Removing first keeps a single decoration on the list when the number of bar items
        // changes.
        recyclerView.removeItemDecoration(currentItemDecoration);

        // need to get the action bar height so that our Q Bar items won't be underneath it (offset on y)
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // getDimension returns pixels, so both terms of the offset are in pixels.
        currentItemDecoration = new QRBarDecoration(numberOfItems,
                //Offset is the height of actionbar + 5 dp
                (int) styledAttributes.getDimension(0, 0) + Utils.dpToPx(context, 5));
        recyclerView.addItemDecoration(currentItemDecoration);
        // Recycled only after the action bar size has been read from it.
        styledAttributes.recycle();
    }


    public void setNavigationCallback(SearchActivity.SearchNavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setPresenter in onResume and onActivityResult, so results are delivered to
        // the fragment only while it is attached.
        resultViewModel.releasePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Drives paging and the location bar from scroll events.
     */
    public class SearchItemsScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Checks only when scrolling stops and no load is showing, so one fling makes at most
            // one request and a pending load is not repeated.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()) {
                GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                int pos = lm.findLastVisibleItemPosition();
                // load more once the last visible item is within the last few items of the adapter
                int itemsLeftCountUntilLoadMore = 4;
                // With 40 items, a last visible position of 37 (greater than 36) requests offset
                // 40; pos > 0 excludes no visible item (-1) and position 0.
                if (pos > 0 &&
                        hasMore &&
                        pos > itemListAdapter.getItemCount() - itemsLeftCountUntilLoadMore) {
                    resultViewModel.retrieveResultsFor(category, Utils.getRadius(context), itemListAdapter.getItemCount());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The 3-pixel threshold ignores small jitters, and the visibility checks stop the
            // animation from restarting on every scroll callback.
            if (dy > 3 && locationBarView.getVisibility() == View.VISIBLE) {
                hideQRBar();
            } else if ((dy < -3) && (locationBarView.getVisibility() == View.GONE)) {
                showQRBar();
            }
        }
    }

}
