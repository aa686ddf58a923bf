/*
 * Shows a paged list of conversations in a RecyclerView and acts as the view for a
 * ConversationBaseViewModel, which is picked by a type string from the fragment arguments.
 * Lifecycle callbacks are forwarded to that view model, and it pushes data back through the
 * ConversationsView methods such as addConversations and replaceConversation. Scrolling near the
 * end of the list asks it for the next page, and the loading flag, which the view model clears,
 * keeps that to one request at a time. The edit menu item toggles the adapter's choice mode, where
 * selected conversations can be deleted; a snackbar reports success or offers a retry on failure.
 * When the list is empty, a stubbed placeholder is inflated, and its buttons depend on the
 * empty-state kind the view model set earlier.
 */
package com.dallatec.close5.ui.conversation;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.deeplink.DeepLinkManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.ui.chat.ChatActivity;
import com.dallatec.close5.ui.conversation.base.ConversationBaseViewModel;
import com.dallatec.close5.ui.conversation.base.ConversationViewModelFactory;
import com.dallatec.close5.ui.newitem.NewItemActivity;
import com.dallatec.close5.utils.MenuItemUtils;
import com.dallatec.close5.utils.SnackBarUtils;
import com.squareup.otto.Bus;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import javax.inject.Inject;

public class ConversationFragment extends BaseFragmentV2 implements ConversationAdapter.ConversationAdapterListener, ConversationAdapter.OnItemClickListener, ConversationsView {

    /**
     * Empty-state kinds that handleEmptyState switches on; the view model passes one of them to
     * setEmptyState.
     */
    public static final String EMPTY_STATE_SELL_ITEM = "empty_state_sell_item";
    public static final String EMPTY_STATE_DISCOVER_AND_SELL_ITEM = "empty_state_discover_and_sell_item";
    public static final String EMPTY_STATE_DISCOVER_ITEM = "empty_state_discover_item";
    public static final String EMPTY_STATE_SELLER_SHARE_ITEM = "empty_state_seller_share_item";
    /**
     * Argument keys written by newInstance and read back by getArgs.
     */
    private static final String VIEW_MODEL_TYPE = "view_model_type";
    private static final String ADDITIONAL_DATA = "additional_data";

    /**
     * Seven seconds, in milliseconds, before the retry snackbar shown after a failed delete is
     * dismissed.
     */
    private static final long WAITֹֹֹֹֹֹ_UNTIL_DISMISS_ERROR_MESSAGE = 7000;

    public static final int PAGE_SIZE = 25;

    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private ViewStub emptyViewStub;
    private Button shareItemButton;
    private String emptyStateDiscoverAndSellType;
    private View emptyView;
    private View mainContiner;
    private TextView deleteButton;
    private MenuItem editMenuItem;
    private TextView menuEditTextView;
    private LinearLayoutManager linearLayoutManager;
    private ConversationFragmentListener listener;
    /**
     * True while a next-page request is in flight. The scroll listener sets it and the view model
     * clears it through setLoading, so scrolling cannot send the same request twice.
     */
    private boolean loading;
    /**
     * Updated from the layout manager's first visible position on each downward scroll.
     */
    private int lastVisibleItem;
    private ConversationAdapter conversationAdapter;
    private ConversationBaseViewModel baseViewModel;
    private String viewModelType;
    private Bundle additionalData;

    @Inject
    Bus eventBus;
    @Inject
    ItemRepository itemRepository;
    @Inject
    DeepLinkManager deepLinkManager;

