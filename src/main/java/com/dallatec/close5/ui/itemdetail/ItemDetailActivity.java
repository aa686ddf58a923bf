/*
 * Shows one marketplace listing. The activity starts from a full item extra, an "itemId" extra or
 * a data URI; onCreate binds the views, and every onResume locks the interactive views and asks
 * ItemDetailViewModel to fetch the item. The view model answers through the presenter callbacks:
 * showItem fills photos, price, location, comments and owner details, and the role-and-status
 * callbacks set the sold badge, edit button and blocked/buyer controls. Watch, comment, report and
 * chat/offer actions first check sign-in and otherwise open LoginSignUpActivity with a "from" tag,
 * which onSignInReturned uses to replay the action. Rx work is collected in a
 * CompositeSubscription cleared in onStop, and the activity listens on the application bus between
 * onCreate and onDestroy.
 */
package com.dallatec.close5.ui.itemdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adjust.sdk.AdjustEvent;
import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.social.Facebook;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.Comment;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.event.BlockStateChanged;
import com.dallatec.close5.model.event.ItemDetailsChanged;
import com.dallatec.close5.model.event.NewFavoriteItemEvent;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.conversation.ConversationActivity;
import com.dallatec.close5.ui.discoverynew.ModularRecyclerViewAdapter;
import com.dallatec.close5.ui.discoverynew.options.MainAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.OnModuleUpdateListenerInterface;
import com.dallatec.close5.ui.edititem.EditItemActivity;
import com.dallatec.close5.ui.infrastucture.progress.ContentRefreshProgressBar;
import com.dallatec.close5.ui.login.LoginSignUpActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferFragment;
import com.dallatec.close5.ui.mapview.FullMapActivity;
import com.dallatec.close5.ui.modalbottomsheet.BaseReportModalBottomSheet;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.IntentUtils;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.utils.StackGenerator;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.kahuna.sdk.Kahuna;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the view model's presenter, the image pager, the offer keyboard and the report
 * bottom-sheet listener interfaces, so all of those components report back into this single
 * screen.
 */
