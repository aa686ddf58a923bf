/*
 * Shows a three-column grid of search results for one Category (a free-text term or a category
 * code), with a filter drawer, a location header, a search dialog in the toolbar, and Chrome
 * Custom Tabs for partner ad clicks. SearchResultViewModel fetches results and calls back through
 * the SearchResultView methods, which fill the inherited itemListAdapter, stitch in ads and switch
 * between loading, empty and error states. Every new search (location change, refresh, filter
 * change or typed query) clears the adapter and asks the view model again from offset 0. Much of
 * the class sends analytics: it keeps a page counter, an item-count threshold and a cached postal
 * code, and these feed the impression and click events sent for organic items and ads.
 */
package com.dallatec.close5.ui.search;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.adjust.sdk.AdjustEvent;
import com.apptentive.android.sdk.Apptentive;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.broadcastreceiver.CloseBayGABroadcastReceiver;
import com.dallatec.close5.managers.AdManager;
import com.dallatec.close5.managers.SavedSearchLogic;
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.search.AdItems;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.repository.EbayAdRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.infrastucture.ChromeCustomTabsHelper;
import com.dallatec.close5.ui.infrastucture.itemsgrid.BaseItemsFragment;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment;
import com.dallatec.close5.ui.search.viewmodel.SearchResultViewModel;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.Kahuna;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class SearchItemResultsFragment extends BaseItemsFragment implements SwipeRefreshLayout.OnRefreshListener, FilterUpdateInterface, SearchResultViewModel.SearchResultView {
    /**
     * Argument key for the deep-link flag. Only onClose5ItemClicked reads the flag, to send an
     * extra saved-search event.
     */
    private static final String IS_FROM_DEEP_LINK = "is_from_deep_link";
    private static final String LAST_SEARCH_KEYWORD = "last_search_keyword";
    /**
     * Number of grid positions counted as one analytics page. The scroll listener, the page-number
     * dimension and getCurrentPageNumberOfPosition all use it.
     */
    private static final int PAGE_NUMBER_ITEM_COUNT_INTERVAL = 20;

    public static final String KEY_SEARCH = "Search";
    public static final String KEY_TERM = "term";
    public static final String KEY_CAT = "category";
    public static final String TAG = "SearchItemResultsFragment";
    public static final String SHOW_LAST_QUERY_IN_SEACH_BAR = "SHOW_LAST_QUERY_IN_SEACH_BAR";
    public static final String SEARCH_ITEM_RESULT_VIEW = "SEARCH_ITEM_RESULT_VIEW";
    public static final String UP_FROM_DEEPLINK = "upFromDeeplink";

    /**
     * Created when the field is initialised, before injection, but it only uses the injected
     * eventCourier when a custom tab reports a navigation event.
     */
    private CL5CustomTabsCallback customTabsCallback = new CL5CustomTabsCallback();

    private TextView locationTextView;
    public DrawerLayout drawer;
    private ViewStub emptyStateViewStub;
    private View emptyState;
    private TextView filterButton;
    private FilterFragment filterFragment;
    private Toolbar toolbar;
    private TextView toolBarTitle;
    private SearchDialogFragment searchDialogFragment;
    private Subscription querySubscription;
    private MenuItem searchMenuItem;
    private ChromeCustomTabsHelper customTabsHelper;
    /**
     * Last ad batch that held eBay ads. While it is null, gaTrackOnItemsAndAdsDisplayed sends
     * nothing, so a location change nulls it to stop impressions until new ads arrive.
     */
    private AdItems adItems;

    @Inject
    Close5LocationProvider locationProvider;

    @Inject
    public EventService eventService;

    @Inject
    ScreenViewDispatch screenViewDispatch;

    @Inject
    EbayAdRepository ebayAdRepository;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    EventCourier eventCourier;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    AdjustManager adjustManager;

    /**
     * Current search. It starts from the arguments and is replaced by a term-only Category when
     * the user submits a query from the toolbar dialog.
     */
    private Category category;
    private boolean fromDeepLink;
    private SearchResultViewModel resultViewModel;
    /**
     * Search keyword reported in analytics dimension 40. It is set from the ads callback and kept
     * across configuration changes under LAST_SEARCH_KEYWORD.
     */
    private String keyword = "";
    /**
     * Analytics page counter. It rises by one each time the scroll listener sees the itemCount
     * threshold scroll into view, and it is reset to 1 on a fresh result set.
     */
    private int pageNumber = 1;
    /**
     * Grid position that advances pageNumber once it becomes visible. It starts at 0, jumps to 20
     * on the first scroll and then grows by 20 per page.
     */
    private int itemCount = 0;
    /**
     * Also works as a flag: null means no paging listener is attached, and onResume and
     * insertAdsToScreen attach one only then.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Cache for getPostalCode so the geocoder runs only once per result set. It is cleared when a
     * new result set starts.
     */
    private String postalCode;


    /**
     * The fragment must be built here, because parseArguments reads getArguments() without a null
     * check.
     */
    public static SearchItemResultsFragment newInstance(Category category, boolean fromDeepLink) {
        SearchItemResultsFragment fragment = new SearchItemResultsFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_CAT, category);
        args.putBoolean(IS_FROM_DEEP_LINK, fromDeepLink);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything uses locationProvider, the repositories or the
        // trackers.
        Close5Application.getApp().getDataComponents().inject(this);
        resultViewModel = new SearchResultViewModel(this);
        parseArguments();
        if (savedInstanceState != null) {
            // A saved keyword takes precedence over the one read from the arguments, so the
            // analytics keyword survives rotation.
            keyword = savedInstanceState.getString(LAST_SEARCH_KEYWORD, keyword);
        }
    }

    /**
     * setHasOptionsMenu makes the fragment receive onCreateOptionsMenu, where the search menu item
     * is wired up. The up arrow is enabled only when asked for and an action bar exists.
     */
    protected void setBaseContentView(boolean isShowUpButton) {
        setHasOptionsMenu(true);
        if(toolbar != null) ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null && isShowUpButton) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Binds the custom tabs service ahead of time so partner ad links open faster. onDestroy
        // unbinds it.
        customTabsHelper = new ChromeCustomTabsHelper(getActivity());
        customTabsHelper.bind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_search_item_results, container, false);
    }

    void setTitle(String title) {
        toolBarTitle.setText(title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locationTextView = (TextView) view.findViewById(R.id.distance_text_view);
        locationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchUpdateLocation();
            }
        });

        emptyStateViewStub = (ViewStub) view.findViewById(R.id.empty_state_view_stub);
        filterButton = (TextView) view.findViewById(R.id.filter_button);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // The filter drawer is a child fragment declared in this layout. It must exist here,
        // because initFilter and the first retrieval read its options.
        filterFragment =  (FilterFragment) getChildFragmentManager().findFragmentById(R.id.filter_drawer);

        toolBarTitle = (TextView) toolbar.findViewById(R.id.title);


        // The layout root is cast to DrawerLayout, so fragment_search_item_results must have a
        // DrawerLayout at its root.
        drawer = (DrawerLayout) view;
        initToolbar();
        setBaseContentView(true);
        setTitle(getTitle());
        // Clears the toolbar's own title so that only the custom title view shows the search name.
        toolbar.setTitle("");
        initFilter();
        // Sets the filter label from any filters the drawer already holds, for example "Filter
        // (2)" when two are set.
        updateFilterButton(filterFragment.getNumberOfFilters());

        // First fetch: offset 0, the saved radius and the current filter options. The results
        // arrive later through addResultToScreen or showNoResultPage.
        resultViewModel.retrieveResultsFor(category, Utils.getRadius(getContext()), 0, filterFragment.getOptions());
        // Needs the inherited recyclerView and itemListAdapter to be ready by this point, which is
        // why it runs after super.onViewCreated.
        initCloseBayImpressionListener();
    }

    /**
     * Sends an impression to the ad repository each time an eBay ad cell is attached to the
     * window. An ad that scrolls off and back on screen therefore reports again.
     */
    private void initCloseBayImpressionListener() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                int viewType = itemListAdapter.getItemViewType(position);

                if (viewType == BaseItem.TYPE_EBAY_AD) {
                    Log.d("initCloseBayImpression", "fired");
                    ebayAdRepository.sendImpressionToEbay();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header text, since the location or radius may have changed while the user
        // was away.
        updateLocationText();
        // After onStop the listener is null, so coming back sends the impression event again and
        // reattaches paging.
        if(onScrollListener == null){
            gaTrackOnItemsAndAdsDisplayed();
            initScrollListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the paging listener and nulls it, so onResume can tell that it must be set up
        // again.
        recyclerView.removeOnScrollListener(onScrollListener);
        onScrollListener = null;
        resultViewModel.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the keyword so onCreate can restore it.
        outState.putString(LAST_SEARCH_KEYWORD, keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        customTabsHelper.unbind();
        // Stops listening to a search dialog's query stream that may still be active.
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled location picker keeps the current results as they are.
        if (resultCode == Activity.RESULT_CANCELED) {
            //  cancelled and do nothing, we don't need to reload default items
        } else {
            if (requestCode == Close5Constants.REQUEST_UPDATE_LOCATION) {
                if (resultCode == Close5Constants.RESULT_UPDATE_LOCATION_SUCCESS) {
                    // Drops the old ads so impression tracking waits for ads that match the new
                    // location, then fetches again from offset 0.
                    adItems = null;
                    updateLocationText();
                    resultViewModel.retrieveResultsFor(category, Utils.getRadius(getContext()), 0, filterFragment.getOptions());
                }
            }
        }
    }

    @Override
    protected boolean enableSwipeToRefresh() {
        return true;
    }

    /**
     * Makes this fragment the drawer's option listener, so filter changes arrive in
     * onOptionsMapUpdated. The button hides the keyboard and opens the drawer from the end edge.
     */
    private void initFilter() {
        filterButton.setVisibility(View.VISIBLE);
        filterFragment.setOptionsUpdateListener(this);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearKeyboard();
                filterFragment.showFilters();
                drawer.openDrawer(Gravity.END);
            }
        });
        filterFragment.setDrawer(drawer);
    }

    @Override
    public int getNumberOfCols() {
        return 3;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Installs the span lookup after the base class creates layoutManager, so banners can span
        // the full row.
        layoutManager.setSpanSizeLookup(getSpanSizeLookup());
    }

    @NonNull
    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        // With 3 columns, an item or ad fills one cell and a banner takes all 3, so a banner
        // always sits on its own row.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (itemListAdapter.getItemViewType(position)) {
                    case BaseItem.TYPE_CLOSE5_ITEM:
                    case BaseItem.TYPE_EBAY_AD:
                        return 1;
                    case BaseItem.TYPE_BANNER:
                        return getNumberOfCols();
                    default:
                        return -1;
                }
            }
        };
    }

    /**
     * Reads category, deep-link flag and keyword from the arguments. A missing flag means false
     * and a missing keyword means an empty string.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        category = bundle.getParcelable(KEY_CAT);
        fromDeepLink = bundle.getBoolean(IS_FROM_DEEP_LINK, false);
        keyword = bundle.getString(LAST_SEARCH_KEYWORD, "");
    }

    /**
     * A category browse (non-empty category code) shows the category's display name. A free-text
     * search shows the typed term.
     */
    public String getTitle() {
        return (category.category != null && category.category.length() > 0) ? category.name : category.term;
    }

    /**
     * If the address is "Unknown", the header becomes a red bold "change location" prompt.
     * Otherwise it shows the radius and place; an empty address shows as "Current Location". With
     * a radius string of "5" the text reads "5mi in Current Location".
     */
    private void updateLocationText() {
        String locationString = Utils.getHumanReadableAddress(getContext());

        if(locationString.equals("Unknown")) {

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c5red));
            // The custom-font text is wrapped in a SpannableString so the colour span can cover
            // its whole length.
            Spannable locationTextHighlight = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf", getString(R.string.string_change_location), getActivity()));

            locationTextHighlight.setSpan(foregroundColorSpan, 0, locationTextHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            locationTextView.setText(locationTextHighlight);

        }
        else {
        String textToDisplay = "<b>" + Utils.getRadiusString(Utils.getRadius(getContext())) + "mi</b> in "
                + "<b>" + (locationString.isEmpty() ? "Current Location" : locationString) + "</b>";
            locationTextView.setText(Utils.fromHtml(textToDisplay), TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * REQUEST_UPDATE_LOCATION is matched in onActivityResult.
     */
    private void launchUpdateLocation() {
        // The result comes back in onActivityResult. Only RESULT_UPDATE_LOCATION_SUCCESS triggers
        // a new fetch.
        Intent data = new Intent(getContext(), SelectLocationActivity.class);
        startActivityForResult(data, Close5Constants.REQUEST_UPDATE_LOCATION);
        gaTrackUpdateLocation();
    }

    private void gaTrackUpdateLocation(){
        DispatchedEvent.Builder ddlbuilder=DispatchedEvent.withGoogleTracker("SearchFilter").addCategory("ResultsSearch").addLabel("Location");
        courier.dispatchEvent(ddlbuilder.build());
    }

    @Override
    public void onRefresh() {
        // Does nothing until a category exists. Otherwise it clears the grid and fetches from
        // offset 0 with the current filters.
        if (category != null) {
            itemListAdapter.clear();
            resultViewModel.retrieveResultsFor(category, Utils.getRadius(getContext()), 0, filterFragment.getOptions());
        }
    }

    @Override
    public void addResultToScreen(List<Close5Item> itemLists, int numberOfResult, String term, boolean isCategory, int minPrice, int maxPrice, int numberOfResultSize) {
        filterFragment.getPriceRangeAttribute().setMinRange(minPrice);
        filterFragment.getPriceRangeAttribute().setMaxRange(maxPrice);
        filterFragment.setResultsNumber(numberOfResultSize);
        // Category browses and term searches go to different screen views. Both report the size of
        // this batch only.
        if (isCategory) {
            gaTrackResultsSearchBrowseView(String.valueOf(itemLists.size()), Utils.getRadiusString(Utils.getRadius(getActivity())));
        } else {
            trackResultsSearchScreenView(term, String.valueOf(itemLists.size()));
        }
        if (numberOfResult == 0) {
            postalCode = null;
            pageNumber = 1;
            itemCount = 0;
            adItems = null;
            // Removes the paging listener without attaching a new one. insertAdsToScreen or the
            // next onResume attaches it once ads or the screen come back.
            recyclerView.removeOnScrollListener(onScrollListener);
            onScrollListener = null;
            itemListAdapter.clear();
            // Sends an attribution event with the content IDs and search term of the first batch.
            AdjustEvent page = AdjustManager.withToken("YOUR_ADJUST_EVENT_TOKEN")
                    .addContentIds(itemLists)
                    .addSearchString(term)
                    .build();
            adjustManager.trackEvent(page);
        }

        // Runs for both fresh and follow-up batches, so later pages are appended to what is shown.
        addClose5Items(itemLists);

    }

    public void gaTrackResultsSearchBrowseView(final String numberofResultSize,final String distance){
        // Looks up the saved location asynchronously and sends the screen view when it resolves.
        // The Apptentive engage below runs right away and does not wait for it.
        LocationRequest.getGeoLocation(getContext(), locationProvider, locationProvider.getSavedLocation())
                .subscribe(new Action1<Close5Location>() {
                               @Override
                               public void call(Close5Location c5Loc) {
                                   screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("ResultsBrowse")
                                           .appendDimension(13,c5Loc.getLocationName())
                                           .appendDimension(46,getTargetLocation())
                                           .appendDimension(43,numberofResultSize)
                                           .appendDimension(21,provider.getEncEmail())
                                           .appendDimension(20,provider.getUserId())
                                           .appendDimension(44,distance)
                                           .build());
                               }
                           }
                );
        Apptentive.engage(getActivity(), "ResultsBrowseGrid");
    }

    public void trackResultsSearchScreenView(final String query,final String numberofResultSize){
        // Same asynchronous pattern as the browse view, with the query added as dimension 40 and
        // the radius read at the time the location resolves.
        LocationRequest.getGeoLocation(getContext(), locationProvider, locationProvider.getSavedLocation())
                .subscribe(new Action1<Close5Location>() {
                               @Override
                               public void call(Close5Location close5Location) {
                                   screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("ResultsSearch")
                                           .appendDimension(13,close5Location.getLocationName())
                                           .appendDimension(46,getTargetLocation())
                                           .appendDimension(40,query)
                                           .appendDimension(43,numberofResultSize)
                                           .appendDimension(44,Utils.getRadiusString(Utils.getRadius(getActivity())))
                                           .appendDimension(21,provider.getEncEmail())
                                           .appendDimension(20,provider.getUserId())
                                           .build());
                               }
                           }
                );
        Apptentive.engage(getActivity(), "ResultsSearchGrid");
    }

    /**
     * Builds a platform Location with an empty provider from the saved coordinates and returns
     * Location.toString(), so the dimension holds that full debug string and not bare coordinates.
     */
    private String getTargetLocation() {
        Location location = new Location("");
        location.setLatitude(locationProvider.getSavedLocation().getLatitude());
        location.setLongitude(locationProvider.getSavedLocation().getLongitude());
        return location.toString();
    }


    @Override
    public void insertAdsToScreen(AdItems adItems, String keyword) {
        // The keyword from the ads response becomes the keyword used by all later analytics
        // events.
        this.keyword = keyword;
        itemListAdapter.stitchAds(adItems);
        // Ads are stitched in every time, but tracking starts only for batches that contain eBay
        // ads and only when no paging listener is attached yet. That stops a listener from being
        // attached twice.
        if(adItems.getEbayAds() != null && onScrollListener == null) {
            this.adItems = adItems;
            gaTrackOnItemsAndAdsDisplayed();
            initScrollListener();
        }
    }

    private void initScrollListener() {
        // Moves to the next analytics page when the itemCount threshold position lies within the
        // visible range and the list has scrolled past its first row. For example, with itemCount
        // at 20 and positions 15 to 23 visible, pageNumber goes to 2, itemCount to 40, and
        // impressions are sent again. Pages only go up; scrolling back up never lowers them.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Visibility is checked before the threshold moves from 0 to 20. On the very first
                // scroll, position 0 is visible, so one page step can happen straight away if the
                // first completely visible position is above 0.
                boolean isVisible = itemCount >= firstVisibleItem && itemCount <= lastVisibleItem;
                if (itemCount == 0)
                    itemCount = PAGE_NUMBER_ITEM_COUNT_INTERVAL;
                if (isVisible && firstVisiblePosition > 0) {
                    pageNumber++;
                    itemCount += PAGE_NUMBER_ITEM_COUNT_INTERVAL;
                    gaTrackOnItemsAndAdsDisplayed();
                }
            }
		};
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void gaTrackOnItemsAndAdsDisplayed() {
        // Sends nothing until an ad batch with eBay ads has been stored.
        if(adItems != null && adItems.getEbayAds() != null){
        DispatchedEvent.Builder gaEventBuilder= DispatchedEvent.withGoogleTracker("ResultsImpressions")
                .addCategory("ResultsSearch")
                .addAction("ResultsImpressions")
                .appendDimension(40,keyword)
                .appendDimension(43,String.valueOf(getAdManager().getNumberOfItemsAndEbayAds()))
                .appendDimension(41,String.valueOf(pageNumber))
                .appendDimension(45, getPostalCode())
                .appendDimension(20, provider.getUserId())
                .appendDimension(21, provider.getEncEmail())
                .appendDimension(44, Utils.getRadiusString(Utils.getRadius(getActivity())))
                .appendDimension(46,getTargetLocation());
        // Adds one promotion per organic item or eBay ad, with its 1-based list position. Other
        // types such as banners are skipped but still use up a position. For item, ad, banner,
        // item the promotions are organic 1, partner_ebay 2 and organic 4.
        for (int i = 0; i < getAdManager().getAllItemsList().size(); i++) {
            BaseItem baseItem = (BaseItem) getAdManager().getAllItemsList().get(i);
            String promoName = null;
            if (baseItem.getItemType() == BaseItem.TYPE_CLOSE5_ITEM) {
                promoName = "organic";
            } else if (baseItem.getItemType() == BaseItem.TYPE_EBAY_AD) {
                promoName = "partner_ebay";
            }
            if (!TextUtils.isEmpty(promoName)) {
                Promotion promotion = getPromotion(baseItem.getItemId(),
                        promoName, String.valueOf(i+1));
                gaEventBuilder.addPromotion(promotion);
            }
        }
        eventCourier.dispatchEvent(gaEventBuilder.build());
        }
    }

    /**
     * Reverse-geocodes the saved coordinates once and caches the first address's postal code. No
     * address or an IOException leaves it null, so the next call tries again. Geocoder does
     * blocking work on the calling thread.
     */
    private String getPostalCode() {
        if(postalCode == null) {
            Close5Location signInLocation = locationProvider.getSavedLocation();
            double latitude = signInLocation.getLatitude();
            double longitude = signInLocation.getLongitude();
            Geocoder gcd = new Geocoder(Close5Application.getApp().getApplicationContext(), Locale.getDefault());
            try {
                List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                if (addresses.size() > 0) {
                    postalCode =  gcd.getFromLocation(latitude, longitude, 1).get(0).getPostalCode();
                } else {
                    postalCode =  null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                postalCode =  null;
            }
        }
        return postalCode;
    }

    @Override
    public void showNoResultPage(List<Close5Item> itemLists, String term, boolean isCategory) {
        // Clears the grid and sends a no-results event with the term, then still shows whatever
        // items the view model sent with the response.
        filterFragment.setResultsNumber(0);
        itemListAdapter.clear();

        DispatchedEvent event = DispatchedEvent.withGoogleTracker("NoResultsFound")
                .addCategory("SearchResults")
                .addLabel(term)
                .build();
        eventCourier.dispatchEvent(event);

        addClose5Items(itemLists);
    }

    @Override
    public void showLoadingIcon(boolean shouldLoad) {
        swipeRefreshLayout.setRefreshing(shouldLoad);
    }

    @Override
    public void setTodayTrendingTextVisible(boolean visible) {
        itemListAdapter.setTodayTrendingTextVisibility(visible);
    }

    @Override
    public void onError() {
        SnackBarUtils.snackbarWithText(R.string.error_items_not_found, getView());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinishLoading() {
        onLoadDone();
    }

    @Override
    public void showEmptyScreen(boolean shouldShow) {
        filterFragment.setResultsNumber(0);
        swipeRefreshLayout.setRefreshing(false);
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls just
        // toggle visibility between it and the grid.
        if (emptyState == null) {
            emptyState = emptyStateViewStub.inflate();
        }
        recyclerView.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        emptyState.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickItem(BaseItem item, String url) {
        // Organic items open the detail screen and eBay ads open their URL in a custom tab. Any
        // other type, such as a banner, does nothing.
        switch (item.getItemType()) {
            case BaseItem.TYPE_CLOSE5_ITEM:
                onClose5ItemClicked(item.getItemId(), item.getPosition());
                break;

            case BaseItem.TYPE_EBAY_AD:
                onEbayAdClicked(item.getItemId(), url, item.getPosition());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickLike(BaseItem item) {
        //DO NOTHING
    }

    private void onClose5ItemClicked(String itemId,int position) {
        // Logs whether the search was by term or by category, based on whether the category has an
        // id, and schedules the saved-search job on each item view.
        eventService.logEvent("Item View", KEY_SEARCH, category.id == null ? KEY_TERM : KEY_CAT, null);
        SavedSearchLogic.scheduleJob(sharedPreferences);

        if (fromDeepLink) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("SavedSearchItemViewed")
                    .addCategory("SavedSearch");
            eventCourier.dispatchEvent(builder.build());
        }

        boolean useCat = false;
        String term;
        // The detail screen gets the category code with useCat true for a category browse, or the
        // free-text term otherwise, matching how getTitle decides.
        if (category.category != null && category.category.length() > 0){
            term = category.category;
            useCat = true;
        }
        else{
            term = category.term;
        }
        ItemDetailActivity.startActivity(itemId, term, useCat, false, getContext());

        gaTrackOnClose5ItemClicked(itemId,position);
    }

    private void gaTrackOnClose5ItemClicked(String itemId,int position){
        DispatchedEvent.Builder gaEventBuilder= DispatchedEvent.withGoogleTracker("ViewItem")
                .addCategory("ResultsSearch");
        courier.dispatchEvent(gaEventBuilder.build());
        // Reports the organic click with a 1-based position through the same click events used for
        // ads.
        gaTrackOnCloseBayItemClicked("organic","organic",itemId, position+1);
    }

    private void onEbayAdClicked(final String itemId, String url, int position) {
        Uri uri = Uri.parse(url);
        // The session is tied to customTabsCallback, so closing the tab before navigation ends is
        // reported as a cancel event.
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(customTabsHelper.getSession(customTabsCallback));
        intentBuilder.enableUrlBarHiding();
        intentBuilder.setShowTitle(true);
        intentBuilder.addMenuItem(getString(R.string.share_via), createPendingShareIntent(url));
        intentBuilder.addMenuItem(getString(R.string.about_ebay_listing_title), createDialogIntent());
        // "Open in eBay" appears only when the eBay app is installed. The share and "about this
        // listing" items are always added.
        if (Utils.isEbayAppInstalled(getActivity())) {
            intentBuilder.addMenuItem(getString(R.string.open_in_ebay), createPendingOpenInEbayIntent(itemId, url));
        }
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(getContext(), uri);

        gaTrackOnCloseBayItemClicked("partner=ebay;partneradid=" + itemId, "partner_ebay",itemId, position+1);
    }

    /**
     * Sends two events that differ only in event name, category and action, then sends a pVIP
     * screen view. Position is expected to be 1-based; a negative value sends a null promotion
     * position.
     */
    private void gaTrackOnCloseBayItemClicked(String label,String promoName,String itemId,int position){
        DispatchedEvent.Builder gaEventBuilder0= DispatchedEvent.withGoogleTracker("ResultsAdClick")
                .addCategory("ResultsSearch")
                .addAction("R2SExternalBegin")
                .addLabel(label)
                .appendDimension(40,keyword)
                .appendDimension(45, getPostalCode())
                .appendDimension(41, getCurrentPageNumberOfPosition(position))
                .appendDimension(42,String.valueOf(PAGE_NUMBER_ITEM_COUNT_INTERVAL))
                .appendDimension(43,String.valueOf(getAdManager().getNumberOfItemsAndEbayAds()))
                .appendDimension(20, provider.getUserId())
                .appendDimension(21, provider.getEncEmail())
                .appendDimension(44, Utils.getRadiusString(Utils.getRadius(getActivity())))
                .appendDimension(46,getTargetLocation())
                .addPromotion(getPromotion(itemId, promoName, position >= 0 ? String.valueOf(position) : null));
        courier.dispatchEvent(gaEventBuilder0.build());

        DispatchedEvent.Builder gaEventBuilder= DispatchedEvent.withGoogleTracker("R2SExternalBegin")
                .addCategory("pVIP")
                .addLabel(label)
                .appendDimension(40,keyword)
                .appendDimension(45, getPostalCode())
                .appendDimension(41, getCurrentPageNumberOfPosition(position))
                .appendDimension(42,String.valueOf(PAGE_NUMBER_ITEM_COUNT_INTERVAL))
                .appendDimension(43,String.valueOf(getAdManager().getNumberOfItemsAndEbayAds()))
                .appendDimension(20, provider.getUserId())
                .appendDimension(21, provider.getEncEmail())
                .appendDimension(44, Utils.getRadiusString(Utils.getRadius(getActivity())))
                .appendDimension(46,getTargetLocation())
                .addPromotion(getPromotion(itemId, promoName, position >= 0 ? String.valueOf(position) : null));
        courier.dispatchEvent(gaEventBuilder.build());

        screenDispatch.dispatchScreenView(DispatchedScreen.withName("pVIP")
                .appendDimension(1, "pVIP")
                .build());
    }

    /**
     * Maps a 1-based position to its 20-item analytics page. For example, position 25 gives 25 /
     * 20 + 1 = 2.
     */
    private String getCurrentPageNumberOfPosition(int position) {
        int pageNumber = (position / 20) + 1;
        return String.valueOf(pageNumber);
    }

    private Promotion getPromotion(String itemId,String promoName,String promoPosition) {
        Promotion promotion = new Promotion();
        promotion.setId(itemId);
        promotion.setName(promoName);
        promotion.setPosition(promoPosition);
        return promotion;
    }

    private PendingIntent createPendingOpenInEbayIntent(String itemId, String ebayItemUrl) {
        // Takes the text between the first and last '|' of the item id, so "a|123|b" gives "123".
        // The id must hold at least two '|' characters, or substring throws.
        String ebayId = itemId.substring(itemId.indexOf("|") + 1, itemId.lastIndexOf("|"));
        String ebayUrl = null;
        try {
            ebayUrl = URLEncoder.encode(ebayItemUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Builds a deep link into the eBay app, with the web URL URL-encoded as the referrer.
        String fullEbayUrl = "ebay://link/?nav=item.view&id=" + ebayId + "&referrer=" + ebayUrl;
        Intent ebayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullEbayUrl));

        // The broadcast receiver gets the real intent as an extra, so it can record the menu
        // action before passing it on.
        Intent actionIntent =new Intent(getContext(), CloseBayGABroadcastReceiver.class);
        actionIntent.setAction("com.dallatec.close5.intent.CLOSEBAY_INTENT");
        actionIntent.putExtra("EXTRA_CHROME_TYPE", "TYPE_OPEN_EBAY");
        actionIntent.putExtra("EXTRA_CHROME_PENDING_INTENT", ebayIntent);
        // Request codes 100 and 200 keep the open and share PendingIntents apart. Both broadcasts
        // share the same action and component, and extras do not count when PendingIntents are
        // matched, so one code would let FLAG_UPDATE_CURRENT overwrite the other's extras.
        return PendingIntent.getBroadcast(getContext(), 100, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createPendingShareIntent(String ebayItemUrl) {
        Intent shareEbayIntent = new Intent(Intent.ACTION_SEND);
        shareEbayIntent.setType("text/plain");
        shareEbayIntent.putExtra(Intent.EXTRA_TEXT, ebayItemUrl);

        Intent actionIntent =new Intent(getContext(), CloseBayGABroadcastReceiver.class);
        actionIntent.setAction("com.dallatec.close5.intent.CLOSEBAY_INTENT");
        actionIntent.putExtra("EXTRA_CHROME_TYPE", "TYPE_SHARE_EBAY");
        actionIntent.putExtra("EXTRA_CHROME_PENDING_INTENT", shareEbayIntent);
        return PendingIntent.getBroadcast(getContext(), 200, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createDialogIntent() {
        Intent actionIntent =new Intent(getContext(), AboutListingDialogActivity.class);
        return PendingIntent.getActivity(getContext(), 0, actionIntent, 00000000);
    }

    @Override
    public void onLoadMoreItems() {
        // Loads the next page for the current category and radius. Paging state is kept in the
        // view model.
        resultViewModel.loadMoreItems(category, Utils.getRadius(getContext()));
    }

    public Category getCategory() {
        return category;
    }

    public void trackGaEvent(String gaEvent) {
        Apptentive.engage(getActivity(), gaEvent);
    }

    @Override
    public void onOptionsMapUpdated(Map<String, String> options, int numOfFilters) {
        updateFilterButton(numOfFilters);
        if (category != null) {
            itemListAdapter.clear();
            resultViewModel.retrieveResultsFor(category, Utils.getRadius(getContext()), 0, options);
        }
    }

    /**
     * Makes the layout's toolbar the activity's action bar with the up arrow enabled.
     * setBaseContentView repeats this afterwards.
     */
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void updateFilterButton(int numOfFilters) {
        // For example 2 filters gives "Filter (2)" and 0 gives just "Filter".
        filterButton.setText("Filter" + (numOfFilters > 0 ? " (" + numOfFilters + ")" : ""));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        // Wires the search icon each time the menu is created.
        launchSearchDialog(menu);

    }

    private void launchSearchDialog(Menu menu) {
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each tap creates a new dialog that shows the last query, then subscribes to that
                // dialog's query stream.
                searchDialogFragment = new SearchDialogFragment();
                Bundle args = new Bundle();
                args.putBoolean(SHOW_LAST_QUERY_IN_SEACH_BAR, true);
                searchDialogFragment.setArguments(args);
                searchDialogFragment.show(getActivity().getSupportFragmentManager(), null);
                querySubmitedEvent();
                return true;
            }
        });

    }

    private void trackUserSearch(){
        LocationRequest.getGeoLocation(getContext(), locationProvider, locationProvider.getSavedLocation())
                .subscribe(new Action1<Close5Location>() {
                               @Override
                               public void call(Close5Location c5Loc) {
                                   DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("Search").addCategory("ResultsSearch")
                                           .addLabel("SearchByFreeText")
                                           .appendDimension(13,c5Loc.getLocationName());
                                   courier.dispatchEvent(builder.build());
                               }
                           }
                );
        Apptentive.engage(getActivity(), "ResultsSearchGrid");
    }

    private void onSubmitValidQueryFromToolbar(String value) {
        // Sends the search event before checking the location, so it is recorded even if the
        // search is refused.
        trackUserSearch();
        if (isLocationValid()) {
            EventBuilder builder = new EventBuilder("Searched Item");
            Kahuna.getInstance().track(builder.addProperty("keyword",value).build());
            // Replaces the current category with a term-only one, so refresh, filters, load-more
            // and item clicks all use the typed query from then on.
            Category searchByTermCategory = new Category();
            searchByTermCategory.term = value;
            searchByTermCategory.category = null;
            category = searchByTermCategory;
            loadSearchItemResult(searchByTermCategory, value);
            setTitle(getTitle());
            clearKeyboard();
        }
        else{
            // Without a usable saved location no search runs. An alert is shown and a handled
            // exception is logged.
            Utils.buildAlertDialog(getActivity(), R.string.error_title, R.string.error_offer_location).show();
            Crittercism.logHandledException(new Throwable("onSubmitValidQueryFromToolbar Error"));
        }
    }
    private void loadSearchItemResult(Category category, String uriHostPath) {
        if (category != null) {
            itemListAdapter.clear();
            // Fetches with null filter options, so drawer filters are not applied to a search
            // typed in the toolbar.
            resultViewModel.retrieveResultsFor(category, Utils.getRadius(getContext()), 0, null);
        }
    }

    private void clearKeyboard() {
        searchMenuItem.collapseActionView();
    }

    /**
     * A location counts as valid only when the saved location can be exported to a platform
     * Location.
     */
    private boolean isLocationValid() {
        return !(locationProvider.getSavedLocation().exportToLocation() == null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            // Up navigation depends on how the activity was started. A uri_host_path extra
            // rebuilds MainActivity on its search section, a deep-link flag rebuilds MainActivity
            // alone, and otherwise the activity just finishes.
            case android.R.id.home:
                gaTrackSearchBack();
                if (getActivity().getIntent().getStringExtra("uri_host_path") != null) {
                    handleUpNavToSearchCategories();
                } else if (getActivity().getIntent().getBooleanExtra(UP_FROM_DEEPLINK, false)) {
                    handleUpNavToHome();
                } else {
                    getActivity().finish();
                }
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
        }
        return retval;
    }

    private void gaTrackSearchBack(){
        DispatchedEvent.Builder ddlbuilder=DispatchedEvent.withGoogleTracker("Back").addCategory("Search");
        courier.dispatchEvent(ddlbuilder.build());
    }

    private void handleUpNavToSearchCategories() {
        // TaskStackBuilder starts MainActivity as a new back stack, so up from a link lands inside
        // the app and does not leave it.
        TaskStackBuilder.create(getActivity())
                .addNextIntent(new Intent(getActivity(), MainActivity.class)
                        .putExtra("nav_item_key", 1))
                .startActivities();
    }

    private void handleUpNavToHome() {
        TaskStackBuilder.create(getActivity())
                .addNextIntent(new Intent(getActivity(), MainActivity.class))
                .startActivities();
    }

    @Override
    public AdManager getAdManager() {
        return itemListAdapter.getAdManager();
    }

    private void querySubmitedEvent() {
        // Drops the previous dialog's subscription so an earlier dialog cannot also submit
        // queries.
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
        // Each value from the stream is cast to String and treated as a submitted query.
        querySubscription = searchDialogFragment.querySubmitedEvent().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onSubmitValidQueryFromToolbar((String)o);
            }
        });
    }

    /**
     * Reports an ad tab that the user closes before its page finishes loading. It is non-static,
     * so it reaches the enclosing fragment's eventCourier.
     */
    public class CL5CustomTabsCallback extends CustomTabsCallback {

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            super.onNavigationEvent(navigationEvent, extras);
            // Only NAVIGATION_ABORTED is tracked. All other navigation events pass through to the
            // base class alone.
            if (navigationEvent == NAVIGATION_ABORTED) {

                DispatchedEvent.Builder both= DispatchedEvent.withGoogleTracker("eBayItemCancel").addCategory("ResultsSearch");
                eventCourier.dispatchEvent(both.build());
            }
        }

        @Override
        public void extraCallback(String callbackName, Bundle args) {
            super.extraCallback(callbackName, args);
        }
    }

}