    /**
     * viewModelType is always stored, but additionalData only when non-null. getArgs throws in
     * onCreate if the type is null.
     */
    public static ConversationFragment newInstance(String viewModelType, Bundle additionalData) {
        Bundle args = new Bundle();
        if (null != additionalData) {
            args.putBundle(ADDITIONAL_DATA, additionalData);
        }
        args.putString(VIEW_MODEL_TYPE, viewModelType);

        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host does not implement the interface, and
        // onDiscoverItem relies on it being set.
        if (context instanceof ConversationFragmentListener) {
            listener = (ConversationFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Fills the @Inject fields eventBus, itemRepository and deepLinkManager; this must happen
        // before anything below uses them.
        Close5Application.getApp().getDataComponents().inject(this);

        // getArgs must run first because the factory needs viewModelType and additionalData. The
        // view model is built before the view exists so that onViewCreated can pass its view type
        // to the adapter.
        getArgs();
        baseViewModel = ConversationViewModelFactory.createViewModel(viewModelType, this, additionalData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.replies_list_id);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressBar);
        deleteButton = (TextView) view.findViewById(R.id.delete_conversation_button);
        emptyViewStub = (ViewStub) view.findViewById(R.id.stub_empty_replies);
        mainContiner = view.findViewById(R.id.main_conversation_container);

        // The layout's root is cast to RelativeLayout, and setLayoutTransitions expects it to
        // already carry a LayoutTransition.
        setLayoutTransitions((RelativeLayout) view);

        // The recycler and adapter are set up before viewCreated, so data the view model delivers
        // in response finds them ready.
        initRecyclerView();
        initOnClicks();

        baseViewModel.viewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        baseViewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        baseViewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseViewModel.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //If menu already contains the edit button it has been previously created.
        if (menu.findItem(R.id.edit_button) == null) {
            inflater.inflate(R.menu.menu_conversations, menu);
            menuEditTextView = MenuItemUtils.extractTextViewAndSetText(R.id.edit_button, R.string.edit, menu, this);
            editMenuItem = menu.findItem(R.id.edit_button);
            // Hidden until conversations arrive; showEditButtonIfGone and onPrepareOptionsMenu
            // reveal it.
            editMenuItem.setVisible(false);
        } else {
            // When the item already exists, only the references are refreshed, so its current
            // visibility is kept.
            menuEditTextView = MenuItemUtils.extractTextViewAndSetText(R.id.edit_button, R.string.edit, menu, this);
            editMenuItem = menu.findItem(R.id.edit_button);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The adapter is null until onViewCreated, and the menu can be prepared before that. Once
        // at least one conversation is listed, the edit item becomes visible.
        if (conversationAdapter != null) {
            if (!editMenuItem.isVisible() && conversationAdapter.getItemCount() > 0) {
                editMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_button:
                onChoiceModeClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shortens the root layout's change animations to 100 ms.
     */
    private void setLayoutTransitions(ViewGroup view) {
        LayoutTransition transition = view.getLayoutTransition();
        transition.setDuration(100);
    }

    private void initOnClicks() {
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteConversationsClicked(false);
                }
            });
        }
    }

    /**
     * fromRetry is true when called from the failure snackbar; choice mode was already left on the
     * first attempt, so it is not toggled again. With nothing selected, no delete is sent, but the
     * attempt event is still tracked.
     */
    private void onDeleteConversationsClicked(boolean fromRetry) {
        GATracker.dispatchEvent(courier, "MessageHideAttempt", "ManageChat");

        final List<Conversation> conversations = conversationAdapter.getConversationsToDelete();
        if (conversations.size() > 0) {
            if (!fromRetry) {
                // Leaves choice mode before the view model starts deleting, because
                // onChoiceModeClicked does nothing once deletion is under way.
                onChoiceModeClicked();
            }
            baseViewModel.onDeleteConversations(conversations);
        }
    }

    private void getArgs() {
        // A fragment built without newInstance, or with a null type, fails here during onCreate.
        viewModelType = getArguments().getString(VIEW_MODEL_TYPE);
        if (viewModelType == null) {
            throw new RuntimeException("Must have view model type - check ConversationViewModelFactory");
        }

        if (getArguments().containsKey(ADDITIONAL_DATA)) {
            additionalData = getArguments().getBundle(ADDITIONAL_DATA);
        }
    }

    private void initRecyclerView() {
        // The list starts transparent with the spinner shown, and hideProgressAndAnimateItems
        // fades it in on the first data.
        recyclerView.setAlpha(0);
        progressBar.show();

        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The fragment serves as both the adapter listener and the item click listener.
        conversationAdapter = new ConversationAdapter(getContext(), this, this, baseViewModel.getViewType());

        recyclerView.setAdapter(conversationAdapter);
        recyclerView.addOnScrollListener(initOnScrollListener());
    }

    @NonNull
    private RecyclerView.OnScrollListener initOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 50 items and position 38 first visible, 12 remain, which
                    // requests a page. At position 37, 13 remain and nothing happens.
                    int itemLeftUntilEnd = conversationAdapter.getItemCount() - lastVisibleItem;
                    if (!loading) {
                        if (itemLeftUntilEnd <= 12) {
                            // Set before the request, so later scroll events do not ask again
                            // until the view model calls setLoading(false).
                            loading = true;
                            baseViewModel.onLoadNextPage();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void addConversations(List<Conversation> conversationsList) {
        hideProgressAndAnimateItems();
        showEditButtonIfGone(conversationsList);
        conversationAdapter.addItems(conversationsList);
        checkForEmptyState();
        setMarkAsSoldButton();
        getActivity().invalidateOptionsMenu();
    }

    private void checkForEmptyState() {
        // An empty adapter inflates the placeholder; otherwise a placeholder that was inflated
        // earlier is hidden.
        if (conversationAdapter.getItemCount() < 1) {
            handleEmptyState();
        } else if (conversationAdapter.getItemCount() > 0 && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEditButtonIfGone(List<Conversation> conversationsList) {
        if (editMenuItem != null && !editMenuItem.isVisible() && conversationsList.size() > 0) {
            editMenuItem.setVisible(true);
            getActivity().invalidateOptionsMenu();
        }
    }

    private void hideProgressAndAnimateItems() {
        // Acts only while the spinner is still shown, so later pages skip it. The fade is posted
        // to start on the next animation frame.
        if (progressBar.isShown()) {
            Log.d("hideProgressAndAnimate", "aaaa");
            progressBar.hide();
            ViewCompat.postOnAnimation(recyclerView, new Runnable() {
                @Override
                public void run() {
                    recyclerView.animate().alpha(1);
                }
            });
        }
    }

    @Override
    public void setUserId(String userId) {
        conversationAdapter.setUserId(userId);
    }

    @Override
    public void replaceConversation(final List<Conversation> conversations) {
        // Posted to the recycler's queue, so it runs on the UI thread after pending layout. Unlike
        // addConversations, it replaces the whole list instead of appending.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The answer may come after the user left the screen.
                if (getView() == null) {
                    return;
                }
                hideProgressAndAnimateItems();
                conversationAdapter.swapItems(conversations);
                setMarkAsSoldButton();
                checkForEmptyState();
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    private void setMarkAsSoldButton() {
        if (getActivity() != null) {
            if (getActivity() instanceof ConversationActivity) {
                ConversationActivity activity = (ConversationActivity) getActivity();
                // Shows the button in ConversationActivity only while at least one conversation is
                // listed.
                activity.showMarkSoldButton(conversationAdapter.getItemCount() > 0 ? true : false);
            }
        }
    }

    @Override
    public long getLastConversationTimeStamp() {
        if(conversationAdapter.getItemCount() > 0) {
            return conversationAdapter.getItem(conversationAdapter.getItemCount() - 1).lastMessageCreatedAt;
        } else {
            return 0;
        }
    }

    @Override
    public void setLoading(boolean value) {
        loading = value;
    }

    @Override
    public void shareItem(User user, Close5Item item) {
        // The share link is built asynchronously. In the callback, the returned url is appended to
        // the share text and a system chooser opens.
        deepLinkManager.generateItemShareLink(getContext(), item, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.subject_share_offer_replies));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.text_share_offer_replies) + url);

                startActivity(Intent.createChooser(shareIntent, ""));
            }
        }, user);
    }