public class ItemDetailActivity extends BaseActivity implements
        FragmentManager.OnBackStackChangedListener, ImagePagerAdapter.ImagePagerAdapterListener, ItemDetailViewModel.ItemDetailPresenter,
        MakeOfferFragment.MakeOfferFragmentListener, BaseReportModalBottomSheet.BottomSheetOptionClickCallback {

    /**
     * Result code for the full-image screen; its result carries "selected_image_index_activity",
     * which onActivityResult uses to jump the gallery to that page without animation.
     */
    public static final int FULL_IMAGE_REQUEST_CODE = 102;

    private static final float MAP_ZOOM_LEVEL = 13;

    /**
     * Filled by the chat component's inject call in onCreate. They stay null until that line, so
     * nothing may use them earlier in onCreate.
     */
    @Inject AuthProvider authProvider;
    @Inject Close5LocationProvider locationProvider;
    @Inject UserRepository userRepository;
    @Inject Bus eventBus;

    /**
     * Extra keys written by the search-aware startActivity overload.
     */
    private static final String SEARCH_TERM_EXTRA = "search_term_extra";
    private static final String IS_CATEGORY_EXTRA = "is_category_extra";

    @Inject Facebook facebookShare;
    @Inject DeepLinkManager deepLinkManager;
    @Inject AdjustManager adjustManager;
    @Inject EbayCloseBayEPNService ebayCloseBayEPNService;
    /**
     * Two injections of the same type. Report and similar-item impression events go through
     * eventCourier, and the other analytics events go through courier.
     */
    @Inject EventCourier courier;
    @Inject ScreenViewDispatch screenDispatch;
    @Inject EventService eventService;
    @Inject EventCourier eventCourier;

    /**
     * Reason codes passed to the view model's reportItem after titleReasonMap translates the
     * bottom-sheet title, and matched again in gaTrackReportItem to pick a label.
     */
    private static final String NOT_BTN = "fake";
    private static final String SPAM_BTN = "scam";
    private static final String OFFENSIVE_BTN = "offensive";
    private static final String PROHIBITED_BTN = "prohibited";


    /**
     * Analytics labels. The first four label report reasons in gaTrackReportItem; the rest label
     * share targets in shareItem.
     */
    private static final String NOT = "NotAnItem";
    private static final String SPAM = "Spam";
    private static final String OFFENSIVE = "Offensive";
    private static final String PROHIBITED = "Prohibited";
    private static final String OTHER = "Other";
    private static final String EMAIL = "Email";
    private static final String TEXT = "Text";
    private static final String Fb = "Fb";
    private static final String TWITTER = "Twitter";

    private static final String CANCEL = "Cancel";

    private TextView descriptionTextView;
    private LinearLayout commentsContainer;
    private View messagesBtn;
    private View buyerContainer;
    private View chatBtn;
    private ImageView watchButton;
    private TextView editItemBtn;
    private View locationParent;
    private View offerBtn;
    private View mainImageGrad;
    private View favButtonContainer;
    private ContentRefreshProgressBar progressBar;

    /**
     * Resolved again by loadItem on every resume. It is used for the fetch, for the "{itemId}"
     * variable of the similar-items module and for the re-fetch after an item-change bus event.
     */
    private String itemId;

    /**
     * Comes from the "item" extra, or stays null until showItem stores the fetched copy. Many
     * click handlers dereference it and so assume one of those has happened.
     */
    private Close5Item item;
    /**
     * Set by showItem and setUser. The role/status callbacks read user.isBlocked from it, and bus
     * block events update it.
     */
    private User user;
    private TextView priceTextView;
    private TextView priceTypeTextView;
    private ViewGroup imageAdapterContainer;
    private TextView sellerUsername;
    private TextView itemLocationCardTextView;
    private TextView itemLocationDistanceTextView;
    private TextView itemPosted;
    private TextView viewCount;
    private TextView imgItemSold;
    private TextView commentsCountTextView;
    private TextView showMoreView;
    private ImageView sellerProfileImage;
    private TextView viewCommentsBtn;
    private View commentsCard;
    private View reportButton;
    private View upButton;
    private View profileLayout;
    private View mapCircle;
    private ImageView transitionView;
    private ViewFlipper priceViewFlipper;
    private ViewPager galleryViewPager;
    private CirclePageIndicator scrollIndicator;
    private ImagePagerAdapter adapter;
    private TextView sellerProfileInitial;
    private View sellerProfileImageContainer;
    private View firmPriceView;
    private NestedScrollView nestedScrollView;

    /**
     * Local copy of the watch state: recomputed in showItem and flipped in onSuccessWatch.
     * watchItemToggle uses it to choose between watching and unwatching.
     */
    private boolean itemWatched;
    /**
     * Guard so the similar-items list is built only once per activity instance, even though
     * showItem runs on every resume.
     */
    private boolean similarLoaded;
    /**
     * Last value passed to setIsBlocked. It is kept so a bus block event can recompute visibility
     * without knowing the item's role/status case.
     */
    private boolean shouldShowBuyer;
    /**
     * Read with getBoolean, so a missing "deepLink" extra gives false. dispatchEvent unboxes it.
     */
    private Boolean isFromSavedSearchDeepLink;
    private TextView blockBar;
    private ItemDetailViewModel itemDetailViewModel;
    /**
     * Created only when Facebook publish permission has to be requested. onActivityResult forwards
     * results whose request code matches none of its own cases to it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the screen's short-lived subscriptions. clear() in onStop unsubscribes them but keeps
     * the composite usable, so later subscriptions can still be added after a restart.
     */
    private CompositeSubscription composite = new CompositeSubscription();
    /**
     * Kept outside composite, so a pending Facebook link survives onStop and is cancelled only in
     * onDestroy.
     */
    private Subscription fbShareSubscription;

    private RecyclerView recyclerView;
    private ModularRecyclerViewAdapter discoveryAdapter;
    private MainAdapterModule mainModule;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Set by onItemDetailsChange so the next showItem reloads the photo pager even though it
     * already has pages. showItem resets it.
     */
    private boolean itemDetailChangedBool;
    /**
     * Maps each localized report title, as the bottom sheet returns it, to a reason code. It is
     * filled in initalizeReportReason.
     */
    HashMap<String, String> titleReasonMap = new HashMap<>();

    /**
     * Passes the whole item, so initBundleParams keeps it and loadItem takes the id from it
     * instead of from the "itemId" extra or the data URI.
     */
    public static void loadItemActivity(Close5Item item, String buyerId, boolean isShowOptions, Context context) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("isShowOptions", isShowOptions);
        context.startActivity(intent);
    }

    /**
     * Id-only launch: item stays null, so loadItem reads the "itemId" extra.
     */
    public static void startActivity(String itemId, Context context) {
        Intent intent = intentWith(itemId, context);
        context.startActivity(intent);
    }

    /**
     * Shared by both id-based launchers, so both put the id under the "itemId" key that loadItem
     * reads.
     */
    @NonNull
    private static Intent intentWith(String itemId, Context context) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("itemId", itemId);
        return intent;
    }

    public static void startActivity(String itemId, String searchTerm, boolean isCategory, boolean fromRecommnedItem, Context context) {
        Intent intent = intentWith(itemId, context);
        intent.putExtra(SEARCH_TERM_EXTRA, searchTerm);
        intent.putExtra(IS_CATEGORY_EXTRA, isCategory);
        intent.putExtra("from_recommended_item_extra", fromRecommnedItem);
        context.startActivity(intent);
    }

    /**
     * The "uri_host_path" extra marks a link launch. With it, the toolbar home and the custom up
     * button rebuild a stack that starts at the main screen instead of just going back.
     */
    public static void startActivity(Context context, String hostPath, String itemId) {
        context.startActivity(new Intent(context, ItemDetailActivity.class)
                .putExtra("uri_host_path", hostPath)
                .putExtra("itemId", itemId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Close5Application) getApplicationContext()).chatComponent().inject(this);
        setContentView(R.layout.activity_view_item);
        bindViews();
        itemDetailViewModel = new ItemDetailViewModel(this, authProvider.getUserId());
        initToolBar();
        initBundleParams();
        initAdapter();
        processItemViewLogic();
        setupShareButtons();
        setOnClicks();
        initalizeReportReason();
        Close5Application.bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Apptentive.engage(this, "VIP");

        lockViews();
        loadItem();
    }
    @Override
    protected void onStop() {
        super.onStop();
        composite.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        Close5Application.bus.unregister(this);
        if (fbShareSubscription != null) {
            fbShareSubscription.unsubscribe();
        }
    }


    @Nullable
    @Override
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }

    /**
     * Builds the similar-items module once. It fills the "{itemId}" URL variable, passes the buyer
     * or seller category from isBuyer, and starts fetching. Only a successful fetch acts, by
     * installing the scroll listener that sends the impression event; the other outcomes leave the
     * list as it is. isBuyer dereferences item.owner, so this must run after showItem has stored
     * the item.
     */
    private void initRecyclerView() {
        if (!similarLoaded) {
            similarLoaded = true;

            Map<String, String> urlVars = new HashMap<>();
            urlVars.put("{itemId}", itemId);
            mainModule = new MainAdapterModule(this, "https://api.myjson.com/bins/1fl21b", urlVars, getCategoryString(isBuyer()));

            discoveryAdapter = new ModularRecyclerViewAdapter(mainModule);

            discoveryAdapter.fetchData(new OnModuleUpdateListenerInterface() {
                @Override
                public void onItemsReceived() {
                    addGA();
                }

                @Override
                public void onErrorWithItems(Throwable e) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onEmpty() {

                }
            });

            // Drops recycled views before the layout manager and decoration are replaced, so views
            // laid out for an earlier configuration are not reused.
            recyclerView.getRecycledViewPool().clear();
            updateRecyclerViewAccesories();

            recyclerView.setAdapter(discoveryAdapter);
        }
    }

    /**
     * Removes the previous decoration first, so repeated calls do not stack spacing. It needs
     * mainModule, so it may only run after initRecyclerView has created it.
     */
    public void updateRecyclerViewAccesories() {
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(mainModule.getLayoutManager(FlowManager.getContext()));
        itemDecoration = mainModule.getItemDecoration(FlowManager.getContext());
        recyclerView.addItemDecoration(itemDecoration);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getIntent().getStringExtra("uri_host_path") != null) {
                    buildStack();
                } else {
                    onBackPressed();
                }
                break;
        }
        return true;
    }
    /**
     * Starts the main activity through a TaskStackBuilder, so a screen opened from a link has
     * somewhere to go up to.
     */
    private void buildStack() {
        TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, MainActivity.class))
                .startActivities();
    }


    /**
     * A launch without extras gets an empty bundle, so item stays null and the deep-link flag is
     * false.
     */
    private void initBundleParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        this.item = (Close5Item) bundle.get("item");
        isFromSavedSearchDeepLink = bundle.getBoolean("deepLink");
    }

    /**
     * The listener added here is removed in onDestroy, and onBackStackChanged re-shows the action
     * bar when the fragment stack empties.
     */
    private void initToolBar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
            setSupportActionBar(toolbar);
            getSupportFragmentManager().addOnBackStackChangedListener(this);
            toolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    /**
     * Each call installs a fresh, empty adapter; loadItemImages uses this to drop old pages. The
     * page listener is added only on the first call, so listeners do not pile up. It reads the
     * adapter field, so it always sees the current adapter.
     */
    private void initAdapter() {
        boolean firstInit = adapter == null;
        adapter = new ImagePagerAdapter(this);
        galleryViewPager.setAdapter(adapter);
        scrollIndicator.setViewPager(galleryViewPager);
        if (firstInit) galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires while the second-to-last page is shown or being scrolled from. With 5
                // pages, that is position 3, and the overlays are shown again.
                if (position == adapter.getCount() - 2) {
                    animateViewsForAd(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Sends a swipe event for every page change, including programmatic ones such as
                // the jump from onActivityResult.
                gaTrackEvent("AdPhotoSwipe", null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The keys are the localized strings, so the bottom sheet must return exactly these titles.
     * Any other title maps to a null reason in onUserClickModalOption.
     */
    private void initalizeReportReason() {
        titleReasonMap.put(getString(R.string.report_prohibited), PROHIBITED_BTN);
        titleReasonMap.put(getString(R.string.report_offensive), OFFENSIVE_BTN);
        titleReasonMap.put(getString(R.string.report_spam), SPAM_BTN);
        titleReasonMap.put(getString(R.string.report_not_item), NOT_BTN);
    }

    /**
     * Hides or restores the price, favorite and gradient overlays on the gallery. The sold badge
     * is touched only when the item is sold.
     */
    private void animateViewsForAd(boolean toHide) {
        if (toHide) {
            priceViewFlipper.setVisibility(View.GONE);
            favButtonContainer.setVisibility(View.GONE);
            mainImageGrad.setVisibility(View.GONE);
            if (item != null) {
                if (item.isSold()) {
                    imgItemSold.setVisibility(View.GONE);
                }
            }
        } else {
            mainImageGrad.setVisibility(View.VISIBLE);
            priceViewFlipper.setVisibility(View.VISIBLE);
            favButtonContainer.setVisibility(View.VISIBLE);
            if (item != null) {
                if (item.isSold()) {
                    imgItemSold.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The seller's messages button is shown when the viewer owns the item and it is neither sold
     * nor removed, and hidden when someone else owns it. For an owner viewing a sold or removed
     * item, the visibility is left unchanged. A non-empty loc list also triggers a lookup of the
     * location name.
     */
    private void processItemViewLogic() {
        if (item != null) {
            if (item.owner != null) {
                sellerUsername.setText(item.owner.getDisplayName());
            }
            if (item.loc.size() > 0) {
                setLocationNameText(null);
            }

            if (item.owner != null && item.owner.userId.equals(authProvider.getUserId())) {
                if (item.isSold() || item.isRemoved()) {
                } else {
                    messagesBtn.setVisibility(View.VISIBLE);
                }
            } else {
                messagesBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every id here must exist in activity_view_item. Only the map circle and, in lock/unlock, the
     * location parent are null-checked. The trailing visibility and text resets put the screen
     * into a known state before data arrives.
     */
    private void bindViews() {
        profileLayout = findViewById(R.id.profile_layout);
        locationParent = findViewById(R.id.item_location_parent);
        offerBtn = findViewById(R.id.offer_btn);
        watchButton = (ImageView) findViewById(R.id.watch_button);
        upButton = findViewById(R.id.back_button);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        itemPosted = (TextView) findViewById(R.id.description_days_text_view);
        descriptionTextView = (TextView) findViewById(R.id.item_description_text_view);
        commentsContainer = (LinearLayout) findViewById(R.id.comments_container);
        viewCommentsBtn = (TextView) findViewById(R.id.button_view_comments);
        commentsCard = findViewById(R.id.cardview_item_comments);
        reportButton = findViewById(R.id.report_button);
        showMoreView = (TextView) findViewById(R.id.item_description_show_more_text_view);
        viewCount = (TextView) findViewById(R.id.view_count_text_view);
        commentsCountTextView = (TextView) findViewById(R.id.comments_heading_text_view);
        messagesBtn = findViewById(R.id.seller_button_container);
        buyerContainer = findViewById(R.id.buyer_button_container);
        chatBtn = findViewById(R.id.btn_chat);
        mapCircle = findViewById(R.id.circle_map);
        transitionView = (ImageView) findViewById(R.id.transition_image);
        galleryViewPager = (ViewPager) findViewById(R.id.item_image_scrollview);
        scrollIndicator = (CirclePageIndicator) findViewById(R.id.item_image_scroll_indicator);
        imgItemSold = (TextView) findViewById(R.id.item_sold);
        priceTextView = (TextView) findViewById(R.id.price_text_numeric_price);
        priceTypeTextView = (TextView) findViewById(R.id.item_price_text);
        firmPriceView = findViewById(R.id.price_text_firm_price);
        priceViewFlipper = (ViewFlipper) findViewById(R.id.price_type_view_flipper);
        imageAdapterContainer = (ViewGroup) findViewById(R.id.item_image_container);
        // Makes the photo area square, using the params the shared helper builds.
        imageAdapterContainer.setLayoutParams(Utils.getSquareCTParams());
        itemLocationCardTextView = (TextView) findViewById(R.id.item_detail_location_text);
        itemLocationDistanceTextView = (TextView) findViewById(R.id.item_detail_location_distance);
        sellerUsername = (TextView) findViewById(R.id.seller_username_text_view);
        sellerProfileImage = (ImageView) findViewById(R.id.seller_profile_image_view);
        sellerProfileInitial = (TextView) findViewById(R.id.seller_profile_initial_view);
        sellerProfileImageContainer = findViewById(R.id.profile_image_view_card);
        editItemBtn = (TextView) findViewById(R.id.btn_edit_item);
        mainImageGrad = findViewById(R.id.item_image_grad);
        favButtonContainer = findViewById(R.id.fav_button_container);
        progressBar = (ContentRefreshProgressBar) findViewById(R.id.refresh_indicator);
        nestedScrollView = (NestedScrollView) findViewById(R.id.detail_layout);

        priceTextView.setVisibility(View.VISIBLE);
        galleryViewPager.setVisibility(View.VISIBLE);
        sellerProfileImageContainer.setVisibility(View.VISIBLE);
        scrollIndicator.setVisibility(View.VISIBLE);
        mainImageGrad.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        transitionView.setVisibility(View.GONE);
        sellerUsername.setText("");
        descriptionTextView.setText("");
        blockBar = ((TextView) findViewById(R.id.blockBar));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Chat and offer share one listener, which tells them apart by view id.
     */
    private void setOnClicks() {
        locationParent.setOnClickListener(mapLayoutListener);
        watchButton.setOnClickListener(v -> watchItemToggle());
        profileLayout.setOnClickListener(this::onProfileClick);
        if (mapCircle != null) {
            mapCircle.setOnClickListener(mapCircleLayoutListener);
        }
        commentsCard.setOnClickListener(v -> loadCommentsView());
        upButton.setOnClickListener(v -> upButtonLogic());
        reportButton.setOnClickListener(this::onReportButtonClick);
        editItemBtn.setOnClickListener(launchEditItemActivity);
        messagesBtn.setOnClickListener(this::onGotoMessagesClicked);
        chatBtn.setOnClickListener(listener);
        offerBtn.setOnClickListener(listener);
    }

    /**
     * Link launches rebuild the main activity stack at tab index 0; other launches just go back.
     */
    private void upButtonLogic() {
        if (getIntent().getStringExtra("uri_host_path") != null) {
            StackGenerator.context(getApplicationContext()).mainActivityStack(0).get().startActivities();
        } else {
            onBackPressed();
        }
    }

    /**
     * Reached only from the seller's messages button, which processItemViewLogic shows only to the
     * owner.
     */
    final void onGotoMessagesClicked(View view) {
        gaTrackEvent("R2BSeeMessages", null);
        ConversationActivity.startActivity(item, authProvider.getUserId(), this);
    }

    /**
     * Replays the action that required sign-in, using the "from" tag that loadSignInFragment put
     * in the bundle. It needs item to be non-null. The watch state, price and description are
     * refreshed first, because they depend on who is signed in.
     */
    private void onSignInReturned(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data.getExtras() != null) {
            // The view model was made with the signed-out (empty) user id.
            itemDetailViewModel = new ItemDetailViewModel(this, authProvider.getUserId());
            deepLinkManager.setUserIdentity(authProvider.getUserId());
            String source = data.getExtras().getString("from");
            if (item.getItemId() != null) {
                if (item.currentUserIsWatching(authProvider.getUserId())) {
                    itemWatched = true;
                }
                updatePriceAndDescription();
                if (item.isOwner(authProvider.getUserId())) {
                    watchButton.setVisibility(View.GONE);
                }

                // Comments reopen through the card's click. Make-offer opens chat directly in
                // offer mode, even when chat was the button tapped. Report and watch are replayed
                // only if their buttons are still visible, which excludes the owner, and watch
                // also only if the new user was not already watching.
                switch (source) {
                    case "comments": {
                        commentsCard.performClick();
                    }
                    break;
                    case "makeoffer":
                        ChatActivity.startActivity(true, item, this);
                        break;
                    case "reportitem":
                        if (reportButton.getVisibility() == View.VISIBLE) {
                            reportButton.performClick();
                        }
                        break;
                    case "watchitem":
                        if (!itemWatched) {
                            if (watchButton.getVisibility() == View.VISIBLE)
                                watchButton.performClick();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Once the last fragment is popped, the action bar is shown again if something hid it.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (getSupportActionBar() != null) {
                if (!getSupportActionBar().isShowing()) {
                    getSupportActionBar().show();
                }
            }
        }
    }

    /**
     * Price sentinels: 0 shows "Free" and -1 shows "Best Offer", both on flipper child 0; any
     * other value shows the formatted number on child 1. For example, price 25 with minOffer -1
     * shows child 1 with the firm label hidden, while any other minOffer shows the label.
     */
    private void updatePriceAndDescription() {
        if (item.price == 0) {
            priceViewFlipper.setDisplayedChild(0);
            priceTypeTextView.setText("Free");
        } else if (item.price == -1) {
            priceViewFlipper.setDisplayedChild(0);
            priceTypeTextView.setText("Best Offer");
        } else {
            priceViewFlipper.setDisplayedChild(1);
            priceTextView.setText(Utils.getFormattedPrice(item.price));

            if (item.minOffer.intValue() != -1) {
                firmPriceView.setVisibility(View.VISIBLE);
            } else {
                firmPriceView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(item.description)) {
            descriptionTextView.setText(item.description);
            // The line count is known only after layout. The listener removes itself on the first
            // layout pass and shows "show more" when the text needs more than 3 lines, for example
            // 5.
            ViewTreeObserver vto = showMoreView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    descriptionTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showMoreView.setVisibility(descriptionTextView.getLineCount() > 3 ? View.VISIBLE : View.GONE);
                }
            });
            // Expanding is one-way: the link hides itself and the description gets unlimited
            // lines.
            showMoreView.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                descriptionTextView.setMaxLines(Integer.MAX_VALUE);
            });
        } else {
            descriptionTextView.setText(getString(R.string.no_description));
        }
    }

    /**
     * Tags the event with the item id as dimension 30.
     */
    private void gaTrackBuyerPressChatOrOffer(String eventType, String action) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(action)
                .addCategory(eventType)
                .appendDimension(30, item.id);
        courier.dispatchEvent(builder.build());
    }

    /**
     * A signed-out user goes to login tagged "makeoffer", and an unverified user goes to email
     * verification. Otherwise chat sends an Adjust event and an Apptentive engagement, and offer
     * sends an analytics event. ChatActivity gets true for offer mode and false for chat.
     */
    private View.OnClickListener listener = v -> {
        if (authProvider.isUserAuthed()) {
            if (authProvider.shouldBlockActionsTillVerified()) {
                EmailVerificationActivity.startActivity(ItemDetailActivity.this);
            } else {
                boolean isChat = (v.getId() == R.id.btn_chat);
                if (isChat) {
                    AdjustEvent event = AdjustManager.withToken("umt4yq")
                            .addItem(item)
                            .build();
                    adjustManager.trackEvent(event);
                    Apptentive.engage(ItemDetailActivity.this, "R2SChatBegin");

                } else {
                    gaTrackBuyerPressChatOrOffer("R2SBid", "R2SBidBegin");
                }
                ChatActivity.startActivity(!isChat, item, ItemDetailActivity.this);
            }
        } else {
            loadSignInFragment("makeoffer");
        }
    };

    // share item to facebook, twitter, text, email, other
    private View.OnClickListener shareClick = v -> {
        shareItem(v.getId());
    };

    /**
     * Each share button is optional in the layout. The Twitter button is made visible and wired
     * only when a Twitter client is installed.
     */
    private void setupShareButtons() {
        View textShare = findViewById(R.id.text_share);
        View emailShare = findViewById(R.id.email_share);
        View fbShare = findViewById(R.id.fb_share);
        View twitterShare = findViewById(R.id.twitter_share);
        View otherShare = findViewById(R.id.other_share);

        if (textShare != null) {
            textShare.setOnClickListener(shareClick);
        }

        if (emailShare != null) {
            emailShare.setOnClickListener(shareClick);
        }

        if (fbShare != null) {
            fbShare.setOnClickListener(shareClick);
        }

        if (otherShare != null) {
            otherShare.setOnClickListener(shareClick);
        }

        if (twitterShare != null && Utils.hasTwitterClientInstalled(this)) {
            twitterShare.setVisibility(View.VISIBLE);
            twitterShare.setOnClickListener(shareClick);
        }
    }

    /**
     * Builds the share link, including the signed-in user when there is one. Every option except
     * Facebook maps the link to an intent and starts it. Facebook goes through launchFbShare with
     * its own subscription, so onStop does not cancel it.
     */
    private void shareItem(final int shareOptionId) {
        dispatchEvent("ItemShareBegin", "ItemShare");
        Apptentive.engage(this, "ItemShare");

        Observable<String> deepLinkObs;
        if (authProvider.isUserAuthed()) {
            Observable<User> currentUserObservable = userRepository.getUser(authProvider.getUserId());
            deepLinkObs = currentUserObservable.flatMap(user -> deepLinkManager.observeItemShare(this, item, user));
        } else {
            deepLinkObs = deepLinkManager.observeItemShare(this, item, null);
        }

        if (shareOptionId != R.id.fb_share) {
            Subscription shareItemSubscription = deepLinkObs
                    .map(url -> {
                        Intent intent;
                        String emailSubject = item.getFacebookLinkName();
                        String emailText = item.getFacebookLinkName() + "\n" + url;
                        switch (shareOptionId) {
                            case R.id.text_share:
                                intent = IntentUtils.makeSMSIntent(item.getFacebookLinkName() + "\n" + url, null);
                                gaTrackEvent("ItemShareBegin", TEXT);
                                break;
                            case R.id.email_share:
                                intent = IntentUtils.makeEmailIntent(emailSubject, emailText, null);
                                gaTrackEvent("ItemShareBegin", EMAIL);
                                break;
                            case R.id.twitter_share:
                                intent = IntentUtils.makeTwitterIntent(emailText, this);
                                gaTrackEvent("ItemShareBegin", TWITTER);
                                break;
                            // other_share, and any id without its own case, gets a generic share
                            // intent.
                            default:
                                intent = IntentUtils.makeGenericShareIntent(emailText);
                                gaTrackEvent("ItemShareBegin", OTHER);
                                break;
                        }

                        return intent;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::startActivity, throwable -> {
                        dispatchEvent("ItemShareFail", "ItemShare");
                        ErrorAlertAction1.with(ItemDetailActivity.this).build().call(throwable);
                    });

            composite.add(shareItemSubscription);
        } else {
            gaTrackEvent("ItemShareBegin", Fb);
            fbShareSubscription = deepLinkObs
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::launchFbShare, err -> SnackBarUtils.snackbarWithText(R.string.error_item_share_facebook, findViewById(android.R.id.content)));
        }
    }

    /**
     * With publish permission, it posts a link with title, description, a 240-wide image URL and
     * the share URL. Without it, it asks for permission through a new callbackManager whose result
     * arrives via onActivityResult. When the granted token includes "publish_actions", the method
     * calls itself, and the permission check then takes the posting branch.
     */
    final void launchFbShare(String shareUrl) {
        String optimizedFullSizeImageUrl = item.getImageUrl(240, 0);
        if (facebookShare.hasFacebookPublishPermissions()) {
            ShareLinkContent shareContent = new ShareLinkContent.Builder()
                    .setContentTitle(item.getFacebookShareText())
                    .setContentDescription(item.description)
                    .setImageUrl(Uri.parse(optimizedFullSizeImageUrl))
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();

            Subscription subscription = facebookShare.postToWallSingle(shareContent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> SnackBarUtils.snackbarWithText(R.string.posting_success_facebook_toast, findViewById(android.R.id.content)),
                            error -> SnackBarUtils.snackbarWithText(R.string.error_item_share_facebook, findViewById(android.R.id.content)));
            composite.add(subscription);
        } else {
            callbackManager = CallbackManager.Factory.create();
            Subscription subscription = facebookShare
                    .publishRequest(callbackManager, ItemDetailActivity.this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loginResult -> {
                                if (loginResult != null) {
                                    AccessToken token = loginResult.getAccessToken();
                                    if (token.getPermissions().contains("publish_actions")) {
                                        launchFbShare(shareUrl);
                                    }
                                }
                            },
                            error -> {
                            });
            composite.add(subscription);
        }

    }

    /**
     * The id comes from the item when there is one. Otherwise the first path segment of the data
     * URI is used; for the path "/abc/details" that is "abc". Without a URI, the "itemId" extra is
     * read.
     */
    private void loadItem() {
        if (item == null) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                itemId = getIntent().getExtras().getString("itemId");
            } else {
                itemId = uri.getPathSegments().get(0);
            }
        } else {
            itemId = item.getItemId();
        }

        itemDetailViewModel.retrieveItemInformation(itemId);
    }

    /**
     * Shows at most four comments under a pluralized total. When there are more, the button states
     * the remainder: 7 comments show 4 and a button for 3, while 4 comments show all 4 and no
     * button. Lists of 5 or more are cut to their first four before display.
     */
    private void setupCommentsContainer(List<Comment> commentsList) {
        int commentsCount = commentsList.size();
        View noneContainer = findViewById(R.id.no_comments);
        if (commentsCount > 0) {
            noneContainer.setVisibility(View.GONE);
            int moreComments = commentsCount - 4;
            commentsCard.setVisibility(View.VISIBLE);


            commentsCountTextView.setText(
                    getResources().getQuantityString(R.plurals.comments_count, commentsCount, commentsCount)
            );

            if (moreComments >= 1) {
                viewCommentsBtn.setVisibility(View.VISIBLE);
                viewCommentsBtn.setText(getResources().getQuantityString(R.plurals.view_comments_count, moreComments, moreComments));
            }

            // Clears rows from an earlier call, because every showItem requests comments again.
            commentsContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(ItemDetailActivity.this);

            List<Comment> commentArrayList = commentsList.size() >= 5
                    ? commentsList.subList(0, 4)
                    : commentsList;
            // Reverses in place. When the list was cut, subList is a view, so the first four
            // entries of the caller's list are reordered too.
            Collections.reverse(commentArrayList);

            for (Comment comment : commentArrayList) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_item_comment_text_view, commentsContainer, false);

                TextView authorTextView = (TextView) linearLayout.findViewById(R.id.user_name_txt);
                TextView commentTextView = (TextView) linearLayout.findViewById(R.id.body_txt);

                authorTextView.setText(String.format("%s:", comment.user.getDisplayName()));
                commentTextView.setText(comment.body);

                commentsContainer.addView(linearLayout);
            }
        } else {
            commentsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the pager to a fresh adapter when it already has pages, then adds one page per photo
     * with a full-size URL sized to the screen width and a thumbnail. The indicator is made
     * visible only for two or more pages.
     */
    private void loadItemImages() {
        int screenWidth = Utils.getScreenWidth();
        if (adapter.getCount() > 0) {
            initAdapter();
        }
        for (int i = 0; i < item.photoCount; i++) {
            adapter.add(
                    item.getOptimizedFullSizeImageUrl(screenWidth, i),
                    item.getThumbnail(i)
            );
        }

        if (adapter.getCount() > 0) {
            if (adapter.getCount() > 1) {
                scrollIndicator.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The "from" tag comes back in the login result and selects the replayed action in
     * onSignInReturned.
     */
    private void loadSignInFragment(String actionName) {
        Bundle bundle = new Bundle();
        bundle.putString("from", actionName);
        LoginSignUpActivity.startActivityForResult(this, bundle);
    }

    @Override
    public void dispatchEvent(@NonNull String actionType, @NonNull String eventCategory) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(actionType)
                .addCategory(eventCategory);

        if (item.getItemId() != null) {
            builder.addDimension(item);
        }
        courier.dispatchEvent(builder.build());

        if (isFromSavedSearchDeepLink) {
            builder = DispatchedEvent.withGoogleTracker("SavedSearchItemInteraction")
                    .addCategory("SavedSearch");
            if (item.getItemId() != null) {
                builder.addDimension(item);
            }
            builder.addDimension(actionType);
            courier.dispatchEvent(builder.build());
        }


    }

    /**
     * A null argument means the item field is used. The place name is resolved on io and written
     * on the main thread, and errors leave the text unchanged. The subscription goes into
     * composite, so it ends in onStop.
     */
    private void setLocationNameText(@Nullable Close5Item mItem) {
        final Close5Location itemLocation = (mItem == null) ? item.getClose5Location() : mItem.getClose5Location();
        Subscription locWatcher = LocationRequest.getGeoLocation(this, locationProvider, itemLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> itemLocationCardTextView.setText(location.getLocationName()), err -> {
                });

        composite.add(locWatcher);
    }

    /**
     * The location row and the map circle open the same full map for the current item.
     */
    private View.OnClickListener mapLayoutListener = view -> {
        gaTrackEvent("AdViewMap", null);
        FullMapActivity.startActivity(item, ItemDetailActivity.this);

    };
    private View.OnClickListener mapCircleLayoutListener = view -> {
        gaTrackEvent("AdViewMap", null);
        FullMapActivity.startActivity(item, ItemDetailActivity.this);
    };

    /**
     * Signed-out users go to login tagged "comments"; otherwise an event is sent before the
     * comments screen opens.
     */
    private void loadCommentsView() {
        if (!authProvider.isUserAuthed()) {
            loadSignInFragment("comments");
        } else {
            dispatchEvent("R2SPublicCommentBegin", "VIP");
            if (item != null) {
                ItemCommentsActivity.loadItemCommentsActivity(this, item);
            }
        }
    }

    /**
     * Sign-in comes first, then email verification; only then does the local flag choose between
     * unwatching and watching.
     */
    private void watchItemToggle() {
        if (!authProvider.isUserAuthed()) {
            loadSignInFragment("watchitem");
        } else if (authProvider.shouldBlockActionsTillVerified()) {
            EmailVerificationActivity.startActivity(this);
        } else if (itemWatched) {
            processWatchAction(false);
        } else {
            processWatchAction(true);
        }
    }

    /**
     * Disables the button until onSuccessWatch or onFailedWatch re-enables it, so repeated taps
     * cannot send overlapping requests.
     */
    private void processWatchAction(boolean isWatched) {
        watchButton.setClickable(false);
        itemDetailViewModel.watchItem(item.getItemId(), isWatched);
    }

    /**
     * Update Location in View and Map
     */
    private void updateMapCoordinates() {
        if (item != null) {
            if (item.loc.size() > 0) {
                item.splitLocationValue();
                int distance = Math.max(item.getLocationDistance(locationProvider.getSavedLocation().exportToLocation()), 1);
                itemLocationDistanceTextView.setText(String.format(getString(R.string.distance_on_miles_format), distance));
                setLocationNameText(item);
            }
        }
    }


    /**
     * Prevent multiple clicks, etc.
     */
    private void lockViews() {
        View locationParent = findViewById(R.id.item_location_parent);
        if (locationParent != null) {
            locationParent.setClickable(false);
        }
        commentsCard.setClickable(false);
        watchButton.setClickable(false);
        reportButton.setClickable(false);
    }

    private void unlockViews() {
        View locationParent = findViewById(R.id.item_location_parent);
        if (locationParent != null) {
            locationParent.setClickable(true);
        }
        watchButton.setClickable(true);
        commentsCard.setClickable(true);
        reportButton.setClickable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FULL_IMAGE_REQUEST_CODE:
                    int selectedImageIndex = data.getIntExtra("selected_image_index_activity", 0);
                    galleryViewPager.setCurrentItem(selectedImageIndex, false);
                    break;
                case LoginSignUpActivity.LOGIN_REQUEST_CODE:
                    onSignInReturned(resultCode, data);
                    break;
                default:
                    if (callbackManager != null) {
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the owner's profile using the item's owner object. The event name depends on whether
     * the viewer is the buyer or the owner.
     */
    final void onProfileClick(final View v) {
        if (item != null) {
            gaTrackEvent(isBuyer() ? "AdSellerProfile" : "AdMyProfile", null);
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("light_user", item.owner);
            intent.putExtra("is_seller", true);
            startActivity(intent);
        }
    }


    /**
     * The sheet reports back through onUserClickModalOption with the chosen title, or through
     * onUserCloseModalOption on cancel.
     */
    final void onReportButtonClick(View v) {
            if (!authProvider.isUserAuthed()) {
                loadSignInFragment("reportitem");
            } else {
                ReportItemBottomSheet bottomSheetDialogFragment = ReportItemBottomSheet.newInstance();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), ReportItemBottomSheet.TAG);
                trackItemReport();
            }
    }

    /**
     * Dimension 20 carries the reporting user id and 30 the item id; the same layout is used for
     * the confirm and cancel events.
     */
    private void trackItemReport() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("ItemReport")
                .addCategory("Report")
                .appendDimension(20, authProvider.getUserId())
                .appendDimension(30, item.getItemId());
        eventCourier.dispatchEvent(builder.build());
    }

    /**
     * Edge trigger for the impression event: false while the similar list is on screen, true again
     * once it scrolls out.
     */
    private boolean shouldGA = true;

    /**
     * On each scroll, it checks whether any part of the similar-items list falls inside the scroll
     * view's hit rectangle. The event fires once on entering that area, and the flag re-arms it
     * only after the list has fully left.
     */
    private void addGA() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                v.getHitRect(scrollBounds);
                if (recyclerView.getLocalVisibleRect(scrollBounds)) {
                    if (shouldGA) {
                        shouldGA = false;
                        trackEBayItemImpression();
                    }
                }
                else {
                    shouldGA = true;
                }
            }
        });
    }

    /**
     * Sends the similar-item module impression under the same buyer or seller category used
     * elsewhere.
     */
    private void trackEBayItemImpression() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("eBaySimilarItemModule")
                    .addCategory(getCategoryString(isBuyer()));
            builder.addAction("eBaySimilarItemModule");
            eventCourier.dispatchEvent(builder.build());
    }

    /**
    * ItemDetailViewModel Interface
    */
    @Override
    public void showItem(Close5Item item, User user) {
        this.user = user;
        if (item.loc.size() == 0) {
            setLocationNameText(item);
        }

        this.item = item;

        if (getIntent().getExtras() == null) {
            loadItemImages();
            processItemViewLogic();
            updateMapCoordinates();
        }

        item.splitLocationValue();

        unlockViews();

        String currentUserId = authProvider.getUserId();
        itemWatched = item.currentUserIsWatching(currentUserId);
        // Keeps resumes from rebuilding the gallery, which would reset the current page.
        if (adapter.getCount() == 0 || itemDetailChangedBool) {
            loadItemImages();
            itemDetailChangedBool = false;
        }

        itemDetailViewModel.getItemComments(item.getItemId());

        watchButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), itemWatched ? R.drawable.full_heart : R.drawable.empty_heart));
        sellerUsername.setText(item.owner.getDisplayName());
        blockBar.setText(getString(R.string.user_is_blocked, user.getDisplayName()));
        // Missing dates become -1, and a bump date wins over the creation date. An item created a
        // week ago and bumped yesterday shows the "updated" text for yesterday.
        long createdAt = item.createdAt == null ? -1 : item.createdAt.getTime();
        long updateAt = item.bumpedAt == null ? -1 : item.bumpedAt.getTime();
        if (updateAt >= 0) {
            itemPosted.setText(String.format(getString(R.string.updated_time_format), Utils.getFormattedAgoTime(updateAt)));
        } else if (createdAt >= 0) {
            itemPosted.setText(String.format(getString(R.string.listed_time_format), Utils.getFormattedAgoTime(createdAt)));
        }

        viewCount.setText(getResources().getQuantityString(R.plurals.number_of_views, item.getViewCount(), item.getViewCount()));

        updatePriceAndDescription();

        if (!item.isOwner(currentUserId)) {
            if (item.currentUserIsWatching(currentUserId)) {
                itemWatched = true;
            }
        }

        // Glide errors with IllegalArgumentException are logged to Crittercism so the rest of the
        // screen still fills. Without a valid photo URL, the first letter of a non-empty display
        // name is shown instead, so "sam" shows "S".
        if (Utils.isValidURL(item.owner.mediumPhoto)) {
            try {
                Glide.with(this)
                        .load(item.owner.mediumPhoto)
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(sellerProfileImage);
            } catch (IllegalArgumentException e) {
                Crittercism.logHandledException(e);
            }
        } else {
            final String displayName = item.owner.getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                sellerProfileImage.setVisibility(View.INVISIBLE);
                sellerProfileInitial.setVisibility(View.VISIBLE);
                sellerProfileInitial.setText(displayName.substring(0, 1).toUpperCase());
            }
        }

        updateMapCoordinates();
        processItemViewLogic();


        // The owner cannot report their own item.
        reportButton.setVisibility(item.isOwner(currentUserId) ? View.GONE : View.VISIBLE);
        trackGaScreenView(this.item);

        AdjustEvent event = AdjustManager.withToken("swp965")
                .addItem(item)
                .build();
        adjustManager.trackEvent(event);
        Kahuna.getInstance().trackEvent("View Item");
        initRecyclerView();
    }

    @Override
    public void showItemComments(List<Comment> commentList) {
        setupCommentsContainer(commentList);
    }

    @Override
    public void showErrorAtRetrieveInfo() {
        ErrorAlertAction1.with(this)
                .setMessage(R.string.error_loading_item)
                .build().call(null);
    }

    /**
     * Role/status callbacks. Only the two for-sale cases for non-owners pass true to setIsBlocked,
     * which lets the buyer buttons show. Every other case hides them, and the edit button is shown
     * only in the seller cases.
     */
    @Override
    public void onVisitorForSale() {
        editItemBtn.setVisibility(View.GONE);
        imgItemSold.setVisibility(View.GONE);
        setIsBlocked(user.isBlocked, true);
    }

    @Override
    public void onBuyerForSale() {
        editItemBtn.setVisibility(View.GONE);
        imgItemSold.setVisibility(View.GONE);
        setIsBlocked(user.isBlocked, true);
    }

    @Override
    public void onSellerForSale() {
        imgItemSold.setVisibility(View.GONE);
        setIsBlocked(user.isBlocked, false);
        editItemBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The visitor sold case and the finalized cases use the txt_sold text; the buyer and seller
     * sold cases use the sold text.
     */
    @Override
    public void onVisitorSold() {
        editItemBtn.setVisibility(View.GONE);
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        imgItemSold.setText(getResources().getString(R.string.txt_sold));
    }

    @Override
    public void onBuyerSold() {
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        imgItemSold.setText(getResources().getString(R.string.sold));

    }

    @Override
    public void onSellerSold() {
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        messagesBtn.setVisibility(View.GONE);
        imgItemSold.setText(getResources().getString(R.string.sold));
        editItemBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisitorFinalized() {
        editItemBtn.setVisibility(View.GONE);
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        imgItemSold.setText(getResources().getString(R.string.txt_sold));
    }

    @Override
    public void onBuyerFinalized() {
        editItemBtn.setVisibility(View.GONE);
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        imgItemSold.setText(getResources().getString(R.string.txt_sold));
    }

    @Override
    public void onSellerFinalized() {
        imgItemSold.setVisibility(View.VISIBLE);
        setIsBlocked(user.isBlocked, false);
        imgItemSold.setText(getResources().getString(R.string.txt_sold));
        editItemBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUser(User user) {
        this.user = user;

    }

    @Override
    public void itemConversationsReceived(int conversations) {
        ((TextView) messagesBtn.findViewById(R.id.view_messages_button))
                .setText(String.format(getString(R.string.see_messages), conversations));
    }

    /**
     * With a blocked user, the bar appears unless the viewer is the owner, and an unknown owner
     * counts as not the viewer. The buyer row needs buyer mode, no block, and an item that is
     * neither sold nor TOS. The heart hides when the user is blocked or the viewer owns the item.
     */
    public void setIsBlocked(boolean isBlocked, boolean shouldShowBuyer) {
        this.shouldShowBuyer = shouldShowBuyer;
        blockBar.setVisibility((isBlocked && (item.owner == null || !item.owner.userId.equals(authProvider.getUserId())))
                ? View.VISIBLE
                : View.GONE);
        buyerContainer.setVisibility(shouldShowBuyer && !isBlocked && !item.isSold() && !item.isTOS() ? View.VISIBLE : View.GONE);
        watchButton.setVisibility((isBlocked || item.isOwner(authProvider.getUserId())) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNoLongerForSale() {
        editItemBtn.setVisibility(View.GONE);
        setIsBlocked(user.isBlocked, false);
    }

    @Override
    public void onOfferSuccess(Close5Item item) {
        item.splitLocationValue();
        this.item = item;
        adjustManager.trackEvent("ebaixs");
    }

    @Override
    public void onOfferFail() {
        Utils.buildAlertDialog(this, R.string.error_title, R.string.error_email_registration).show();
    }

    /**
     * Flips the local flag instead of trusting isWatching, then swaps the heart icon. Extra
     * tracking runs only when a watch is added. The posted event tells bus subscribers that
     * favorites changed.
     */
    @Override
    public void onSuccessWatch(boolean isWatching, String itemId) {
        watchButton.setClickable(true);
        dispatchEvent(isWatching ? "WatchItemSuccess" : "WatchlistRemove", "VIP");
        if (isWatching) {
            AdjustEvent event = AdjustManager.withToken("h2nrfe")
                    .addItem(item)
                    .build();
            adjustManager.trackEvent(event);
            Kahuna.getInstance().trackEvent("Added Favorite");
            Apptentive.engage(this, "WatchItemSuccess");

        }
        itemWatched = !itemWatched;
        watchButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), itemWatched ? R.drawable.full_heart : R.drawable.empty_heart));

        Close5Application.bus.post(new NewFavoriteItemEvent());
    }

    @Override
    public void onFailedWatch(boolean isWatching, String itemId) {
        watchButton.setClickable(true);
    }

    @Override
    public void onSuccessReport(String reason) {
        showProgressIndicator(false);
        SnackBarUtils.snackbarWithText(R.string.report_item_sucess, findViewById(android.R.id.content));
        dispatchEvent("MessageFlagSuccess", "VIP");

        gaTrackReportItem(reason);
    }

    @Override
    public void onFailedReport(String reason) {
        showProgressIndicator(false);
        SnackBarUtils.snackbarWithRetry(R.string.report_item_fail, v -> composite.add(itemDetailViewModel.reportItem(item.getItemId(), reason)
                .subscribe(success -> onSuccessReport(reason), error -> onFailedReport(reason))), findViewById(android.R.id.content));
    }

    @Override
    public void setOfferPrice(String offerPrice) {
        Toast.makeText(this, "Offer price is " + offerPrice, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null-checked because the refresh indicator may be missing from the layout.
     */
    private void showProgressIndicator(boolean showIndicator) {
        if (progressBar != null) {
            if (showIndicator) {
                progressBar.show();
            } else {
                progressBar.hide();
            }
        }
    }

    @Override
    public void onUserClickModalOption(String reason) {
        showProgressIndicator(true);
        reason = titleReasonMap.get(reason);

        final String finalReason = reason;
        composite.add(itemDetailViewModel.reportItem(item.id, reason)
                .subscribe(success -> onSuccessReport(finalReason),
                        error -> onFailedReport(finalReason)));
    }

    /**
     * Maps reason codes to labels. An unknown code keeps the empty label, which is still added to
     * the event.
     */
    private void gaTrackReportItem(@NonNull String reason) {
        String label = "";

        String REPORT_ACTION = "ItemReportConfirm";
        switch (reason) {
            case PROHIBITED_BTN:
                label = PROHIBITED;
                break;
            case OFFENSIVE_BTN:
                label = OFFENSIVE;
                break;
            case SPAM_BTN:
                label = SPAM;
                break;
            case NOT_BTN:
                label = NOT;
                break;
            default:
                break;
        }
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(REPORT_ACTION)
                .addCategory("Report")
                .appendDimension(20, authProvider.getUserId())
                .appendDimension(30, item.getItemId());
        if (null != label) {
            builder.addLabel(label);
        }

        eventCourier.dispatchEvent(builder.build());
    }

    /**
     * True whenever the signed-in user is not the owner, including when signed out. It needs item
     * and item.owner with a user id.
     */
    public boolean isBuyer() {
        return !item.owner.userId.equals(authProvider.getUserId());
    }

    /**
     * Every event here gets the "VIP" category for non-owners and "sVIP" for the owner; the label
     * is added only when one is given.
     */
    public void gaTrackEvent(@NonNull String event, @Nullable String label) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(event)
                .addCategory(getCategoryString(isBuyer()));
        if (null != label) {
            builder.addLabel(label);
        }
        courier.dispatchEvent(builder.build());
    }

    @Override
    public void imageClicked(String event, String label) {
        gaTrackEvent(event, label);
    }

    public String getCategoryString(boolean isBuyer) {
        return isBuyer
                ? "VIP"
                : "sVIP";
    }

    /**
     * Resolves the saved location's name, then sends the screen view with that name as dimension
     * 13. The buyer screen also carries the item as a dimension object; the seller screen does
     * not.
     */
    public void trackGaScreenView(Close5Item item) {
        if (isBuyer()) {
            LocationRequest.getGeoLocation(this, locationProvider, locationProvider.getSavedLocation())
                    .subscribe(location -> {
                        screenDispatch.dispatchScreenView(DispatchedScreen.withName("VIP")
                                .addDimensionObject(item)
                                .appendDimension(13, location.getLocationName())
                                .build());
                    });
        } else {
            LocationRequest.getGeoLocation(this, locationProvider, locationProvider.getSavedLocation())
                    .subscribe(location -> {
                        screenDispatch.dispatchScreenView(DispatchedScreen.withName("sVIP")
                                .appendDimension(13, location.getLocationName())
                                .build());
                    });
        }
    }

    /**
     * Labels the edit event "Sold" or "Active" from the item's current state.
     */
    private View.OnClickListener launchEditItemActivity = view -> {
        gaTrackEvent("AdEditBegin", item.isSold() ? "Sold" : "Active");
        EditItemActivity.startActivity(ItemDetailActivity.this, item);
    };

    @Subscribe
    public void onBlockStateChanged(BlockStateChanged event) {
        if (user.userId.equals(event.getUserId())) {
            user.isBlocked = event.isBlocked();
            setIsBlocked(event.isBlocked(), shouldShowBuyer);
        }
    }

    @Subscribe
    public void onItemDetailsChange(ItemDetailsChanged itemDetailsChanged) {

        if (itemId != null) {
            recyclerView.postDelayed(() -> {
                if (recyclerView != null) {
                    itemDetailViewModel.retrieveItemInformation(itemId);
                    itemDetailChangedBool = true;
                }
            }, itemDetailsChanged.newImagesUploaded ? 2500 : 0);
        }
    }

    @Override
    public void onUserCloseModalOption() {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("ItemReportCancel")
                .addCategory("Report")
                .appendDimension(20, authProvider.getUserId())
                .appendDimension(30, item.getItemId());
        eventCourier.dispatchEvent(builder.build());
    }
}
