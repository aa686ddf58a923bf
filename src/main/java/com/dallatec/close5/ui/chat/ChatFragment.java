/*
 * Runs the chat screen for one conversation about one listed item. It reads the conversation and
 * item from its arguments, hands them to a ChatViewModel, and then acts as that model's ChatView:
 * the model calls back to add, refresh and mark messages, show snackbars and spinners, update
 * blocking and report analytics. A send first creates the conversation through
 * ConversationRepository when none exists, then passes the trimmed compose text to the model.
 * Quick replies are two bottom sheets, the reply list and a handle, kept in opposite states; each
 * state change moves the list padding and gradient shadow and saves the on/off flag in
 * ConversationMeta. Lifecycle calls are forwarded to the model, and scrolling up near the top asks
 * it for older history.
 */
package com.dallatec.close5.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.util.Util;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.databinding.FragmentChatBinding;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.BaseCommunicationItem;
import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.ConversationMeta;
import com.dallatec.close5.model.conversation.OtherUser;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.chat.quickreply.QuickReplyAdapter;
import com.dallatec.close5.ui.profile.ReportUserBottomSheet;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.SnackBarUtils;
import com.dallatec.close5.view.recycleview.SmoothScrollLayoutManager;
import com.kahuna.sdk.Kahuna;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChatFragment extends BaseFragmentV2 implements View.OnClickListener, ChatAdapter.OnItemClickListener, ChatViewModel.ChatView, QuickReplyAdapter.QuickReplyAdapterListener, QuickReplyAdapter.QuickReplyExitAdapterListener {

    /**
     * Same number that gaTrackChatSuccess passes as its metric index.
     */
    public static final int MESSAGE_SENT = 158;
    /**
     * Category used when isBuyer() is true; R2B_CHAT below is used otherwise, in every chat and
     * quick-reply event.
     */
    public static final String R2S_CHAT = "R2SChat";
    public static final String R2B_CHAT = "R2BChat";
    /**
     * Threshold for animateSmoothScroll: when more rows than this lie between the first visible
     * row and the end, the list jumps instead of animating.
     */
    private static final int ESTIMATED_NUMBER_OF_ITEMS_VISIBLE_SCREEN = 8;

    /**
     * Holds the delayed finish started by onDeleteSuccess; onStop clears it, so a pending finish
     * is dropped if the fragment stops first.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ChatViewModel chatViewModel;
    private ChatAdapter chatAdapter;

    @Inject
    AuthProvider authProvider;

    @Inject
    EventCourier eventCourier;

    private User user;
    private Close5Item item;
    private BottomSheetBehavior quickRepliesBottomBehavior;
    private BottomSheetBehavior quickRepliesHandleBottomBehavior;
    private Conversation conversation;
    private Menu menu;
    private String myUserId;
    /**
     * True while a history page is being fetched; set by the scroll listener and reset by
     * addToStartMessages, so one page is requested at a time.
     */
    private boolean loading;
    /**
     * Remembers a spinner request that may arrive before the binding exists; initProgressSpinner
     * applies it once the view is built.
     */
    private boolean showProgressSpinner;
    private int firstVisibleItem;
    /**
     * Kept so onShowKeyboard can unregister it after the first keyboard opening it detects.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutKeyboardOpenListener;

    private QuickReplyAdapter quickReplyAdapter;
    /**
     * Numeric labels of the quick replies picked since the last clear; sent along with each
     * message and emptied through clearQuickReplyGALabels.
     */
    ArrayList<Integer> quickReplyGALabels = new ArrayList<>();

    /**
     * Current open state of the quick-reply sheet, set by its state callback and persisted by
     * saveConversationMeta.
     */
    boolean quickRepliesEnabled;
    /**
     * Set by checkForRemovedItem; showQuickReplies returns its negation, so it gates every
     * quick-reply setup.
     */
    boolean isItemRemoved;

    @Inject
    ConversationRepository conversationRepository;

    private SmoothScrollLayoutManager linearLayoutManager;

    private FragmentChatBinding binding;

    @Inject
    ScreenViewDispatch screenDispatch;

    private boolean messageWasSent;

    /**
     * Only assigned when a send has to create the conversation first; onDestroy unsubscribes it.
     */
    private Subscription newConversationSubscription;

    /**
     * The extras are expected to hold the "conversation_extra" and "item_extra" parcelables that
     * onCreate reads; a missing conversation means no chat exists yet.
     */
    public static ChatFragment newInstance(Bundle extras) {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(extras);
        return chatFragment;
    }

    public ChatFragment() {
        // Injection happens in the constructor, so the repository, providers and the view model
        // are ready before onCreate calls init.
        Close5Application.getApp().chatComponent().inject(this);
        chatViewModel = new ChatViewModel();
        Close5Application.getApp().chatComponent().inject(chatViewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the soft keyboard with the screen so the compose box is ready for typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setHasOptionsMenu(true);
        // Read once; used to tell own messages apart, to pick buyer or seller wording and to
        // choose whom to report.
        myUserId = authProvider.getUserId();
        conversation = getArguments().getParcelable("conversation_extra");
        item = getArguments().getParcelable("item_extra");
        // The conversation may be null here; onSendClicked and makeOffer then create one and
        // re-initialise the model with it.
        chatViewModel.init(this, conversation, item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the spinner flag is applied first, checkForRemovedItem must run before
        // initQuickReplies because showQuickReplies reads isItemRemoved, and the adapter must
        // exist before the model's onViewCreated starts calling back with messages.
        initProgressSpinner();
        initToolBar();
        checkForRemovedItem();
        initRecyclerView();
        initQuickReplies();
        initOnClicks();
        initTextChangedAnimationListener();
        initOnKeyboardOpenListener();
        chatViewModel.onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        chatViewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        chatViewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null unless a send created a new conversation during this fragment's life.
        if (newConversationSubscription != null) {
            newConversationSubscription.unsubscribe();
        }
        chatViewModel.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_fragment, menu);
        // Kept so updateMenu can retitle the block item when user info arrives later; updateMenu
        // does nothing until both the menu and the user are known.
        this.menu = menu;
        updateMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three items handled here; any other id falls through to the
        // superclass.
        boolean value = true;
        switch (item.getItemId()) {
            case R.id.delete_action:
                onDeleteChatClicked();
                break;
            case R.id.block_action:
                onToggleBlockUser();
                break;
            case R.id.help_action:
                onHelpClicked();
                break;
            default:
                value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    private void onToggleBlockUser() {
        // The outcome comes back through toggleBlockSuccessfull or toggleBlockFailed.
        chatViewModel.toggleBlock(getActivity(), user);
    }

    private void onDeleteChatClicked() {
        Utils.buildAlertDialog(getActivity(),
                getActivity().getString(R.string.delete_chat),
                getActivity().getString(R.string.delete_chat_message),
                getActivity().getString(R.string.delete),
                getActivity().getString(R.string.cancel),
                (dialog, which) -> {
                    // The spinner shown here is hidden again by onDeleteSuccess or
                    // onChatDeleteError.
                    showProgressSpinner();
                    chatViewModel.onDeleteConversationClicked();
                }, (dialogInterface, i) -> dialogInterface.dismiss()
        ).show();
    }

    private void onHelpClicked() {
        // Logs a help event and an engagement event, then opens the help pages in a browser
        // through ACTION_VIEW.
        GATracker.dispatchEvent(courier,
                "Help",
                "Conversation");

        Apptentive.engage(getActivity(), "Help");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/hc/en-us")));
    }


    private void initProgressSpinner() {
        // Shows a spinner requested through showProgressSpinner() before the binding existed.
        if (showProgressSpinner) {
            binding.progressBar.show();
        }
    }

    private void initOnKeyboardOpenListener() {
        onGlobalLayoutKeyboardOpenListener = createOnGlobalLayoutKeyboardOpenListener();
        // Runs on every layout pass of the fragment's root until onShowKeyboard removes it.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutKeyboardOpenListener);
    }

    // Title is the other user's first name, the item owner's name, or the default messages title
    private void initToolBar() {
        String title = context.getString(R.string.messages);
        if (conversation != null && conversation.firstName != null && !conversation.firstName.isEmpty()) {
            title = conversation.firstName;
        } else if (item != null && !item.isOwner(myUserId) && item.owner.name != null) {
            title = item.owner.name;
        }
        // Skipped when the fragment is detached; the cast assumes the host activity is a
        // BaseActivity.
        if (getActivity() != null && title != null) {
            ((BaseActivity) getActivity()).setTitle(title);
        }
    }

    //Set the animation of the messagebox
    private void initTextChangedAnimationListener() {
        binding.composeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "   " trims to length 0, so send is
                // disabled and dimmed to 40%; the 1 ms duration makes the change effectively
                // immediate.
                if (s.toString().trim().length() > 0) {
                    binding.sendButton.animate()
                            .setDuration(1)
                            .alpha(1f);
                    binding.sendButton.setEnabled(true);
                } else {
                    binding.sendButton.setEnabled(false);
                    binding.sendButton.animate()
                            .setDuration(1)
                            .alpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setItem(Close5Item item) {

        // For an item loaded after the screen opened; the model is told so it can react to the new
        // item.
        this.item = item;
        chatViewModel.onItemFetched(item);
    }

    //Set all onclick listeners
    private void initOnClicks() {
        binding.sendButton.setOnClickListener(view -> onSendClicked(view));
    }

    //Initialize the RecyclerView
    private void initRecyclerView() {
        // The adapter receives the possibly null conversation and the user id so it can lay out
        // own and other messages.
        chatAdapter = new ChatAdapter(conversation, myUserId, getActivity(), this);
        linearLayoutManager = new SmoothScrollLayoutManager(getActivity());
        binding.chatRecyclerView.setAdapter(chatAdapter);
        binding.chatRecyclerView.setLayoutManager(linearLayoutManager);
        binding.chatRecyclerView.addOnScrollListener(initOnScrollListener());
    }

    @NonNull
    private RecyclerView.OnScrollListener initOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy is an upward scroll toward older messages; with one row or fewer
                // there is nothing to page from.
                if (dy < 0 && chatAdapter.getItemCount() > 1) {
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // Fetches when the first visible row is within the top 11 (position 7, for
                    // example); the loading flag stops a second request while scrolling continues,
                    // and the row at position 1 is passed to the model as the reference for the
                    // older page.
                    if (!loading && firstVisibleItem <= 10) {
                        loading = true;
                        chatViewModel.onUserScrollToHistory(chatAdapter.getItem(1));
                    }
                }
            }
        };
    }

    // Starts a new conversation first when there is none yet, otherwise sends the message directly
    final void onSendClicked(View view) {
        if (conversation == null) {
            // The attempt is tracked before the conversation exists, once per send that has to
            // create it.
            gaTrackChatAttempt(isBuyer());

            // The helper moves the request off the main thread and delivers the result back on it.
            newConversationSubscription = conversationRepository.startNewConversation(item.getItemId(), myUserId)
                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(newConversation -> {
                        conversation = newConversation;
                        // Adapter and model are rebound to the new conversation before the text is
                        // sent; the final argument is true on this path and false when the
                        // conversation already existed.
                        chatAdapter.initiateConversation(conversation);
                        Apptentive.engage(getActivity(), "R2SChatSuccess");
                        chatViewModel.init(this, conversation, item);
                        chatViewModel.onSendClicked(binding.composeTextView.getText().toString().trim(), isBuyer(), quickReplyGALabels, true);
                        // The quick-reply flag is saved now because saveConversationMeta needs the
                        // conversation id, which the sheet callback could not save before.
                        saveConversationMeta();
                    }, error -> {
                        // On failure the conversation stays null, so the next tap tries to create
                        // it again.
                        snackbarWithText(R.string.error_chat);
                        Crittercism.logHandledException(error);
                    });
        } else {
            chatViewModel.onSendClicked(binding.composeTextView.getText().toString().trim(), isBuyer(), quickReplyGALabels, false);
        }
    }

    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener createOnGlobalLayoutKeyboardOpenListener() {
        return () -> {
            // Navigation bar
            int navBarHeight = 0;
            // getIdentifier returns 0 when the dimension does not exist, leaving the height at 0.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // Status bar
            int statusBarHeight = 0;
            resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // Get the size of the visible window area
            Rect windowVisibleDisplayFrame = new Rect();
            // The visible frame excludes the area taken by the soft keyboard.
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

            // Height not covered by the bars or the visible area
            int heightDiff = getView().getRootView().getHeight() - (statusBarHeight + navBarHeight + windowVisibleDisplayFrame.height());

            // Any remaining height is taken as the keyboard
            if (heightDiff > 0) {
                // Example: root 1920 px, status bar 63, navigation bar 126 and visible frame 1731
                // give 1920 - 1920 = 0, so no keyboard; a visible frame of 900 gives 831, which is
                // treated as the keyboard.
                onShowKeyboard();
            }

        };
    }

    // We listen to when the keyboard opens and then scroll to bottom so the quickreplies are shown
    private void onShowKeyboard() {
        // Removing the listener means only the first keyboard opening scrolls the list; later
        // openings leave the position alone.
        Utils.removeGlobalLayoutListener(getView(), onGlobalLayoutKeyboardOpenListener);
        // The 100 ms delay gives the list time to resize for the keyboard before it jumps to the
        // last row.
        ViewCompat.postOnAnimationDelayed(binding.chatRecyclerView, () -> binding.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1), 100);
    }

    @Override
    public void addMessages(List<ChatMessage> messages) {
        // The list is faded in after 150 ms when it is still transparent or holds only one row.
        if (binding.chatRecyclerView.getAlpha() == 0 || chatAdapter.getItemCount() == 1) {
            ViewCompat.postOnAnimationDelayed(binding.chatRecyclerView, () -> binding.chatRecyclerView.animate().alpha(1), 150);
        }
        // The items are added on the UI queue, and the scroll is delayed 100 ms so it normally
        // runs after they are in.
        binding.chatRecyclerView.post(() -> chatAdapter.addItems(messages));
        ViewCompat.postOnAnimationDelayed(binding.chatRecyclerView, () -> binding.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1), 100);
    }

    @Override
    public void addMessagesOnUiAndScroll(List<ChatMessage> messages) {
        // Adding and scrolling share one runnable so the scroll sees the new item count.
        binding.chatRecyclerView.post(() -> {
            chatAdapter.addItems(messages);
            animateSmoothScroll();
        });
    }

    @Override
    public void updateOtherUserInfo(OtherUser otherUser) {
        chatAdapter.updateOtherUserInfo(otherUser);
    }

    @Override
    public void clearAdapter() {
        chatAdapter.clear();
    }

    @Override
    public void addToStartMessages(ArrayList<ChatMessage> chatMessages) {
        // The list is rewrapped as BaseCommunicationItem for the adapter; clearing loading lets
        // the scroll listener request the next older page.
        chatAdapter.addItemsToStart(new ArrayList<BaseCommunicationItem>(chatMessages));
        loading = false;
    }

    @Override
    public void refreshRow(final ChatMessage chatMessage) {
        // Posting queues the change on the UI thread behind any pending list work.
        binding.chatRecyclerView.post(() -> chatAdapter.refreshMessage(chatMessage));

    }

    @Override
    public void refresh() {
        binding.chatRecyclerView.post(() -> chatAdapter.notifyDataSetChanged());
    }

    @Override
    public BaseCommunicationItem getItem(int position) {
        return chatAdapter.getItem(position);
    }

    @Override
    public void openRetryDialogForItem(long createdAt) {
        // With the keyboard open it is hidden first and the retry sheet waits 500 ms so it opens
        // after the keyboard has closed.
        if (Utils.isKeyboardShowing(getActivity())) {
            Util.hideSoftKeyboard(getContext(), binding.composeTextView);
            binding.composeTextView.postDelayed(() -> showRetryDialog(createdAt), 500);
        } else {
            showRetryDialog(createdAt);
        }
    }

    @Override
    public void updateRetrySend(ChatMessage chatMessage) {
        chatAdapter.updateItem(chatMessage);
    }

    @Override
    public void setConversation(Conversation conversation) {
        // Lets the model replace the conversation; the adapter is rebound to it at the same time.
        this.conversation = conversation;
        chatAdapter.initiateConversation(conversation);
    }


    // Hides the quick replies for removed items, otherwise shows them opened or closed
    @Override
    public void setQuickReplies(boolean quickRepliesEnabled) {
        // Removed items get no sheets, and the list padding is reset because nothing covers it;
        // the parameter is ignored in this case.
        if (!showQuickReplies()) {
            binding.quickRepliesRecyclerContainer.setVisibility(View.GONE);
            binding.quickRepliesHandleContainer.setVisibility(View.GONE);
            binding.recyclerViewContainer.setPadding(0, 0, 0, 0);
        } else {
            binding.quickRepliesRecyclerContainer.setVisibility(View.VISIBLE);
            binding.quickRepliesHandleContainer.setVisibility(View.VISIBLE);
            if (quickRepliesEnabled)
                enableQuickReplies();
            else
                disableQuickReplies();
        }
    }

    private void animateSmoothScroll() {
        try {
            // Example: 30 rows with the first visible at 10 leaves 20 > 8, so the list jumps at
            // once; 12 rows with the first visible at 6 leaves 6, so it animates after 300 ms.
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) binding.chatRecyclerView.getLayoutManager());
            int currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (chatAdapter.getItemCount() - currentPosition > ESTIMATED_NUMBER_OF_ITEMS_VISIBLE_SCREEN) {
                ViewCompat.postOnAnimation(binding.chatRecyclerView, () -> binding.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1));
            } else {
                ViewCompat.postOnAnimationDelayed(binding.chatRecyclerView, () -> binding.chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1), 300);
            }
        } catch (IllegalArgumentException e) {
            Log.e("animateSmoothScroll", e.toString());
        }
    }

    @Override
    public void clearCompose() {
        // Setting empty text fires the compose watcher, which disables and dims the send button.
        binding.chatRecyclerView.post(() -> binding.composeTextView.setText(""));
    }

    @Override
    public void setMessageSent(final ChatMessage chatMessageToFind) {
        // Marks the message as sent and lets the adapter animate it
        binding.chatRecyclerView.post(() -> {
            // Looks up the adapter's own matching message; when found its method status is set to
            // 1 and it is marked for the adapter's animation, otherwise nothing changes.
            ChatMessage chatMessage = chatAdapter.getItem(chatMessageToFind);
            if (chatAdapter.getItem(chatMessageToFind) != null) {
                chatMessage.setMethodStatus(1);
                chatAdapter.setPositionToAnimate(chatMessage);
            }
        });

    }

    @Override
    public void sendEventTracking(String event, String category) {
        // Every event goes out through the injected courier under the given category.
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(event)
                .addCategory(category);
        eventCourier.dispatchEvent(builder.build());

        // Two events also cause side effects: R2SChatSuccess sets messageWasSent and R2SBidSuccess
        // fires the "MakeOfferSuccess" engagement event.
        if (event.equals("R2SChatSuccess")) {
            messageWasSent = true;
        }

        if (event.equals("R2SBidSuccess")) {
            Apptentive.engage(getActivity(), "MakeOfferSuccess");
        }
    }

    @Override
    public void sendKahunaQuestionAskedEvent() {
        Kahuna.getInstance().trackEvent("ask a question");
    }

    @Override
    public void askIfUserWantToAddPrice(final String price) {
        if (getView() != null) {
            // The text is prefix + price + postfix; the bar stays until dismissed, and "Yes" hands
            // the same price back to the model.
            Snackbar snackbar = Snackbar
                    .make(getView(), context.getString(R.string.sugget_price_prefix) + price + context.getString(R.string.sugget_price_postfix), Snackbar.LENGTH_INDEFINITE)
                    .setAction("Yes", v -> chatViewModel.userClickedAddingPrice(price));

            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.DKGRAY);
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            // Shown after a 2 second delay; nothing is built when the fragment has no view.
            getView().postDelayed(snackbar::show, 2000);
        }
    }

    /**
     * Receives the createdAt value that openRetryDialogForItem was given and passes it on as the
     * message id.
     */
    public void showRetryDialog(long messageId) {
        BottomSheetDialogFragment bottomSheetDialogFragment = MessageSendRetryBottomSheetDialogFragment.newInstance(messageId);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "MessageSendRetryBottomSheetDialogFragment::TAG");
    }

    @Override
    public void showPriceAddedSnackBar(final String price) {
        if (getView() != null) {
            // Confirms the added price with the same prefix + price + postfix pattern, shown
            // briefly after 2 seconds.
            Snackbar snackbar = Snackbar
                    .make(getView(), context.getString(R.string.sugget_price_conform_prefix) + price + context.getString(R.string.sugget_price_conform_postfix), Snackbar.LENGTH_SHORT);

            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.DKGRAY);
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            getView().postDelayed(snackbar::show, 2000);
        }
    }

    public void makeOffer(String price) {
        // With no conversation yet, one is created first, the model is started with it, and only
        // then is the offer passed on; on failure a snackbar is shown and no offer is made.
        if (conversation == null) {

            conversationRepository.startNewConversation(item.getItemId(), myUserId)
                    .subscribe(newConversation -> {
                        conversation = newConversation;
                        chatViewModel.setConversationAndStartFlow(conversation);
                        chatViewModel.onMakeOffer(price);
                    }, error -> snackbarWithText(R.string.error_chat));
        } else {
            chatViewModel.onMakeOffer(price);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Row clicks are decided by the model using only the position.
        chatViewModel.onItemClick(position);
    }

    @Override
    public void onTrackItem(String event, String category) {
        // Lets the adapter report events through the same courier.
        GATracker.dispatchEvent(eventCourier, event, category);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_again_button:
                // The retry button's tag must hold the message id as a Long.
                chatViewModel.retryMessageClicked((Long) v.getTag());
                break;
            default:

        }
    }

    @Override
    public void snackbarWithText(@StringRes int res) {
        // Needs the fragment's view to exist, since the snackbar is attached to it.
        Snackbar.make(getView(), res, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressSpinner() {
        //showProgressSpinner will be checked when binding is initiated
        //Then binding will show a progressSpinner
        showProgressSpinner = true;
        if (binding != null && binding.progressBar != null)
            binding.progressBar.show();
    }

    @Override
    public void hideProgressBar() {
        // Hides only a spinner that was requested, and clears the flag so initProgressSpinner
        // won't show it again.
        if (showProgressSpinner) {
            showProgressSpinner = false;
            if (binding != null)
                binding.progressBar.hide();
        }
    }

    @Override
    public void onChatDeleteError() {
        hideProgressBar();
        Utils.hideKeyboard(getActivity(), getView());

        // The retry action repeats the delete through the model.
        SnackBarUtils.snackbarWithRetry(R.string.chat_deleted_error, v -> {
            chatViewModel.onDeleteConversationClicked();
        }, getView());
    }

    @Override
    public void onChatRetryError() {
        SnackBarUtils.snackbarWithText(R.string.your_message_could_not_be_sent_tap_try_again_to_send_this_message, getView());
    }

    @Override
    public void onDeleteSuccess() {
        hideProgressBar();
        Utils.hideKeyboard(getActivity(), getView());

        SnackBarUtils.snackbarWithText(R.string.chat_deleted_string, getView());

        // The activity finishes 3 seconds later so the confirmation can be read; the timer lives
        // in compositeSubscription.
        Subscription subscribe = Observable
                .just("")
                .delay(3, TimeUnit.SECONDS)
                .subscribe(s -> getActivity().finish());
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() cancels pending work such as the delayed finish but leaves the composite usable
        // for later additions.
        compositeSubscription.clear();
    }


    @Override
    public void onChatReportUserSuccess() {
        // Hides the indicator that reportUserAction showed.
        binding.refreshIndicator.hide();
        SnackBarUtils.snackbarWithText(R.string.user_reported, getView());
    }

    @Override
    public void onChatReportUserFail(String reportReason) {
        binding.refreshIndicator.hide();
        // Retry resends the report with the same reason.
        SnackBarUtils.snackbarWithRetry(R.string.report_item_fail, v -> {
            reportUserAction(reportReason);
        }, getView());
    }

    @Override
    public void toggleBlockSuccessfull(boolean newBlockState) {
        // Both messages include the other user's display name, so user must be set by then.
        SnackBarUtils.snackbarWithText(getString(newBlockState ? R.string.blocked_successful
                : R.string.unblocked_successful, user.getDisplayName()), getView());
        updateMenu();
    }

    @Override
    public void toggleBlockFailed(boolean wantedBlockState, Throwable e) {
        SnackBarUtils.snackbarWithText(wantedBlockState ? getString(R.string.blocked_failed)
                : getString(R.string.unblocked_failed), getView());
    }

    @Override
    public void onUserInfoReceived(User user) {
        this.user = user;
        // A failure while updating the menu is logged as a handled exception instead of crashing
        // the screen.
        try {
            updateMenu();
        } catch (Exception e) {
            Crittercism.logHandledException(e);
        }
    }

    @Override
    public void onUserInfoFailed(Throwable e) {
        SnackBarUtils.snackbarWithText("", getView());
    }

    private void updateMenu() {
        // Runs from both onCreateOptionsMenu and onUserInfoReceived, so it works whichever of menu
        // and user arrives last.
        if (user != null && menu != null) {
            MenuItem menuItem = menu.findItem(R.id.block_action);
            menuItem.setTitle(user.isBlocked ? getString(R.string.unblock_user) : getString(R.string.block_user));
            menuItem.setVisible(true);

            // A blocked user gets a bar in place of the compose box, and focus and the keyboard
            // are dropped so no text can be typed.
            if (user.isBlocked) {
                binding.blockBar.setText(getString(R.string.user_is_blocked, user.getDisplayName()));
                binding.blockBar.setVisibility(View.VISIBLE);
                binding.chatBox.setVisibility(View.GONE);
                binding.composeTextView.clearFocus();
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                binding.blockBar.setVisibility(View.GONE);
                binding.chatBox.setVisibility(View.VISIBLE);
                // Unblocking restores the compose box and gives it focus.
                binding.composeTextView.requestFocus();
            }
        }
    }

    public void reportUserAction(String reportReason) {
        if (conversation != null) {
            // Reports the other party: when this user is the buyer the seller is reported,
            // otherwise the buyer.
            String reportedId = conversation.buyerId.equals(myUserId) ? conversation.sellerId : conversation.buyerId;
            binding.refreshIndicator.show();
            chatViewModel.reportUser(reportedId, reportReason);
        }
    }

    public void showReportModalBottomSheet() {
        ReportUserBottomSheet reportUserBottomSheet = ReportUserBottomSheet.newInstance();
        reportUserBottomSheet.show(getActivity().getSupportFragmentManager(), ReportUserBottomSheet.TAG);
    }

    public void checkForRemovedItem() {
        // A null item or state leaves the views as they are; "closed", "removed" and "tos" mark
        // the item removed, and every other state shows the compose box and send button.
        if (item != null && item.getState() != null) {
            isItemRemoved = false;
            switch (item.getState()) {
                case "closed":
                case "removed":
                case "tos":
                    isItemRemoved = true;
                    break;

            }

            binding.userBlockedView.setVisibility(isItemRemoved ? View.VISIBLE : View.GONE);
            binding.composeTextView.setVisibility(isItemRemoved ? View.GONE : View.VISIBLE);
            binding.sendButton.setVisibility(isItemRemoved ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Attempt events differ only in name and category by role; dimension 30 always carries the
     * item id.
     */
    public void gaTrackChatAttempt(boolean isBuyer) {
        if (isBuyer) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2SChatAttempt")
                    .addCategory(R2S_CHAT)
                    .appendDimension(30, item.id);
            courier.dispatchEvent(builder.build());
        } else {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2BChatAttempt")
                    .addCategory(R2B_CHAT)
                    .appendDimension(30, item.id);
            courier.dispatchEvent(builder.build());
        }
    }

    @Override
    public void gaTrackChatSuccess(boolean isBuyer) {
        if (isBuyer) {
            // Success events also add metric 158 with the increment value and fire a matching
            // engagement event.
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2SChatSuccess")
                    .addCategory(R2S_CHAT)
                    .appendMetric(158, Analytics.V_INCREMENT)
                    .appendDimension(30, item.id);
            courier.dispatchEvent(builder.build());
            Apptentive.engage(getActivity(), "R2SChatSuccess");
        } else {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2BChatSuccess")
                    .addCategory(R2B_CHAT)
                    .appendMetric(158, Analytics.V_INCREMENT)
                    .appendDimension(30, item.id);
            courier.dispatchEvent(builder.build());
            Apptentive.engage(getActivity(), "R2BChatSuccess");
        }


    }

    @Override
    public void gaTrackChatFail(boolean isBuyer) {
        if (isBuyer) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2SChatFail")
                    .addCategory(R2S_CHAT)
                    .appendDimension(30, item.id);
            // Failure events follow the same role split and carry no metric.
            courier.dispatchEvent(builder.build());
        } else {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("R2BChatFail")
                    .addCategory(R2B_CHAT)
                    .appendDimension(30, item.id);
            courier.dispatchEvent(builder.build());
        }
    }

    @Override
    public void gaTrackConversationScreenView(Conversation conversation) {
        // Dimension 144 carries the conversation id and 30 the item id.
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Conversation")
                .appendDimension(144, conversation.id)
                .appendDimension(30, conversation.itemId)
                .build());
    }

    public boolean isBuyer() {
        // False when the user id or item is unknown, or when this user owns the item.
        return myUserId != null && item != null && !item.isOwner(myUserId);
    }

    private void initQuickReplies() {
        // For a removed item nothing is set up and the sheet behaviors stay null, so other
        // quick-reply methods check showQuickReplies first.
        if (showQuickReplies()) {
            initQuickRepliesScroller();
            initQuickRepliesView();
            initQuickRepliesChangeListener();
            initQuickRepliesHandleChangeListener();
            initQuickRepliesAdapter();
        }
    }

    // Swiping up on the compose box expands the collapsed quick replies
    @SuppressWarnings("all")
    private void initQuickRepliesScroller() {
        if (showQuickReplies()) {
            binding.composeTextView.setOnTouchListener((v, ev) -> {
                // Scans every historical sample of every pointer; a Y below -50 px means the
                // finger moved more than 50 px above the compose box, for example to -60, which
                // opens a collapsed sheet.
                int h = ev.getHistorySize();
                int pointers = ev.getPointerCount();
                for (int j = 0; j < h; j++) {
                    for (int i = 0; i < pointers; i++) {
                        if (ev.getHistoricalY(i, j) < -50.00f) {
                            if (quickRepliesBottomBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                                quickRepliesBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                quickRepliesHandleBottomBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        }
                    }
                }
                // Returning false leaves the touch to the text field, so typing and cursor moves
                // still work.
                return false;
            });
        }
    }

    // Set the behaviors for the default view
    private void initQuickRepliesView() {
        quickRepliesBottomBehavior = BottomSheetBehavior.from(binding.quickRepliesRecyclerContainer);
        quickRepliesHandleBottomBehavior = BottomSheetBehavior.from(binding.quickRepliesHandleContainer);
        // A peek height of 0 makes the collapsed state fully hidden for both sheets.
        quickRepliesBottomBehavior.setPeekHeight(0);
        quickRepliesHandleBottomBehavior.setPeekHeight(0);

        // The gradient shadow is hidden on versions before Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            binding.gradientQuickReplies.setVisibility(View.INVISIBLE);
        }
    }

    // Opens the quick replies after a 500 ms delay
    @Override
    public void enableQuickReplies() {
        if (showQuickReplies()) {
            // The 500 ms delay lets the layout settle before the sheet opens.
            binding.quickRepliesRecyclerContainer.postDelayed(() -> {
                quickRepliesBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                quickRepliesHandleBottomBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setRecyclerViewContainerPadding();
                setQuickReplyShadow(View.VISIBLE, R.id.quick_replies_coordinator_layout);
            }, 500);
        }
    }

    private void disableQuickReplies() {
        // Closed state: reply sheet collapsed, handle shown, no list padding, and the shadow
        // anchored above the compose box.
        quickRepliesBottomBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        quickRepliesHandleBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        binding.recyclerViewContainer.setPadding(0, 0, 0, 0);
        binding.gradientQuickReplies.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gradientQuickReplies.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.compose_text_container);
        binding.gradientQuickReplies.setLayoutParams(layoutParams);
    }

    // Updates padding, shadow, handle and the saved state whenever the quick replies sheet changes state
    private void initQuickRepliesChangeListener() {
        quickRepliesBottomBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Closing shows the handle, moves the shadow above the compose box and records
                // quick replies as off.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.recyclerViewContainer.setPadding(0, 0, 0, 0);
                    setQuickReplyShadow(View.VISIBLE, R.id.compose_text_container);

                    setQuickReplyHandle(BottomSheetBehavior.STATE_EXPANDED);
                    quickRepliesEnabled = false;
                    gaTrackQuickReplyStatus(quickRepliesEnabled);

                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // While the sheet is dragged the shadow and handle are hidden; the next
                    // settled state brings them back.
                    binding.gradientQuickReplies.setVisibility(View.INVISIBLE);
                    binding.quickRepliesHandleContainer.setVisibility(View.INVISIBLE);

                } else {
                    // Every state other than collapsed or dragging, settling included, is treated
                    // as shown: the shadow moves above the sheet, the list is padded and scrolled
                    // to its last row.
                    setQuickReplyShadow(View.VISIBLE, R.id.quick_replies_coordinator_layout);
                    setRecyclerViewContainerPadding();

                    setQuickReplyHandle(BottomSheetBehavior.STATE_COLLAPSED);
                    quickRepliesEnabled = true;
                    gaTrackQuickReplyStatus(quickRepliesEnabled);
                    binding.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
                // The flag is only saved once a conversation exists; onSendClicked saves it after
                // creating one.
                if (conversation != null) {
                    saveConversationMeta();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The shadow stays hidden while the sheet moves and is restored in onStateChanged.
                binding.gradientQuickReplies.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Expands the handle again when it collapses while the quick replies sheet is neither expanded nor settling
    private void initQuickRepliesHandleChangeListener() {
        quickRepliesHandleBottomBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // If the handle collapses while the reply sheet is neither expanded nor settling,
                // it is expanded again so a way to reopen the replies stays visible.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        && quickRepliesBottomBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED
                        && quickRepliesBottomBehavior.getState() != BottomSheetBehavior.STATE_SETTLING) {
                    setQuickReplyHandle(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    // Pad the chat list by screen density so the last message isn't covered by the quick replies
    private void setRecyclerViewContainerPadding() {
        // Pixel padding by density bucket: 2.625 or more gives 108, exactly 2.0 gives 80, 1.5 or
        // less gives 56; densities in between, such as 1.75 or 2.25, leave the padding unchanged.
        if (Utils.getScreenDensity() >= 2.625) {
            binding.recyclerViewContainer.setPadding(0, 0, 0, 108);
        } else if (Utils.getScreenDensity() == 2.00) {
            binding.recyclerViewContainer.setPadding(0, 0, 0, 80);
        } else if (Utils.getScreenDensity() <= 1.5) {
            binding.recyclerViewContainer.setPadding(0, 0, 0, 56);
        }
        Log.v(ChatFragment.class.getSimpleName(), "DEN: " + Utils.getScreenDensity());
    }

    // Reset shadow to appropiate layout and visibility
    private void setQuickReplyShadow(int visibility, int layout) {
        binding.gradientQuickReplies.setVisibility(visibility);
        // Re-anchors the shadow above the given view id.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gradientQuickReplies.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, layout);
        binding.gradientQuickReplies.setLayoutParams(layoutParams);
    }

    private void setQuickReplyHandle(int peekState) {
        // The handle is made visible first because dragging the reply sheet hid it.
        binding.quickRepliesHandleContainer.setVisibility(View.VISIBLE);
        quickRepliesHandleBottomBehavior.setState(peekState);
    }

    //We save whether quickReplies is enabled for this conversation
    private void saveConversationMeta() {
        // A fresh record is saved each time under the conversation id; conversation must be
        // non-null.
        ConversationMeta conversationMeta = new ConversationMeta();
        conversationMeta.id = conversation.id;
        conversationMeta.quickRepliesEnabled = quickRepliesEnabled;
        conversationMeta.save();
    }

    // Sets up the quick reply adapter with one list for buyers and one for sellers
    private void initQuickRepliesAdapter() {
        quickReplyAdapter = new QuickReplyAdapter(getContext(), this, this);
        binding.quickRepliesRecyclerView.setAdapter(quickReplyAdapter);
        binding.quickRepliesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.quickRepliesRecyclerView.setHasFixedSize(true);
        // Each role gets four reply strings followed by an empty string.
        List<String> buyer = Arrays.asList(getString(R.string.buyer_avail), getString(R.string.buyer_buy), getString(R.string.buyer_nego), getString(R.string.buyer_meet), "");
        List<String> seller = Arrays.asList(getString(R.string.seller_avail), getString(R.string.seller_meet), getString(R.string.seller_sold), getString(R.string.seller_yours), "");
        // Sellers, meaning anyone this check does not count as a buyer, get the seller list.
        quickReplyAdapter.addItems(!isBuyer(myUserId) ? seller : buyer);
    }

    public boolean isBuyer(String myUserId) {
        // Buyer when the conversation names this user as buyer, or, as && binds tighter than ||,
        // when the item is known and not owned by getUserId().
        return (conversation != null && conversation.buyerId.equals(myUserId)) || item != null && !item.isOwner(getUserId());
    }

    @Override
    public void selectReply(String quickReply) {
        // The reply is appended with a trailing space so several can be chained, and the text
        // watcher then enables send.
        binding.composeTextView.append(quickReply + " ");
        gaTrackQuickReplyBegin(quickReply);
    }

    @Override
    public void exitReply() {
        // Collapsing the sheet triggers its state callback, which updates padding, handle, flag
        // and the saved meta.
        quickRepliesBottomBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void gaTrackQuickReplyStatus(boolean quickRepliesEnabled) {
        GATracker.dispatchEvent(courier,
                quickRepliesEnabled ? "QuickReplyShow" : "QuickReplyHide",
                "ManageChat");
    }

    // Each quick reply is tracked with a numeric label identifying it
    private void gaTrackQuickReplyBegin(String quickReply) {
        //Track which quickreply was used
        int labelVal = 0;
        // Buyer replies map to 1 to 4 and seller replies to 5 to 8; anything else, such as the
        // empty entry, stays 0. Example: the seller_sold text gives 7.
        if (quickReply.equals(getString(R.string.buyer_avail))) {
            labelVal = 1;
        } else if (quickReply.equals(getString(R.string.buyer_buy))) {
            labelVal = 2;
        } else if (quickReply.equals(getString(R.string.buyer_nego))) {
            labelVal = 3;
        } else if (quickReply.equals(getString(R.string.buyer_meet))) {
            labelVal = 4;
        } else if (quickReply.equals(getString(R.string.seller_avail))) {
            labelVal = 5;
        } else if (quickReply.equals(getString(R.string.seller_meet))) {
            labelVal = 6;
        } else if (quickReply.equals(getString(R.string.seller_sold))) {
            labelVal = 7;
        } else if (quickReply.equals(getString(R.string.seller_yours))) {
            labelVal = 8;
        }

        // Dimension 30 carries the item id, or an empty string when there is no item.
        GATracker.dispatchEvent(eventCourier,
                isBuyer(myUserId) ? "R2SQuickReplyBegin" : "R2BQuickReplyBegin",
                isBuyer(myUserId) ? R2S_CHAT : R2B_CHAT,
                String.valueOf(labelVal),
                30,
                item != null ? item.id : "");
        // The label is also kept so it goes out with the next send.
        quickReplyGALabels.add(labelVal);
    }

    @Override
    public void clearQuickReplyGALabels() {
        quickReplyGALabels.clear();
    }

    @Override
    public boolean hasMessages() {
        // True when the adapter holds at least one row.
        return chatAdapter.getItems().size() > 0;
    }

    @Override
    public List<ChatMessage> getCurrentMessages() {
        return chatAdapter.getItems();
    }

    public boolean showQuickReplies() {
        // True until checkForRemovedItem finds the item closed, removed or in the "tos" state.
        return !isItemRemoved;
    }
}