    @Override
    public void setEmptyState(String emptyStateDiscoverAndSellItem) {
        this.emptyStateDiscoverAndSellType = emptyStateDiscoverAndSellItem;
    }

    @Override
    public void onSellItem() {
        GATracker.dispatchEvent(courier,
                "PostAdPhotoBegin",
                "Messages",
                Analytics.V_INCREMENT,
                Analytics.V_INCREMENT);

        NewItemActivity.startActivity(getActivity());
    }

    @Override
    public void onDiscoverItem() {
        listener.onGoToDiscoverPressed();
    }

    public interface ConversationFragmentListener {
        void onGoToDiscoverPressed();
    }

    @Override
    public void onChoiceModeUpdate(int size) {
        // The delete button appears when the selection grows to one and hides when it drops to
        // zero; any other size leaves its visibility as it is.
        if (size == 1 && deleteButton.getVisibility() == View.GONE) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (size == 0) {
            deleteButton.setVisibility(View.GONE);
        }

        deleteButton.setText(R.string.delete_button);
    }

    @Override
    public void onLongPressClicked() {
        onChoiceModeClicked();
    }

    /**
     * Does nothing while the view model is deleting. Otherwise it toggles choice mode and resets
     * the selection on entry. It also switches the menu label between Done and Edit, and shows the
     * delete button only when something is selected. It then posts the new mode to the application
     * bus and adds 100 dp of bottom padding in choice mode.
     */
    public void onChoiceModeClicked() {
        if (!baseViewModel.isDeleting()) {
            conversationAdapter.flipChoiceMode();

            if (conversationAdapter.isChoiceMode()) {
                conversationAdapter.resetChoiceLocations();
            }
            menuEditTextView.setText(conversationAdapter.isChoiceMode() ? R.string.done : R.string.edit);

            gaTrackDoneOrEdit();

            deleteButton.setVisibility(conversationAdapter.isChoiceMode() &&
                    conversationAdapter.getConversationsToDeleteCount() > 0 ? View.VISIBLE : View.GONE);
            // The mode is posted as a boxed Boolean, so bus subscribers can tell whether choice
            // mode was entered or left.
            Close5Application.bus.post(new Boolean(conversationAdapter.isChoiceMode()));

            // The extra bottom padding keeps the last rows scrollable above the delete button
            // while it can be shown.
            recyclerView.setPadding(
                    recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    conversationAdapter.isChoiceMode() ? Utils.dpToPx(getContext(), 100) : 0
            );
        }
    }

