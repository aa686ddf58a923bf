/*
 * Drives the screen where an item's owner and one buyer negotiate a single deal: a list of the
 * deal's events, a chat input, and a bottom shelf whose buttons change with the deal state. Most
 * server actions (cancel, accept, decline, finalize, revise, message) follow the same path: an
 * itemService request subscribed on an IO thread, a re-fetch through getRefreshItem,
 * mapCurrentDeal to replace the item and currentBuyerDeal fields, then bindUI on the main thread,
 * which feeds the adapter and lets processNewState pick the visible controls. The item and buyerId
 * come from the launching intent, and item and currentBuyerDeal are shared mutable state read by
 * nearly every method. onCreate binds views and creates the subscription container before any
 * request; onResume starts 30-second polling and bus registration, and onPause clears the
 * subscriptions and unregisters.
 */
package com.dallatec.close5.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.adapter.TransactionAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.component.DaggerTransactionComponent;
import com.dallatec.close5.component.TransactionComponent;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.misc.OnAnimatorEndListener;
import com.dallatec.close5.model.Deal;
import com.dallatec.close5.model.DealEvent;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.api.item.AcceptOfferRequest;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.CashOfferRequest;
import com.dallatec.close5.model.api.item.DeclineOfferRequest;
import com.dallatec.close5.model.delivery.DeliveryProvider;
import com.dallatec.close5.model.event.OfferEvent;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.DeliveryModule;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.functions.BitmapFunctions;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.dallatec.close5.view.numericcustomkeyboard.NumericKeyboardCardViewModel;
import com.dallatec.close5.viewmodel.DeliveryViewModel;
import com.fasterxml.jackson.databind.JsonNode;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TransactionActivity extends BaseActivity implements TransactionAdapter.OnClickListener, DeliveryViewModel.DeliveryView {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying this code reloads the
     * item from the server.
     */
    private static final int REQUEST_MAKE_OFFER = 101;

    private static final String LOG = TransactionActivity.class.getSimpleName();

    private EditText messageEditText;
    private RecyclerView recyclerView;

    private ViewFlipper itemStateSwitcher;
    private ViewGroup bottomShelf;

    private TextView makeOfferTextView;
    private TextView actionAcceptTextView;
    private TextView actionDeclineTextView;
    private TextView actionTextView;

    private ViewGroup floatingButtonsContainer;
    private NumericKeyboardCardViewModel numericKeyboardCardViewModel;
    private FrameLayout buyerCancelTransaction;
    private LinearLayout sellerFinalizeBar;
    private TextView sellerCancel;
    private TextView sellerComplete;
    private TextView sendMessageButton;
    private ViewSwitcher sendMessageViewSwitcher;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Item on screen; first read from the intent extra, then replaced by mapCurrentDeal after each
     * fetch, so views read the copy from the latest mapped response.
     */
    private Item item;
    /**
     * Buyer whose deal with the item this screen shows; taken from the intent and used by
     * mapCurrentDeal to pick the deal, whether the viewer is the owner or the buyer.
     */
    private String buyerId;

    //Last known deal state
    private String lastState;

    @Inject
    ItemService itemService;

    @Inject
    AuthProvider authProvider;

    /**
     * Holds the request and polling subscriptions; created in setupKeyboard and cleared, not
     * unsubscribed, in onPause so it can accept new subscriptions on the next onResume.
     */
    private CompositeSubscription composite;

    private TransactionAdapter adapter;
    /**
     * Listener that opens the offer keyboard; built once in setOnClickListeners and reattached to
     * the button by setMakeOfferBtn.
     */
    private View.OnClickListener makeOffer;
    /**
     * Deal between the item and buyerId as last mapped; null when the fetched item has no deal for
     * buyerId, in which case bindUI skips state handling.
     */
    private Deal currentBuyerDeal;
    private DeliveryViewModel deliveryViewModel;
    /**
     * A/B-configured values read once in onCreate: whether tapping the delivery snackbar opens a
     * browser, the URL it opens, and the snackbar text, which falls back to a string resource.
     */
    private String deliveryTextUrlOnClick;
    private boolean deliveryTextshowURLOnClick;
    private String snackBarText;

    @Inject
    Close5LocationProvider locationProvider;

    @Inject
    EventCourier courier;

    @Inject
    ScreenViewDispatch screenDispatch;

    @Inject
    Bus eventBus;

    private TransactionComponent transactionComp;

    /**
     * Builds the dependency component on first use and caches it, so the activity and its delivery
     * view model are both injected from the same component instance.
     */
    TransactionComponent transactionComponent() {
        if (transactionComp == null) {
            transactionComp = DaggerTransactionComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .deliveryModule(new DeliveryModule())
                    .dataComponents(Close5Application.getDataComponents(this))
                    .build();
        }
        return transactionComp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_transaction, true);

        // The A/B values are read before injection and view binding; showProvider reads them
        // later, when the delivery snackbar appears.
        deliveryTextshowURLOnClick = ABManager.getTransactionScreenDeliveryTextOpenBrowserOnClick();
        deliveryTextUrlOnClick = ABManager.getTransactionScreenDeliveryTextOnClickUrl();
        snackBarText = ABManager.getTransactionScreenDeliveryText(getString(R.string.dolly_deliv_text));

        transactionComponent().inject(this);

        // The delivery view model takes this activity as its DeliveryView and is injected from the
        // same component as the activity.
        deliveryViewModel = new DeliveryViewModel(this);
        transactionComponent().inject(deliveryViewModel);
        // Without extras there is no item to show, so the activity finishes right away; everything
        // after this assumes item is non-null.
        if (getIntent().getExtras() != null) {
            item = getIntent().getParcelableExtra("item");
            buyerId = getIntent().getStringExtra("buyer_id_key");
            // Order matters: views are bound before listeners and the keyboard are set up, and
            // sendMessageViewSwitcher is found before the watcher that flips it is attached.
            bindViews();
            setOnClickListeners();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);
            sendMessageViewSwitcher = (ViewSwitcher) findViewById(R.id.send_message_switcher);
            messageEditText.addTextChangedListener(createMessageEditTextWatcher());
            // setupKeyboard also creates the subscription container and fires the first refresh,
            // so it runs last, once item and every view are in place.
            setupKeyboard();
        } else {
            finish();
        }
    }

    private void setOnClickListeners() {
        makeOffer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the keyboard card is already open, so a second tap cannot
                // open it twice.
                if (!numericKeyboardCardViewModel.isOpen()) {
                    // Runs after the opening animation: a buyer who already has an offer in the
                    // "offer" state is shown the cancel-offer button instead of make-offer.
                    OnAnimatorEndListener onAnimatorEndListener = new OnAnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!item.isOwner(authProvider.getUserId()) && item.userHasMadeOffer(authProvider.getUserId(), "offer")) {
                                setCancelOffer();
                            }
                        }
                    };
                    dispatchEvent("R2SBidBegin", "R2SBid");
                    // open emits the entered amount as a string; disableOfferButton detaches the
                    // button's listener before onOfferSubmittedAction sends the offer to the
                    // server.
                    numericKeyboardCardViewModel.open(onAnimatorEndListener)
                            .map(disableOfferButton())
                            .subscribe(onOfferSubmittedAction());
                }
            }
        };
    }

    private void setupKeyboard() {
        // Builds the keyboard card around its layout view; the cancel listener only records an
        // analytics event.
        numericKeyboardCardViewModel = new NumericKeyboardCardViewModel(
                (NumericKeyboardCardViewModel.NumericKeyboardCardView) findViewById(R.id.numeric_keyboard_card_view),
                1,
                new NumericKeyboardCardViewModel.OnKeyboardCancelListener() {
                    @Override
                    public void cancelled() {
                        dispatchEvent("R2SBidCancel", "R2SBid");
                    }
                });

        numericKeyboardCardViewModel.setOfferButtonWeakReference(makeOfferTextView);
        // Created here, immediately before refreshItem adds the first subscription; each later
        // request in this class adds its subscription to this container.
        composite = new CompositeSubscription();
        refreshItem();

        // Only a minOffer above -1 is applied: the keyboard gets it as the minimum price and
        // switches to mode 2; a value of -1 or lower leaves the keyboard as built.
        if (item.minOffer > -1) {
            numericKeyboardCardViewModel.setMinPrice(item.minOffer);
            numericKeyboardCardViewModel.setKeyboardMode(2);
        }

        numericKeyboardCardViewModel.setOfferButtonWeakReference(makeOfferTextView);
    }

    private void bindViews() {
        actionDeclineTextView = (TextView) findViewById(R.id.decline_button);
        actionAcceptTextView = (TextView) findViewById(R.id.accept_button);
        bottomShelf = (ViewGroup) findViewById(R.id.bottom_shelf);
        makeOfferTextView = (TextView) findViewById(R.id.make_offer_btn);
        floatingButtonsContainer = (ViewGroup) findViewById(R.id.floating_button_container);
        actionTextView = (TextView) findViewById(R.id.action_text_view);
        itemStateSwitcher = (ViewFlipper) findViewById(R.id.bottom_shelf_switcher);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        messageEditText = (EditText) findViewById(R.id.comment_edit_text);
        buyerCancelTransaction = (FrameLayout) findViewById(R.id.buyer_cancel_transaction_id);
        sellerFinalizeBar = (LinearLayout) findViewById(R.id.seller_finalize_toolbar_id);
        sellerCancel = (TextView) findViewById(R.id.seller_cancel_id);
        sellerComplete = (TextView) findViewById(R.id.seller_complete_id);
        sendMessageButton = (TextView) findViewById(R.id.send_button);
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChatMessage();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        // Pulling to refresh only stops the spinner; fresh data arrives through polling and
        // loadItem instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling and bus registration start on each resume and are undone in onPause, so nothing
        // polls while the screen is in the background.
        startPolling();
        eventBus.register(this);
        // loadItem fetches in the background; meanwhile the item already held, from the intent or
        // the last fetch, is mapped and bound at once so the screen does not wait for the network.
        loadItem();
        if (item != null) {
            bindUI(mapCurrentDeal(item));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes the current requests and polling but keeps the container usable;
        // the null check covers the case where setupKeyboard never ran.
        if (composite != null && !composite.isUnsubscribed())
            composite.clear();
        eventBus.unregister(this);
        deliveryViewModel.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open offer keyboard; only a further press leaves the screen.
        if (numericKeyboardCardViewModel.isOpen()) {
            numericKeyboardCardViewModel.closeView(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MAKE_OFFER:
                    loadItem();
                    break;
            }
        }
    }

    @Subscribe
    public void newOfferEventResponder(OfferEvent offerEvent) {
        // Called by the event bus, while registered between onResume and onPause, when an offer
        // event is posted; the last known state is forgotten and the item reloaded.
        lastState = null;
        loadItem();

    }

    @NonNull
    private TextWatcher createMessageEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the switcher's second child only when the text has non-whitespace content:
                // "  " shows child 0, " hi" shows child 1.
                sendMessageViewSwitcher.setDisplayedChild(TextUtils.isEmpty(s.toString().trim()) ? 0 : 1);

                // Re-enables the send button that sendChatMessage greyed out; this uses the
                // untrimmed length, so any typed character counts, including a space.
                if (s.length() > 0) {
                    sendMessageButton.setClickable(true);
                    sendMessageButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c5red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void dispatchTransactionEvent(String eventName) {
        //Help is the only one without a category
        dispatchEvent(eventName, eventName.equals("Help") ? "" : "R2BBidReview");
    }

    private void recordScreenView() {
        //Dispatch the current viewing state of this chat.
        if (currentBuyerDeal.state.equals("chat")) {
            screenDispatch.dispatchScreenView(DispatchedScreen.withName("AdConversation")
                    .addDimensionObject(item).build());
        } else if (currentBuyerDeal.state.equals("offer")) {

            // In the offer state the owner's view is recorded as the bid review screen and the
            // buyer's as the bid success screen.
            if (item.isOwner(authProvider.getUserId())) {
                screenDispatch.dispatchScreenView(DispatchedScreen.withName("R2BBidReview")
                        .addDimensionObject(item).build());
            } else {
                screenDispatch.dispatchScreenView(DispatchedScreen.withName("R2SBidSuccess")
                        .addDimensionObject(item).build());
            }
        }
    }

    /**
     * Chooses the bottom controls from the item and deal state after resetViewsState hides them.
     * Branches in order: finalized sale seen by the buyer, finalized sale seen by the owner,
     * private chat, with cancel or finalize controls once the item is sold and buyerId's status is
     * Private Chat, and otherwise open negotiation.
     */
    void processNewState() {

        boolean isOwner = item.isOwner(authProvider.getUserId());
        recordScreenView();
        // Each branch below starts from a hidden shelf, offer button and accept/decline buttons,
        // so only what that branch shows stays visible.
        resetViewsState();

        //Check if the sale is final.
        if (item.saleIsFinalized() && !isOwner) {
            removeBuyerCancelTransactionBtn();
        } else if (item.saleIsFinalized()) {
            finalizeSale();
            removeSellerFinalizeBar();
        } else if (item.userIsInPrivateChat(authProvider.getUserId())) {
            //Buyer and Seller are in a private chat!
            setPrivateChat(isOwner);

            // Cancel or finalize controls appear only when the item is sold and buyerId's status
            // is exactly "Private Chat"; the listeners are set again on each pass, replacing the
            // earlier ones.
            if (item.isSold() && item.statusForUser(buyerId).equals("Private Chat")) {

                if (!isOwner) {
                    addBuyerCancelTransactionBtn();
                    buyerCancelTransaction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didTouchBuyerCancelSale();
                        }
                    });
                } else {
                    addSellerFinalizeBar();
                    sellerCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didTouchSellerCancelSale();
                        }
                    });
                    sellerComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didTouchSellerFinalizeSale();
                        }
                    });
                }
            }
        } else {
            //There are no chats yet,  just be open for negotiation.
            messageEditText.setHint(R.string.transaction_message_hint);

            // An owner whose buyer canceled goes first to the canceled notice. In the next
            // condition && binds tighter than ||, so it reads (viewer has no canceled and no
            // declined offer) or owner: an owner always passes, while a buyer with a canceled or
            // declined offer falls to the last branch and gets the make-offer button again.
            if (isOwner && item.userHasMadeOffer(currentBuyerDeal.buyer.userId, "canceled")) {
                //Buyer canceled the deal
                onBuyerCancelDeal();
                closeKeyboard();
            } else if (!item.userHasMadeOffer(authProvider.getUserId(), "canceled")
                    && !item.userHasMadeOffer(authProvider.getUserId(), "declined") || isOwner) {

                // The owner sees accept/decline while buyerId has an offer in the "offer" state, a
                // buyer with such an offer sees cancel-offer, and anyone else gets the bottom
                // shelf to start negotiating.
                if (isOwner && item.userHasMadeOffer(buyerId, "offer")) {
                    //Show accept/decline buttons
                    setAcceptDeclineButtons();
                } else if (!isOwner && item.userHasMadeOffer(authProvider.getUserId(), "offer")) {
                    //Show the remove offer button
                    setCancelOffer();
                } else {
                    //Make the bottom shelf visible for the user to start negotiations.
                    setBottomShelfVisible();
                }
            } else {
                //The deal was canceled or declined, so buyer can make an new offer.
                setMakeOfferBtn();
                closeKeyboard();
            }
        }
    }

    private void resetViewsState() {
        // Restores the list's bottom padding, which setBottomShelfVisible drops to zero, so a
        // branch that leaves the shelf hidden gets the padded list back.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.transaction_recycler_view_padding));
        bottomShelf.setVisibility(View.GONE);
        makeOfferTextView.setVisibility(View.GONE);
        floatingButtonsContainer.setVisibility(View.GONE);
        actionAcceptTextView.setVisibility(View.GONE);
        actionDeclineTextView.setVisibility(View.GONE);
    }

    private void setPrivateChat(boolean isOwner) {
        dispatchEvent("R2SChatBegin", "R2SChat");

        setBottomShelfVisible();

        if (!isOwner) {
            messageEditText.setHint(R.string.buyer_transaction_message_accepted_offer_hint);
        } else {
            messageEditText.setHint(R.string.seller_transaction_message_accepted_offer_hint);
        }

        //Make sure the proper state shows
        itemStateSwitcher.setDisplayedChild(1);
    }

    private void onBuyerCancelDeal() {
        dispatchEvent("R2SChatCancel", "R2SChat");
        setBottomShelfVisible();
        // Child 2 of the switcher shows actionTextView; each notice in this class flips to it and
        // restyles the text the same way: grey text, no click listener, finalized background. Here
        // the notice names the buyer.
        itemStateSwitcher.setDisplayedChild(2);
        actionTextView.setText(String.format("%s canceled this deal", currentBuyerDeal.buyer.getDisplayName()));
        actionTextView.setTextColor(ContextCompat.getColor(this, R.color.offer_action_grey));
        actionTextView.setOnClickListener(null);
        actionTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.offer_finalized_bg));
        removeSellerFinalizeBar();
    }

    private void setCancelOffer() {
        makeOfferTextView.setVisibility(View.VISIBLE);
        // The label embeds the last offer amount: 40 reads "Cancel your $40 offer"; %d needs an
        // integer amount.
        makeOfferTextView.setText(String.format("Cancel your $%d offer", currentBuyerDeal.lastOfferAmount));
        makeOfferTextView.setTextColor(ContextCompat.getColor(this, R.color.offer_heading_dark_blue));
        BitmapFunctions.setBackgroundCompact(makeOfferTextView, R.drawable.btn_decline);
        makeOfferTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchEvent("R2SChatCancel", "R2SChat");
                dispatchEvent("R2SBidCancel", "R2SBid");
                itemStateSwitcher.setDisplayedChild(0);
                // The button is made unclickable while the cancel request runs and re-enabled in
                // the success chain; the shelf flips to its first child before the request starts.
                makeOfferTextView.setClickable(false);
                Subscription subscription =
                        itemService.cancelOffer(item.id, buyerId, currentBuyerDeal.lastOfferAmount)
                                .flatMap(new Func1<JsonNode, Observable<Item>>() {
                                    @Override
                                    public Observable<Item> call(JsonNode jsonNode) {
                                        // Once the server accepts the cancel, the item is fetched
                                        // again, so the controls are rebuilt from the server's
                                        // deal rather than from local changes.
                                        return getRefreshItem();
                                    }
                                })
                                .map(new Func1<Item, Deal>() {
                                    @Override
                                    public Deal call(Item item) {
                                        return mapCurrentDeal(item);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<Deal, Deal>() {
                                    @Override
                                    public Deal call(Deal deal) {
                                        // Runs on the main thread, since getRefreshItem and
                                        // observeOn both deliver there, so touching the view here
                                        // is allowed.
                                        makeOfferTextView.setClickable(true);
                                        return deal;
                                    }
                                })
                                .subscribe(new Action1<Deal>() {
                                    @Override
                                    public void call(Deal deal) {
                                        bindUI(deal);
                                    }
                                }, buildError(R.string.error_canceling_offer));

                // Added to composite so onPause cancels the request if the screen is paused before
                // it completes.
                composite.add(subscription);
            }
        });

        numericKeyboardCardViewModel.clear();
    }

    private void setMakeOfferBtn() {
        // Removes top padding left by a buyer-cancel or finalize bar and hides the buyer cancel
        // button, since the make-offer state shows neither.
        swipeRefreshLayout.setPadding(0, 0, 0, 0);
        numericKeyboardCardViewModel.clear();
        floatingButtonsContainer.setVisibility(View.VISIBLE);
        makeOfferTextView.setVisibility(View.VISIBLE);
        makeOfferTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        BitmapFunctions.setBackgroundCompact(makeOfferTextView, R.drawable.btn_accept);
        // Reattaches the keyboard-opening listener that disableOfferButton removed at the last
        // submission.
        makeOfferTextView.setOnClickListener(makeOffer);
        makeOfferTextView.setText(getResources().getString(R.string.make_offer));
        buyerCancelTransaction.setVisibility(View.GONE);
    }

    private void setAcceptDeclineButtons() {
        floatingButtonsContainer.setVisibility(View.VISIBLE);
        setDeclineOffer();
        setAcceptOffer();
    }

    private void setDeclineOffer() {
        actionDeclineTextView.setVisibility(View.VISIBLE);
        actionDeclineTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View declineOfferAlertView = getLayoutInflater().inflate(R.layout.decline_offer_alert, null);
                // This local field shadows the chat messageEditText; the decline note is read from
                // the dialog's own input.
                final EditText messageEditText = (EditText) declineOfferAlertView.findViewById(R.id.decline_offer_edit_text);
                final DialogFactory dialogFactory = DialogFactory.getInstance(TransactionActivity.this).createSimpleDialog(
                        R.string.title_decline_offer_dialog,
                        R.string.message_decline_offer_dialog
                );

                dialogFactory.getBuilder().setView(declineOfferAlertView);

                // Positive button: dismiss, flip the shelf to its first child, send the decline
                // with the last offer amount and the note, re-fetch and map the deal, then show
                // the declined notice and rebind.
                dialogFactory.setButton(DialogFactory.BUTTON_POSITIVE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dispatchTransactionEvent("R2BBidDecline");
                        dialogInterface.dismiss();
                        String message = messageEditText.getText().toString();
                        itemStateSwitcher.setDisplayedChild(0);
                        composite.add(itemService.declineOffer(item.id, buyerId,
                                new DeclineOfferRequest("decline", currentBuyerDeal.lastOfferAmount, message))
                                .flatMap(new Func1<JsonNode, Observable<Item>>() {
                                    @Override
                                    public Observable<Item> call(JsonNode jsonNode) {
                                        return getRefreshItem();
                                    }
                                })
                                .map(new Func1<Item, Deal>() {
                                    @Override
                                    public Deal call(Item item) {
                                        return mapCurrentDeal(item);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Deal>() {
                                    @Override
                                    public void call(Deal deal) {
                                        // On success the shelf flips to child 2 with the seller's
                                        // declined notice before bindUI runs; on failure the
                                        // alert's click listener returns the shelf to child 0.
                                        itemStateSwitcher.setDisplayedChild(2);
                                        actionTextView.setText(getString(R.string.transaction_heading_offer_declined_seller));
                                        actionTextView.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.offer_action_grey));
                                        actionTextView.setOnClickListener(null);
                                        actionTextView.setBackgroundColor(ContextCompat.getColor(TransactionActivity.this, R.color.offer_finalized_bg));
                                        bindUI(deal);
                                    }
                                }, ErrorAlertAction1.with(TransactionActivity.this)
                                            .setMessage(R.string.error_declining)
                                            .addClickListener(() -> itemStateSwitcher.setDisplayedChild(0))
                                            .build()));
                    }
                })
                        .setButton(DialogFactory.BUTTON_NEGATIVE, null, R.string.cancel_string)
                        .show();
                // Focus moves to the dialog's note field once the dialog is showing.
                messageEditText.requestFocus();
            }
        });
    }

    private void setAcceptOffer() {
        actionAcceptTextView.setVisibility(View.VISIBLE);
        // The label embeds the last offer amount: 25 reads "Accept $25".
        actionAcceptTextView.setText(String.format("Accept $%d", currentBuyerDeal.lastOfferAmount));
        actionAcceptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dispatchTransactionEvent("R2BBidAccept");
                dispatchEvent("R2SChatBegin", "R2SChat");

                itemStateSwitcher.setDisplayedChild(0);
                // Disabled to block a second accept; re-enabled in the map step right after the
                // re-fetch, before the deal is mapped.
                actionAcceptTextView.setClickable(false);
                Subscription subscription = itemService.acceptOffer(item.id, buyerId,
                        new AcceptOfferRequest("accept", currentBuyerDeal.lastOfferAmount))

                        .flatMap(new Func1<JsonNode, Observable<Item>>() {
                            @Override
                            public Observable<Item> call(JsonNode jsonNode) {
                                // These tracking calls sit inside flatMap, so they fire only after
                                // the server accepts and before the re-fetch starts.
                                Kahuna.getInstance().trackEvent("R2BBidAccept");
                                adjustManager.trackEvent("bsnu4t");
                                return getRefreshItem();
                            }
                        })


                        .map(new Func1<Item, Item>() {
                            @Override
                            public Item call(Item refreshItem) {
                                actionAcceptTextView.setClickable(true);
                                return refreshItem;
                            }
                        })
                        .map(new Func1<Item, Deal>() {
                            @Override
                            public Deal call(Item item) {
                                return mapCurrentDeal(item);
                            }
                        })

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Deal>() {
                            @Override
                            public void call(Deal deal) {
                                bindUI(deal);
                                Apptentive.engage(TransactionActivity.this, "R2BBidAccept");
                                Apptentive.engage(TransactionActivity.this, "R2SBidSuccess");
                            }
                        }, buildError(R.string.error_accept_offer));
                // The finalize bar is shown as soon as accept is tapped, without waiting for the
                // response and without the top padding that addSellerFinalizeBar sets.
                sellerFinalizeBar.setVisibility(View.VISIBLE);
                composite.add(subscription);
            }
        });

    }

    private void finalizeSale() {
        removeSellerFinalizeBar();
        setBottomShelfVisible();
        itemStateSwitcher.setDisplayedChild(2);
        // The owner's name is built by passing the viewer's user id to getDisplayName.
        actionTextView.setText(String.format("%s finalized this sale", item.owner.getDisplayName(authProvider.getUserId())));
        actionTextView.setTextColor(ContextCompat.getColor(this, R.color.offer_action_grey));
        actionTextView.setOnClickListener(null);
        actionTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.offer_finalized_bg));
    }

    private void setBottomShelfVisible() {
        // Drops the list's bottom padding while the shelf is visible; resetViewsState puts it back
        // on the next state pass.
        recyclerView.setPadding(0, 0, 0, 0);
        bottomShelf.setVisibility(View.VISIBLE);
    }

    private void loadItem() {
        // Starts the spinner; bindUI stops it on success and the error action stops it on failure.
        swipeRefreshLayout.setRefreshing(true);
        composite.add(getRefreshItem()
                .map(new Func1<Item, Deal>() {
                    @Override
                    public Deal call(Item refreshItem) {
                        // This runs on the main thread because getRefreshItem already observes
                        // there; subscribeOn only moves the request itself to an IO thread.
                        return mapCurrentDeal(refreshItem);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Deal>() {
                               @Override
                               public void call(Deal deal) {
                                   bindUI(deal);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //On error the spinner is stopped and the current data stays.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }));
    }

    /**
     * Renders the state mapCurrentDeal just stored in item and currentBuyerDeal; with no mapped
     * deal only delivery logic, the spinner stop and the first-time adapter setup run.
     */
    void bindUI(@Nullable Deal currentDeal) {

        processDeliveryLogic();

        //Make sure the refresher is stopped.
        swipeRefreshLayout.setRefreshing(false);

        // The adapter and toolbar are set up once, on the first bind, with whichever deal is
        // mapped at that moment.
        if (adapter == null) {
            adapter = new TransactionAdapter(this, item, authProvider.getUserId(), currentBuyerDeal, this);
            recyclerView.setAdapter(adapter);
            setUpToolbarInfo();
        }

        // When the adapter holds exactly one row more than the deal has events (6 rows for 5
        // events) the history counts as loaded: only the latest and last status types are pushed
        // and processNewState is skipped. Any other count reloads the messages and recomputes the
        // controls.
        if (currentBuyerDeal != null && (currentBuyerDeal.events.size() + 1 == adapter.getItemCount())) {
            adapter.populateData(currentBuyerDeal.getLatestEvent().type);
            adapter.populateData(getLastStatusType(currentBuyerDeal.events));
        } else if (currentBuyerDeal != null) {
            adapter.loadChatMessages(currentBuyerDeal.events);
            // lastState keeps the most recent deal state seen here; newOfferEventResponder resets
            // it to null.
            if (!currentBuyerDeal.state.equals(lastState)) {
                lastState = currentBuyerDeal.state;
            }
            processNewState();
            adapter.populateData(currentBuyerDeal.getLatestEvent().type);
            adapter.populateData(getLastStatusType(currentBuyerDeal.events));
            messageEditText.requestFocus();
            // Scrolls to the end so the newest event is in view after a reload.
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    /**
     * Keeps every non-message event in its original order; types [offer, message, message] give
     * [offer].
     */
    private ArrayList<DealEvent> filterMessageEvents(List<DealEvent> events) {
        final ArrayList<DealEvent> eventsFiltered = new ArrayList<>();
        for (final DealEvent se : events) {
            if (!se.type.equals("message")) {
                eventsFiltered.add(se);
            }
        }
        return eventsFiltered;
    }

    /**
     * Returns the type of the last non-message event; callers need at least one such event,
     * because an empty filtered list makes get(-1) throw.
     */
    private String getLastStatusType(List<DealEvent> events) {
        ArrayList<DealEvent> eventsFiltered = filterMessageEvents(events);
        return eventsFiltered.get(eventsFiltered.size() - 1).type;
    }

    /**
     * One-off fetch made during onCreate; unlike loadItem it shows no spinner and drops errors
     * without telling the user.
     */
    private void refreshItem() {
        Subscription subscription = getRefreshItem()
                .map(new Func1<Item, Deal>() {
                    @Override
                    public Deal call(Item refreshItem) {
                        return mapCurrentDeal(refreshItem);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Deal>() {
                    @Override
                    public void call(Deal deal) {
                        bindUI(deal);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        composite.add(subscription);
    }

    private void startPolling() {
        // Re-fetches every 30 seconds, the first tick 30 seconds after resume; retry()
        // resubscribes after an error, which restarts the interval, so a failed poll is followed
        // by another full 30-second wait.
        Subscription mSubscription = Observable.interval(30, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Item>>() {
                    @Override
                    public Observable<Item> call(Long aLong) {
                        return getRefreshItem();
                    }
                })
                .map(new Func1<Item, Deal>() {
                    @Override
                    public Deal call(Item refreshItem) {
                        return mapCurrentDeal(refreshItem);
                    }
                })
                .retry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Deal>() {
                               @Override
                               public void call(Deal deal) {
                                   bindUI(deal);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //Errors are ignored.
                            }
                        });

        composite.add(mSubscription);
    }

    private void didTouchSellerFinalizeSale() {
        // Option 0 finalizes; option 1, the negative button, closes the dialog with no further
        // action.
        CharSequence[] options = new CharSequence[]{getString(R.string.dialog_finalize_close), getString(R.string.dialog_negative_button)};
        DialogFactory.getInstance(this).createOptionsDialog(R.string.dialog_finalize_text, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    itemStateSwitcher.setDisplayedChild(0);
                    // The finalize is recorded in analytics before the request is sent, so the
                    // event goes out even if the request later fails.
                    DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2BBidFinalized")
                            .addAttribute("cat", "R2BBidReview");

                    courier.dispatchEvent(builder.build());
                    Apptentive.engage(TransactionActivity.this, "FinalizedSale");
                    Kahuna.getInstance().trackEvent("R2BBidFinalized");
                    adjustManager.trackEvent("gesym2");

                    // The deal is addressed by the buyer's id, with the viewer's own id in the
                    // ActionRequest.
                    composite.add(itemService.finalizeDeal(item.id, currentBuyerDeal.buyer.userId,
                            new ActionRequest("finalize", authProvider.getUserId()))
                            .flatMap(new Func1<JsonNode, Observable<Item>>() {
                                @Override
                                public Observable<Item> call(JsonNode jsonNode) {
                                    return getRefreshItem();
                                }
                            })
                            .map(new Func1<Item, Deal>() {
                                @Override
                                public Deal call(Item item) {
                                    return mapCurrentDeal(item);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Deal>() {
                                @Override
                                public void call(Deal deal) {
                                    bindUI(deal);
                                }
                            }, buildError(R.string.error_finalize)));
                }
            }
        }).show();
    }

    private void didTouchSellerCancelSale() {
        CharSequence[] options = new CharSequence[]{getString(R.string.cancel_list_unable), getString(R.string.dialog_negative_button)};
        DialogFactory.getInstance(this).createOptionsDialog(R.string.cancel_list_why, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processSellerCancelSale(which);
            }
        }).show();
    }

    private void processSellerCancelSale(int which) {
        // Only option 0 cancels the sale; any other index does nothing.
        if (which == 0) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2BBidCancel")
                    .addAttribute("cat", "R2BBidReview");

            courier.dispatchEvent(builder.build());

            itemStateSwitcher.setDisplayedChild(0);

            composite.add(itemService.cancelDeal(item.id, currentBuyerDeal.buyer.userId,
                    new ActionRequest("cancel", authProvider.getUserId()))
                    .flatMap(new Func1<JsonNode, Observable<Item>>() {
                        @Override
                        public Observable<Item> call(JsonNode jsonNode) {
                            return getRefreshItem();
                        }
                    })
                    .map(new Func1<Item, Deal>() {
                        @Override
                        public Deal call(Item item) {
                            return mapCurrentDeal(item);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Deal>() {
                        @Override
                        public void call(Deal deal) {
                            // On success the finalize bar is removed and the shelf shows the
                            // seller's cancel notice before bindUI rebinds; the keyboard is closed
                            // last.
                            removeSellerFinalizeBar();
                            itemStateSwitcher.setDisplayedChild(2);
                            actionTextView.setText(R.string.message_cancel_seller_deal);
                            actionTextView.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.offer_action_grey));
                            actionTextView.setOnClickListener(null);
                            actionTextView.setBackgroundColor(ContextCompat.getColor(TransactionActivity.this, R.color.offer_finalized_bg));
                            bindUI(deal);
                            closeKeyboard();
                        }
                    }, buildError(R.string.error_cancel_sale)));
        }
    }

    private void didTouchBuyerCancelSale() {
        // The first two options are cancel reasons and both proceed the same way; the third, the
        // negative button, does nothing.
        CharSequence[] options = new CharSequence[]{getString(R.string.cancel_list_unable), getString(R.string.menu_cancel_not_expected), getString(R.string.dialog_negative_button)};
        DialogFactory.getInstance(this).createOptionsDialog(R.string.menu_cancel_why, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 || which == 1) {
                    processBuyerCancelDeal();
                }
            }
        }).show();
    }

    private void processBuyerCancelDeal() {
        // Keeps the soft keyboard hidden for this window from now on, not just once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The cancel button is hidden immediately, before the server replies.
        buyerCancelTransaction.setVisibility(View.GONE);
        dispatchEvent("R2SChatCancel", "R2SChat");
        itemStateSwitcher.setDisplayedChild(0);
        //check the seller for the item and make your own request.
        composite.add(itemService.cancelDeal(item.id, authProvider.getUserId(), new ActionRequest("cancel", item.owner.userId))
                .flatMap(new Func1<JsonNode, Observable<Item>>() {
                    @Override
                    public Observable<Item> call(JsonNode jsonNode) {
                        return getRefreshItem();
                    }
                })
                .map(new Func1<Item, Deal>() {

                    @Override
                    public Deal call(Item item) {
                        return mapCurrentDeal(item);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Deal>() {
                    @Override
                    public void call(Deal deal) {
                        bindUI(deal);
                        closeKeyboard();
                    }
                }, buildError(R.string.error_cancel_offer)));
    }

    private void sendChatMessage() {
        Log.v(LOG, "sendChatMessage(): " + messageEditText.getText());
        // The send button is greyed and disabled up front; the message watcher re-enables it on
        // the next typed character.
        sendMessageButton.setTextColor(ContextCompat.getColor(this, R.color.c5red_transparent));
        sendMessageButton.setClickable(false);
        //Make sure the input is something for sure.
        if (messageEditText.getText().toString().length() != 0) {
            dispatchEvent("R2SChatAttempt", "R2SChat");
            // Messages go to the deal identified by the buyer's id, whichever side is sending.
            composite.add(itemService.sendChatMessage(item.id, currentBuyerDeal.buyer.userId,
                    messageEditText.getText().toString())
                    .flatMap(new Func1<JsonNode, Observable<Item>>() {
                        @Override
                        public Observable<Item> call(JsonNode jsonNode) {
                            return getRefreshItem();
                        }
                    })
                    .map(new Func1<Item, Deal>() {
                        @Override
                        public Deal call(Item item) {
                            return mapCurrentDeal(item);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Deal>() {
                        @Override
                        public void call(Deal deal) {
                            dispatchEvent("R2SChatSuccess", "R2SChat");
                            // Clearing the text fires the watcher, which flips the send switcher
                            // back to child 0.
                            messageEditText.setText(null);
                            bindUI(deal);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the alert shows before the fail event is sent, and the
                            // typed text stays in the field.
                            ErrorAlertAction1.with(TransactionActivity.this).setMessage(R.string.error_sending_msg).build().call(throwable);
                            dispatchEvent("R2SChatFail", "R2SChat");
                        }
                    }));
        } else {
            Log.v(LOG, "sendChatMessage() - EMPTY :" + messageEditText);
        }

    }

    private ErrorAlertAction1 buildError(@StringRes int error) {
        // Builds an error alert with the given message and a click listener that does nothing.
        return ErrorAlertAction1.with(this).setMessage(error)
                .addClickListener(() -> {
                }).build();
    }

    private void setUpToolbarInfo() {
        try {
            // Any exception while setting the name, such as a NullPointerException when no deal
            // was mapped at the first bind, is swallowed and the name view keeps its layout text.
            TextView nameView = (TextView) findViewById(R.id.name_text);
            nameView.setText(currentBuyerDeal.getOtherUserInDeal(authProvider.getUserId(), item.owner).getDisplayName());
        } catch (Exception e) {
        }

        findViewById(R.id.help_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHelpClicked(view);
            }
        });
    }

    void onHelpClicked(View v) {
        dispatchTransactionEvent("Help");
        // Opens the fixed help page in an external browser through ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW
                , Uri.parse("http://blog.marketplace.example/private/help"));
        startActivity(browserIntent);
    }

    /**
     * This has side effects: it replaces the item field and the current buyer's deal. In the
     * request chains it runs after getRefreshItem, which delivers on the main thread, so it runs
     * there. It returns null when the item has no deal for buyerId.
     */
    Deal mapCurrentDeal(Item item) {
        this.item = item;
        this.currentBuyerDeal = item.dealWithBuyerId(buyerId);
        // mapDealEvents runs only when a deal was found, once per fetch.
        if (currentBuyerDeal != null) {
            this.currentBuyerDeal.mapDealEvents();
        }
        return currentBuyerDeal;
    }

    private void processDeliveryLogic() {
        final String myUserId = authProvider.getUserId();
        // Delivery availability is checked only for the buyer side of a private chat; owners and
        // buyers still negotiating skip it.
        if (!item.isOwner(myUserId) && item.userIsInPrivateChat(myUserId)) {
            deliveryViewModel.processItemAvailability(item);
        }
    }

    @Override
    public void onClickUserProfile() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        // Opens the other party's profile: the owner sees the buyer, and the buyer sees the owner
        // with is_seller set.
        intent.putExtra("light_user", item.isOwner(authProvider.getUserId()) ? currentBuyerDeal.buyer : item.owner);
        if (!item.isOwner(authProvider.getUserId()))
            intent.putExtra("is_seller", true);
        startActivity(intent);
    }

    @Override
    public void onClickItem() {
        Intent intent = new Intent(this, ItemDetailActivity.class);
        intent.putExtra("item", item);
        // Passes the item and an image URL for the detail screen to show.
        intent.putExtra("temp_url", item.getImageUrl(500, 0));
        startActivity(intent);
    }

    @Override
    public void showProvider(final DeliveryProvider provider) {
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("DeliveryWithDolly")
                .addDimensionObject(item).build());

        // The snackbar stays until dismissed (LENGTH_INDEFINITE) and is anchored on the
        // transaction root view.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.transaction_root), snackBarText, Snackbar.LENGTH_INDEFINITE);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        SpannableString span = new SpannableString(TextHelpers.textAsCustomFont("Verlag-Bold.otf", snackBarText, this));
        textView.setText(span);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.turquoise));
        // A press counts as a tap when released within ViewConfiguration.getTapTimeout() of its
        // down event; a tap opens the A/B URL in a browser or, when that flag is off, the delivery
        // promo screen. A longer hold does nothing.
        snackbar.getView().setOnTouchListener(new View.OnTouchListener() {
            private long initialTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean post = true;
                // Returning true consumes the touch; only a Button view is passed through with
                // false.
                if (view instanceof Button) {
                    post = false;
                } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    initialTime = System.currentTimeMillis();
                } else if ((MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP)) {
                    long tapTime = System.currentTimeMillis() - initialTime;
                    if (tapTime < ViewConfiguration.getTapTimeout()) {
                        if (deliveryTextshowURLOnClick) {
                            Utils.loadUrlInNewBrowser(deliveryTextUrlOnClick, TransactionActivity.this);
                        } else {
                            loadDollyActivity(provider);
                        }
                    }
                }
                return post;
            }
        });
        snackbar.show();
    }

    private void loadDollyActivity(DeliveryProvider provider) {
        dispatchEvent("GetDeliveryDolly", "Delivery");
        // Passes the provider and the current item as extras to the promo screen.
        Intent intent = new Intent(this, DollyPromoActivity.class);
        intent.putExtra("deliv_prov_key", provider);
        intent.putExtra("item", item);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so an open offer keyboard closes
        // first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Func1<? super String, String> disableOfferButton() {
        return new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Detaches the make-offer listener as the amount comes through, so the button
                // cannot reopen the keyboard until setMakeOfferBtn reattaches it; the amount
                // passes on unchanged.
                makeOfferTextView.setOnClickListener(null);
                return s;
            }
        };
    }

    private Action1<? super String> onOfferSubmittedAction() {
        return new Action1<String>() {
            @Override
            public void call(String offer) {
                // An offer needs the saved location's coordinates; when exportToLocation gives
                // null the user sees a location error and nothing is sent.
                Location location = locationProvider.getSavedLocation().exportToLocation();
                if (location != null) {
                    dispatchEvent("R2SBidAttempt", "R2SBid");
                    // The keyboard string must parse as an integer, e.g. "35" becomes 35.
                    final int selectedPrice = Integer.valueOf(offer);

                    // userHasMadeOffer with a null state picks the branch: true sends a revision
                    // under the viewer's own id, false a new offer.
                    if (item.userHasMadeOffer(authProvider.getUserId(), null)) {

                        composite.add(itemService
                                .reviseCashOffer(item.id, authProvider.getUserId(), new CashOfferRequest(selectedPrice, "", location.getLatitude(), location.getLongitude()))
                                .flatMap(new Func1<JsonNode, Observable<Item>>() {
                                    @Override
                                    public Observable<Item> call(JsonNode jsonNode) {
                                        return getRefreshItem();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Item>() {
                                    @Override
                                    public void call(Item item) {
                                        // onOfferRevised reloads through loadItem, which maps and
                                        // binds the deal.
                                        onOfferRevised(item);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onOfferReviseFailed(TransactionActivity.this, throwable);
                                    }
                                }));

                    } else {

                        // A new offer re-fetches through itemService.getItem directly, skipping
                        // splitLocationValue; onOfferMade then reloads through loadItem, which
                        // maps the deal.
                        composite.add(itemService.makeCashOffer(item.id
                                        , new CashOfferRequest(selectedPrice, "", location.getLatitude(), location.getLongitude()))
                                .flatMap(new Func1<JsonNode, Observable<Item>>() {
                                    @Override
                                    public Observable<Item> call(JsonNode jsonNode) {
                                        return itemService.getItem(item.id);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Item>() {
                                    @Override
                                    public void call(Item updatedItem) {
                                        onOfferMade(updatedItem);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onOfferMakeFailed(TransactionActivity.this, throwable);
                                    }
                                }));
                    }
                } else {
                    Utils.buildAlertDialog(TransactionActivity.this, R.string.error_string, R.string.error_offer_location).show();
                }
            }
        };
    }

    void onOfferRevised(Item item) {
        dispatchEvent("R2SBidSuccess", "R2SBid");
        loadItem();
    }


    void onOfferReviseFailed(Activity activity, Throwable throwable) {
        dispatchEvent("R2SBidFail", "R2SBid");
        // Both offer failures send the fail event first, then show the same alert.
        Utils.buildAlertDialog(activity, R.string.error_title, R.string.error_email_registration).show();

    }

    void onOfferMade(Item item) {
        dispatchEvent("R2SBidSuccess", "R2SBid");
        // Only new offers, not revisions, also send R2SBidSuccess through Kahuna.
        Kahuna.getInstance().trackEvent("R2SBidSuccess");
        loadItem();
    }

    void onOfferMakeFailed(Activity activity, Throwable throwable) {
        dispatchEvent("R2SBidFail", "R2SBid");
        Utils.buildAlertDialog(activity, R.string.error_title, R.string.error_email_registration).show();
    }

    private void closeKeyboard() {
        // Does nothing when the field is unset, as before bindViews has run.
        if (this.messageEditText != null) {
            final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
    }


    public void removeBuyerCancelTransactionBtn() {
        buyerCancelTransaction.setVisibility(View.GONE);
        swipeRefreshLayout.setPadding(0, 0, 0, 0);
    }

    public void addBuyerCancelTransactionBtn() {
        buyerCancelTransaction.setVisibility(View.VISIBLE);
        // setPadding takes pixels, so these top offsets (168 here, 144 for the finalize bar, 0
        // when removed) are raw pixel values that leave room for the bar at the top of the refresh
        // layout.
        swipeRefreshLayout.setPadding(0, 168, 0, 0);
    }

    public void addSellerFinalizeBar() {
        sellerFinalizeBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setPadding(0, 144, 0, 0);
    }

    public void removeSellerFinalizeBar() {
        sellerFinalizeBar.setVisibility(View.GONE);
        swipeRefreshLayout.setPadding(0, 0, 0, 0);
    }

    private Observable<Item> getRefreshItem() {
        // Fetches by the current item's id, lets each result split its location value, and
        // delivers on the main thread; steps chained after it run there, while subscribeOn in
        // callers only moves the request.
        return itemService.getItem(item.id)
                .map(new Func1<Item, Item>() {
                    @Override
                    public Item call(Item updatedItem) {
                        updatedItem.splitLocationValue();
                        return updatedItem;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
