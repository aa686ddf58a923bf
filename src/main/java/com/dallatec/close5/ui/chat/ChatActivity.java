/*
 * Runs a chat screen that hosts a ChatFragment and shows a header for the conversation's item: its
 * price, its image, a sold sticker and an offer button. The item comes from the launching intent.
 * When it is absent, it is fetched through the item repository by the conversation's item id and
 * then handed to the fragment. Offer prices come back from MakeOfferActivity in onActivityResult
 * and are forwarded to the fragment. Report menu choices open the fragment's bottom sheet, and the
 * chosen title is turned into a reason code before it reaches the fragment. Bus events arrive only
 * between onStart and onStop, and onStop also drops any pending fetch.
 */
package com.dallatec.close5.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.AdjustManager;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.event.BlockStateChanged;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.MessageRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferActivity;
import com.dallatec.close5.ui.makeofferkeyborad.MakeOfferFragment;
import com.dallatec.close5.ui.modalbottomsheet.BaseReportModalBottomSheet;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.image.RoundedCornersTransformation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the listener for the offer keyboard fragment and the report bottom sheet, and passes
 * view clicks on to the chat fragment.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        MakeOfferFragment.MakeOfferFragmentListener, BaseReportModalBottomSheet.BottomSheetOptionClickCallback {

    /**
     * Keys for intent extras; onCreate hands the whole extras bundle to ChatFragment.newInstance,
     * so the fragment sees the same keys.
     */
    public static final String CONVERSATION_EXTRA = "conversation_extra";
    public static final String MAKE_OFFER_EXTRA = "make_offer_extra";
    public static final String ITEM_EXTRA = "item_extra";
    public static final String FROM_RECOMMENDED_ITEM_EXTRA = "from_recommended_item_extra";
    private static final String USER_ID_KEY = "user_id";


    /**
     * Read from the intent once and reset when the offer screen is launched, so the automatic
     * offer flow runs at most once per creation.
     */
    private boolean makeOffer;
    private String userId;

    private Conversation conversation;
    private Close5Item item;

    private TextView makeOfferButton;
    private TextView itemPrice;
    private ImageView itemImageView;

    private View soldSticker;

    /**
     * Each pair maps a report button title to the label that gaTrackReportItem sends with the
     * ReportUserConfirm event.
     */
    private static final String NO_SHOW = "NoShow";
    private static final String NO_SHOW_BTN = "No-show";

    private static final String OFFENSIVE = "Offensive";
    private static final String OFFENSIVE_BTN = "Offensive";

    private static final String PROHIBITED_ITEM = "ProhibitedItems";
    private static final String PROHIBITED_ITEM_BTN = "Prohibited item";

    private static final String SUSPICIOUS_ACTIVITY = "Suspicious";
    private static final String SUSPICIOUS_ACTIVITY_BTN = "Suspicious activity";

    private static final String SPAM = "Spam";
    private static final String SPAM_BTN = "Spam";

    private static final String UNRESPONSIVE = "Unpresponsive";
    private static final String UNRESPONSIVE_BTN = "Unresponsive";

    @Inject
    ConversationRepository conversationRepository;

    @Inject
    MessageRepository messageRepository;

    @Inject
    Bus eventBus;

    @Inject
    ItemRepository itemRepository;

    @Inject
    AuthProvider authProvider;

    /**
     * Holds the item fetch. onStop clears it, which cancels a fetch still in flight but leaves the
     * container usable for a later initItem.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Keys are localized report titles and values are the lowercase reason codes sent with a
     * report; filled during onCreate.
     */
    HashMap<String, String> titleReasonMap = new HashMap<>();

    @Inject
    EventCourier eventCourier;

    static {
        // Lets compat widgets load vector drawables from resources; runs once, when the class is
        // loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void startActivity(Conversation conversation, Activity activity) {
        activity.startActivity(createIntent(activity, conversation));
    }


    /**
     * Launches without a conversation, so the item must be given, because initItem reads the
     * conversation's item id only when the item is null.
     */
    public static void startActivity(boolean makeOffer, Close5Item item, Activity activity) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.MAKE_OFFER_EXTRA, makeOffer);
        intent.putExtra(ChatActivity.ITEM_EXTRA, item);
        activity.startActivity(intent);
    }

    public static Intent createIntent(Context context, Conversation conversation) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(CONVERSATION_EXTRA, conversation);
        return intent;
    }

    /**
     * Adds the offer flag and the item to the conversation-only intent built by the overload
     * above.
     */
    public static Intent createIntent(Context context, Conversation conversation, boolean makeOffer, Close5Item itemId) {
        Intent intent = createIntent(context, conversation);
        intent.putExtra(MAKE_OFFER_EXTRA, makeOffer);
        intent.putExtra(ITEM_EXTRA, itemId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Close5Application) getApplicationContext()).chatComponent().inject(this);
        setContentView(R.layout.activity_chat);

        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation; adding it again would stack a second copy in the container. The
        // class-name tag lets initReportUser and onUserClickModalOption find it.
        if (savedInstanceState == null) {
            ChatFragment fragment = ChatFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction().add(R.id.chatFragmentContainer, fragment, ChatFragment.class.getName())
                    .commit();
        }

        // Order matters here. initMembers must read the intent before initItem uses the item or
        // conversation, and bindViews must run before initItem because bindItem writes into those
        // views.
        initMembers();
        bindViews();
        initToolbar();
        initItem();
        // Runs only on first creation, so rotating the screen does not reopen the offer keyboard.
        // makeOfferFlow reads item.price, so the item extra must be present whenever the offer
        // flag is set.
        if (savedInstanceState == null) {
            makeOfferFlow();
        }
        initializeReportReasons();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on the application-wide bus so onBlockStateChanged receives events only while
        // the screen is started; onStop unregisters.
        Close5Application.bus.register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An item fetch dropped in onStop is started again when the screen returns.
        if (item == null) {
            initItem();
        }
    }

    /**
     * Keys come from string resources, so they follow the current locale's texts.
     */
    private void initializeReportReasons() {
        titleReasonMap.put(getString(R.string.report_user_unresponsive), "unresponsive");
        titleReasonMap.put(getString(R.string.report_user_spam), "spam");
        titleReasonMap.put(getString(R.string.report_user_suspicious), "suspicious");
        titleReasonMap.put(getString(R.string.report_user_offensive), "offensive");
        titleReasonMap.put(getString(R.string.report_user_no_show), "no-show");
    }

    @Override
    protected void onStop() {
        super.onStop();
        compositeSubscription.clear();
        Close5Application.bus.unregister(this);
    }

    @Subscribe
    public void onBlockStateChanged(BlockStateChanged event) {
        // Events that arrive before the item is set are ignored. The offer button hides
        // while that owner is blocked and shows again once unblocked.
        if (item != null && item.owner.userId.equals(event.getUserId())) {
            makeOfferButton.setVisibility(event.isBlocked() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MakeOfferActivity.REQUEST_CODE && data != null && data.getExtras() != null) {
            // Get String data from Intent
            String offerValue = data.getStringExtra("price_extra");

            // A returned price sends the offer. No price with any result code other than ORGIN_CHAT_CODE
            // counts as a cancelled bid and closes the chat.
            if (offerValue != null) {
                //Log the event
                logMakeOfferEvent(offerValue);
                makeOffer(offerValue);
            } else if (resultCode != MakeOfferActivity.ORGIN_CHAT_CODE) {
                //Bid cancelled
                dispatchEvent("R2SBidCancel", "R2SBid");
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Report opens the fragment's report sheet and logs it, and home logs a cancel before
        // going back. Any other id returns false so the framework can handle it.
        switch (item.getItemId()) {
            case R.id.report_action:
                initReportUser();
                gaTrackReportUser();
                return true;
            case android.R.id.home:
                gaTrackCancelChat();
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends a ReportUser event in the Conversation category, with the current user id as dimension
     * 20 and, once the item is known, its item id as dimension 30.
     */
    private void gaTrackReportUser() {

        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("ReportUser");

        event.addCategory("Conversation");
        event.appendDimension(20, authProvider.getUserId());

        if (item != null) {
            event.appendDimension(30, item.getItemId());
        }

        courier.dispatchEvent(event.build());

    }

    /**
     * Reports the offer to Adjust with the item and the entered price as a string, for example
     * "25" for an offer of 25.
     */
    private void logMakeOfferEvent(String offerValue) {
        AdjustEvent adjustEvent = AdjustManager.withToken("ebaixs")
                .addItem(item)
                .setPrice(offerValue)
                .build();
        adjustManager.trackEvent(adjustEvent);
    }

    private void makeOfferFlow() {
        if (makeOffer) {
            makeOffer = false;
            // The second argument is true when the item sets a minimum offer: a minOffer of 0 or
            // more gives true, and -1 gives false.
            MakeOfferActivity.startActivityForResult(item.price, item.minOffer > -1, this, "ItemDetailActivity");
        }
    }

    private void initMembers() {
        userId = authProvider.getUserId();

        // Either value may be null. Each startActivity overload and createIntent(Context,
        // Conversation) sets only one of the two.
        conversation = getIntent().getParcelableExtra(CONVERSATION_EXTRA);
        makeOffer = getIntent().getBooleanExtra(MAKE_OFFER_EXTRA, false);
        item = getIntent().getParcelableExtra(ITEM_EXTRA);

    }

    private void bindViews() {
        makeOfferButton = (TextView) findViewById(R.id.make_offer_btn_id);
        itemPrice = (TextView) findViewById(R.id.item_price_id);
        itemImageView = (ImageView) findViewById(R.id.item_image_id);
        soldSticker = findViewById(R.id.soldSticker);

        // Price and button start transparent and fade in once bindItem has an item, so nothing
        // shows while a fetch is pending.
        makeOfferButton.setAlpha(0);
        itemPrice.setAlpha(0);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initItem() {
        if (this.item == null) {
            // Fetches on an IO thread and delivers on the main thread through onItemFetched. A
            // failure is only logged, which leaves the price and button transparent.
            compositeSubscription.add(
                    itemRepository.getItem(conversation.itemId)
                            .compose(RxHelpers.IOAndMainThreadSchedulers())
                            .subscribe(item -> onItemFetched(item),
                                    throwable -> Log.e("ChatActivity", "initItem, " + throwable)));
        } else {
            bindItem(item);
        }
    }

    /**
     * Besides binding the header, passes the fetched item to the chat fragment and lets it check
     * whether the item was removed; an item from the intent skips this step.
     */
    final void onItemFetched(Close5Item item) {
        bindItem(item);
        ChatFragment chatFragment = getChatFragment();
        if (chatFragment != null) {
            chatFragment.setItem(item);
            chatFragment.checkForRemovedItem();
        }
    }

    @UiThread
    private void bindItem(Close5Item item) {
        // Stored first so the click listeners below, which read ChatActivity.this.item, open the
        // item bound last.
        this.item = item;

        itemPrice.setText(Utils.getPriceTextForViewItem(item));
        itemPrice.animate().alpha(1f).start();

        itemImageView.setOnClickListener(v -> {
            GATracker.dispatchEvent(courier, "ViewItem", "Conversation");
            ItemDetailActivity.loadItemActivity(ChatActivity.this.item, null, false, this);
        });
        itemPrice.setOnClickListener(v -> ItemDetailActivity.loadItemActivity(ChatActivity.this.item, null, false, this));

        // The button is hidden when the item is sold, owned by the current user, in state "tos" or
        // removed. Only otherwise does it get its text, fade in and open the offer screen. A sold
        // item also fades the sticker in from zero alpha.
        if (item.isSold()) {
            makeOfferButton.setVisibility(View.GONE);
            soldSticker.setAlpha(0f);
            soldSticker.setVisibility(View.VISIBLE);
            soldSticker.animate().alpha(1f).start();
        } else {
            if (item.isOwner(userId)) {
                makeOfferButton.setVisibility(View.GONE);
            } else {
                if (item.getState().equals("tos") || item.isRemoved()) {
                    makeOfferButton.setVisibility(View.GONE);
                } else {
                    makeOfferButton.setText(R.string.make_an_offer);
                    makeOfferButton.animate().alpha(1f).start();
                    //for bidButton click
                    makeOfferButton.setOnClickListener(v -> {
                        GATracker.dispatchEvent(courier, "R2SBidBegin", "R2SBid", 30, item.id);
                        MakeOfferActivity.startActivityForResult(item.price, item.minOffer > -1, this, "ChatActivity");
                    });
                }
            }
        }

        // Any branch that left the button not GONE gets a listener that logs the bid start with
        // the item id and opens the offer keyboard, with this screen named as the origin.
        if (makeOfferButton.getVisibility() != View.GONE) {
            makeOfferButton.setOnClickListener(v -> {
                GATracker.dispatchEvent(courier, "R2SBidBegin", "R2SBid", 30, item.id);
                MakeOfferActivity.startActivityForResult(item.price, item.minOffer > -1, this, "ChatActivity");
            });
        }

        // Uses the bordered placeholder drawable when the URL fails Utils.isValidURL; corners are
        // rounded by 3 dp converted to pixels and rounded to a whole number.
        String imageUrl = item.getImageUrl(0, 0);
        Glide.with(this)
                .load(Utils.isValidURL(imageUrl) ? imageUrl : R.drawable.drawable_image_placeholder_with_borders)
                .bitmapTransform(new RoundedCornersTransformation(this, Math.round(Utils.convertDpToPixel(3)), 1))
                .into(itemImageView);
    }

    /**
     * Does nothing when the chat fragment is not attached, so a returned offer is dropped rather
     * than failing.
     */
    private void makeOffer(String offerValue) {
        ChatFragment fragment = getChatFragment();
        if (fragment != null) {
            fragment.makeOffer(offerValue);
        }
    }

    /**
     * Looks up the fragment by container id and returns null when the container is empty or holds
     * another fragment type.
     */
    private ChatFragment getChatFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.chatFragmentContainer);
        if (fragment != null && fragment instanceof ChatFragment) {
            fragment = ((ChatFragment) fragment);
        } else {
            fragment = null;
        }

        return ((ChatFragment) fragment);
    }

    @Override
    public void setOfferPrice(String offerPrice) {
        Toast.makeText(this, offerPrice, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the click to the chat fragment, or ignores it when no fragment is present.
     */
    @Override
    public void onClick(View v) {
        ChatFragment fragment = getChatFragment();
        if (fragment != null) {
            fragment.onClick(v);
        }

    }

    /**
     * Finds the fragment by the tag set in onCreate; without a fragment, only the tracking event
     * is sent.
     */
    private void initReportUser() {
        GATracker.dispatchEvent(courier, "UserReport", "Report");
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        if (chatFragment != null) {
            chatFragment.showReportModalBottomSheet();
        }
    }


    @Override
    public void onUserClickModalOption(String reasonTitle) {
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        if (chatFragment != null) {
            // A title missing from titleReasonMap yields a null reason, which is still passed to
            // reportUserAction.
            String reason = titleReasonMap.get(reasonTitle);
            gaTrackReportItem(reasonTitle);
            chatFragment.reportUserAction(reason);
        }
    }

    private void gaTrackCancelChat(){
        // Until the item is known, isBuyer is false, so an early cancel is logged as the
        // seller-side R2SChatCancel event.
        if(isBuyer()){
            GATracker.dispatchEvent(courier, "R2BChatCancel", "R2BChat");
        } else {
            GATracker.dispatchEvent(courier, "R2SChatCancel", "R2SChat");
        }
    }

    /**
     * True only when both the user id and the item are known and the item is not owned by that
     * user.
     */
    public boolean isBuyer() {
        return userId != null && item != null && !item.isOwner(userId);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so one screen can send several MenuClick events.
        gaTrackReportMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUserCloseModalOption() {
        // Logged when the report sheet closes without a choice, with the same user and item
        // dimensions as the other conversation events.
        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("MenuCancel");

        event.addCategory("Conversation");
        event.appendDimension(20, authProvider.getUserId());

        if (item != null) {
            event.appendDimension(30, item.getItemId());
        }

        eventCourier.dispatchEvent(event.build());
    }

    private void gaTrackReportMenu() {

        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("MenuClick");
        event.addCategory("Conversation");
        event.appendDimension(20, authProvider.getUserId());

        if (item != null) {
            event.appendDimension(30, item.getItemId());
        }

        courier.dispatchEvent(event.build());

    }

    private void gaTrackReportItem(String reportReason) {
        // The switch compares the tapped title with fixed English button texts, so "Spam" gives
        // Spam and "No-show" gives NoShow. A title that matches no case, such as a translated one,
        // keeps the empty label.
        String label = "";
        String action = "ReportUserConfirm";

        switch (reportReason) {
            case SUSPICIOUS_ACTIVITY_BTN: {
                label = SUSPICIOUS_ACTIVITY;
                break;
            }
            case SPAM_BTN: {
                label = SPAM;
                break;
            }
            case PROHIBITED_ITEM_BTN: {
                label = PROHIBITED_ITEM;
                break;
            }
            case UNRESPONSIVE_BTN: {
                label = UNRESPONSIVE;
                break;
            }
            case OFFENSIVE_BTN: {
                label = OFFENSIVE;
                break;
            }
            case NO_SHOW_BTN: {
                label = NO_SHOW;
                break;
            }
        }

        // The event carries the ReportUserConfirm action, the Conversation category, the label,
        // the user id as dimension 20 and, when known, the item id as dimension 30.
        DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker(action);
        event.addCategory("Conversation");
        event.appendDimension(20, authProvider.getUserId());

        if (label != null) {
            event.addLabel(label);
        }

        if (item != null) {
            event.appendDimension(30, item.getItemId());
        }

        eventCourier.dispatchEvent(event.build());
    }

}