    @Override
    public void removeDeletedConversations() {
        GATracker.dispatchEvent(courier, "MessageHideSuccess", "ManageChat");

        // The removed count is the difference in item count; for example, 10 before and 7 after
        // gives 3, which selects the plural form and fills the message.
        int previousCount = conversationAdapter.getItemCount();
        conversationAdapter.removeAllDeleteConversations();
        int removedCount = previousCount - conversationAdapter.getItemCount();
        // With nothing left to edit, the edit item is hidden and the menu rebuilt.
        if (conversationAdapter.getItemCount() == 0) {
            editMenuItem.setVisible(false);
            getActivity().invalidateOptionsMenu();

        }
        String message = getResources().getQuantityString(R.plurals.chat_deleted_messages, removedCount , removedCount);
        SnackBarUtils.snackbarWithText(message, getView());
    }

    @Override
    public void onRemoveDeletedConversationsFailed() {
        GATracker.dispatchEvent(courier, "MessageHideFail", "ManageChat");
        // The answer may come after the user left the screen.
        if (getView() == null) {
            return;
        }
        // Indefinite so the user has time to press retry; the delayed runnable below dismisses it
        // after seven seconds.
        final Snackbar snackbar = Snackbar.make(getView(), R.string.chat_deleted_error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteConversationsClicked(true);
            }
        });

        // The support library's internal snackbar text view is looked up so its text can be made
        // white like the action.
        TextView snackbarText = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);

        snackbar.show();

        // Scheduled on the recycler view's message queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }
        }, WAITֹֹֹֹֹֹ_UNTIL_DISMISS_ERROR_MESSAGE);
    }

    /**
     * Making the ViewStub visible inflates it, and only then can the placeholder and share button
     * be found. The share button's default action goes to onShareItem.
     */
    public void inflateEmptyView() {
        emptyViewStub.setVisibility(View.VISIBLE);
        emptyView = mainContiner.findViewById(R.id.empty_placeholder);
        shareItemButton = (Button) getView().findViewById(R.id.share_item_button_id);

        shareItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseViewModel.onShareItem();
            }
        });
    }

    public void handleEmptyState() {

        inflateEmptyView();
        // Unknown kinds keep the layout's own text. Only the discover-and-sell case wires and
        // shows a second sell button, and it gives the first button a 6 dp right margin so the two
        // sit apart.
        switch (emptyStateDiscoverAndSellType) {

            case EMPTY_STATE_DISCOVER_AND_SELL_ITEM:
                shareItemButton.setText(context.getString(R.string.discover_items));
                Button shareItemButtonSell = (Button) getView().findViewById(R.id.share_item_sell_button_id);
                shareItemButtonSell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseViewModel.onSellItem();
                    }
                });
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareItemButton.getLayoutParams();
                layoutParams.setMargins(0, 0, Utils.dpToPx(getContext(), 6), 0);
                shareItemButton.setLayoutParams(layoutParams);
                shareItemButtonSell.setVisibility(View.VISIBLE);
                break;

            case EMPTY_STATE_DISCOVER_ITEM:
                shareItemButton.setText(context.getString(R.string.discover_items));

                break;

            case EMPTY_STATE_SELL_ITEM:
                shareItemButton.setText(context.getString(R.string.sell_an_item));

                break;

            case EMPTY_STATE_SELLER_SHARE_ITEM:
                shareItemButton.setText(context.getString(R.string.share_this_item));

                break;

            default:

        }
    }

    @Override
    public void onItemClicked(Conversation conversation, Boolean isBuyer) {

        // Tracks the chat start, tells the view model which conversation was opened, then starts
        // the chat screen.
        gaTrackChatbegin(conversation, isBuyer);

        baseViewModel.onConversationClicked(conversation);
        ChatActivity.startActivity(conversation, getActivity());
    }

    /**
     * Called after flipChoiceMode, so it sees the new state: begin when choice mode was just
     * entered, cancel when it was just left.
     */
    private void gaTrackDoneOrEdit() {

        if (conversationAdapter.isChoiceMode()) {

            GATracker.dispatchEvent(courier, "MessageHideBegin", "ManageChat");
        } else {
            GATracker.dispatchEvent(courier, "MessageHideCancel", "ManageChat");
        }
    }

    private void gaTrackChatbegin(Conversation conversation, boolean isBuyer) {

        // isBuyer selects the event name; both branches send 30 and the conversation's item id.
        if(isBuyer) {
            GATracker.dispatchEvent(courier, "R2SChat", "R2SChat", 30, conversation.itemId);
        } else {
            GATracker.dispatchEvent(courier, "R2BChat", "R2BChat", 30, conversation.itemId);
        }
    }
}
