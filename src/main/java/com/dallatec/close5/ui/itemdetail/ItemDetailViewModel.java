/*
 * Loads the data for an item detail screen from repositories and passes each result or failure to
 * a presenter callback interface. The two constructors differ in how the repositories arrive: one
 * takes the item repository directly, the other fills all injected fields through the
 * application's data component. Item retrieval fetches the item, then its owner, then lets a
 * status manager pick a state for the current user id and call the matching presenter method. For
 * an authenticated user it then reports the item's conversation count. Every callback checks the
 * presenter for null first, so with no presenter the results are dropped.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Comment;
import com.dallatec.close5.model.ItemCommentsAnswerModel;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.CashOfferRequest;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ItemDetailViewModel {

    /**
     * May be null; each callback below tests it before use.
     */
    private ItemDetailPresenter presenter;
    /**
     * Id of the viewing user, given to the status manager to choose the item state and sent as the
     * reporting user in reportItem.
     */
    private String userId;
    /**
     * Built fresh per view model; processState turns an item and user id into a state string that
     * callPresenterFunctionFromState later turns into a presenter call.
     */
    private ItemDetailStatusManager itemStatusManager;

    /**
     * The role and status callbacks are not called from this class; the status manager receives
     * the presenter and makes that call itself.
     */
    public interface ItemDetailPresenter {
        void showItem(Close5Item item, User user);

        void showItemComments(List<Comment> comment);

        void showErrorAtRetrieveInfo();

        void onOfferSuccess(Close5Item item);

        void onOfferFail();

        void onBuyerFinalized();

        void onBuyerSold();

        void onBuyerForSale();

        void onSellerForSale();

        void onSellerSold();

        void onVisitorForSale();

        void onSellerFinalized();

        void onVisitorFinalized();

        void onVisitorSold();

        void onNoLongerForSale();

        void setUser(User retrievedUser);

        void itemConversationsReceived(int conversationCount);

        void onSuccessReport(String id);

        void onFailedReport(String id);

        void onSuccessWatch(boolean watchItem, String itemId);

        void onFailedWatch(boolean watchItem, String itemId);
    }

    @Inject
    public ItemRepository repository;

    @Inject
    public UserRepository userRepository;

    @Inject
    public ConversationRepository conversationRepository;

    @Inject
    AuthProvider authProvider;

    /**
     * Only the item repository is set here; userRepository, conversationRepository and
     * authProvider stay null, so retrieveItemInformation needs userRepository assigned separately.
     */
    public ItemDetailViewModel(ItemDetailPresenter presenter, String userId, ItemRepository repository) {
        this.presenter = presenter;
        this.userId = userId;
        this.itemStatusManager = new ItemDetailStatusManager();
        this.repository = repository;
    }

    public ItemDetailViewModel(ItemDetailPresenter presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
        this.itemStatusManager = new ItemDetailStatusManager();
        // Overwrites all four injected fields, including repository, from the application's graph.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void retrieveItemInformation(String itemId) {
        // The owner lookup is nested because its id comes from the loaded item. Both requests
        // report errors through the same handler.
        repository.getItem(itemId).subscribe(item -> {
            // Assumes the loaded item has a non-null owner, since its user id drives the second
            // request.
            userRepository.getUser(item.owner.userId).subscribe(user -> retrievedItem(item, user),
                    error -> failNetWorkOperation(error));
        }, error -> failNetWorkOperation(error));
    }

    public void getItemComments(String itemId) {
        Observable<ItemCommentsAnswerModel> operation = repository.getItemComments(itemId);
        // A null observable from the repository means nothing is subscribed and the presenter gets
        // no callback at all.
        if (operation != null) {
            operation.subscribe(itemCommentsAnswerModel ->
                    retrievedComments(itemCommentsAnswerModel.comments), error -> failNetWorkOperation(error));
        }
    }

    public void reviseCashOffer(String itemId, String offerId, CashOfferRequest cashOfferRequest) {
        Observable<Close5Item> operation = repository.reviseCashOffer(itemId, offerId, cashOfferRequest);
        if (operation != null) {
            // Revising and making an offer share the same success and failure callbacks, and both
            // pass on the item the server returns.
            operation.subscribe(item -> onOfferSuccess(item), error -> onOfferFail());
        }
    }

    public void makeCashOffer(String itemId, CashOfferRequest cashOfferRequest) {
        Observable<Close5Item> operation = repository.makeCashOffer(itemId, cashOfferRequest);
        if (operation != null) {
            operation.subscribe(item -> onOfferSuccess(item), error -> onOfferFail());
        }
    }

    /**
     * The flag picks the watch or unwatch request, and the same flag and id are echoed to the
     * presenter so it can tell which request finished.
     */
    public void watchItem(String itemId, final boolean watchItem) {
        Observable<JsonNode> watchOperation;
        if (watchItem)
            watchOperation = repository.watchItem(itemId);
        else watchOperation = repository.unWatchItem(itemId);

        if (watchOperation != null) {
            watchOperation.subscribe(jsonNode -> {
                if (presenter != null) presenter.onSuccessWatch(watchItem, itemId);
            }, error -> {
                if (presenter != null) presenter.onFailedWatch(watchItem, itemId);
            });
        }
    }

    /**
     * Unlike the other operations, this returns the observable unsubscribed, so the caller must
     * subscribe and handle the result; the request carries the action "flag", the user id and the
     * reason id.
     */
    public Observable<JsonNode> reportItem(String itemId, String reasonId) {
        return repository.reportItem(itemId, new ActionRequest("flag", userId, reasonId));
    }

    protected void retrievedItem(Close5Item item, User user) {
        if (presenter != null) {
            // The state is computed before showItem, but its presenter call is made only after the
            // item is shown.
            String state = itemStatusManager.processState(item, userId);
            presenter.showItem(item, user);
            itemStatusManager.callPresenterFunctionFromState(state, presenter);

            //set conversations count if user is authenticated
            if (authProvider.isUserAuthed()) {
                // The schedulers run the lookup off the main thread and deliver results on it;
                // errors are ignored, and a count of zero is never reported, while three
                // conversations call itemConversationsReceived(3).
                conversationRepository.getConversationsForItemLocalAndServer(item.getItemId())
                        .compose(RxHelpers.IOAndMainThreadSchedulers())
                        .subscribe(
                                conversations -> {
                                    if (presenter != null && conversations.size() > 0) {
                                        presenter.itemConversationsReceived(conversations.size());
                                    }
                                },
                                (Throwable error) -> {
                                });
            }
        }
    }

    protected void retrievedComments(List<Comment> comments) {
        if (presenter != null) presenter.showItemComments(comments);
    }

    /**
     * The error is discarded, so failures of the item, owner and comments requests all produce the
     * same presenter message.
     */
    protected void failNetWorkOperation(Throwable error) {
        if (presenter != null) presenter.showErrorAtRetrieveInfo();
    }

    protected void onOfferSuccess(Close5Item item) {
        if (presenter != null) presenter.onOfferSuccess(item);
    }

    private void onOfferFail() {
        if (presenter != null) presenter.onOfferFail();
    }
}
