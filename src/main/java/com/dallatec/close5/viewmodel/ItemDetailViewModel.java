/*
 * Loads an item and its comments, and sends watch, report and cash-offer requests through the
 * repository, passing each outcome to a presenter. Each request method subscribes to the
 * Observable the repository returns and routes success and error into presenter callbacks. Every
 * callback is skipped while the presenter is null. On item load, a state string computed from the
 * item and the stored user id goes, with the presenter, to the status manager before the item
 * itself is shown. The repository must be set before any request: the public constructor injects
 * it through the application's data component, and the protected one takes it directly.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Comment;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.ItemCommentsAnswerModel;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.CashOfferRequest;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.ui.itemdetail.ItemDetailStatusManager;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ItemDetailViewModel {

    public interface ItemDetailPresenter {
        void showErrorAtRetrieveInfo();

        void showItemComments(List<Comment> itemComments);

        void showItem(Item item);

        void onSuccessWatch(boolean wasWatched, String itemId);

        void onFailedWatch(boolean tryWatch, String itemId);

        void onSuccessReport();

        void onFailedReport();

        void onVisitorForSale();

        void onVisitorSold();

        void onVisitorFinalized();

        void onSellerForSale();

        void onSellerSold();

        void onSellerFinalized();

        void onBuyerForSale();

        void onBuyerSold();

        void onBuyerFinalized();

        void onNoLongerForSale();

        void onOfferSuccess(Item item);

        void onOfferFail();
    }

    //injectable stuff
    @Inject
    public ItemRepository repository;
    //DATA
    private String userId;
    //PRESENTER
    private ItemDetailPresenter presenter;
    //USER INTERACTION AND ITEM STATE
    private ItemDetailStatusManager itemStatusManager;

    /**
     * Depends on Close5Application.getApp() already being available, since the repository field is
     * filled by injection on the last line.
     */
    public ItemDetailViewModel(ItemDetailPresenter inPresenter, final String inUserId) {
        this.presenter = inPresenter;
        this.userId = inUserId;
        itemStatusManager = new ItemDetailStatusManager();
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Skips the application graph entirely, so a caller can supply any ItemRepository
     * implementation.
     */
    protected ItemDetailViewModel(ItemDetailPresenter inPresenter, final String inUserId, ItemRepository inRepository) {
        this.presenter = inPresenter;
        this.userId = inUserId;
        itemStatusManager = new ItemDetailStatusManager();
        this.repository = inRepository;
    }

    public void retrieveItemInformation(final String itemId) {
        Observable<Item> operation = repository.getItem(itemId);

        // A null Observable means nothing is subscribed, so the presenter gets neither a success
        // nor an error callback.
        if (operation != null) {
            operation.subscribe(item -> retrievedItem(item),
                    throwable -> failNetWorkOperation(throwable));
        }
    }

    public void getItemComments(String itemId) {
        Observable<ItemCommentsAnswerModel> operation = repository.getItemComments(itemId);

        if (operation != null) {
            // Only the comments list inside the answer model is forwarded. Failures reuse the same
            // error callback as item retrieval, so the presenter cannot tell which request failed.
            operation.subscribe(itemCommentsAnswerModel -> retrievedComments(itemCommentsAnswerModel.comments),
                    throwable -> failNetWorkOperation(throwable));
        }
    }

    /**
     * The userId parameter shadows the stored field, so the revision is sent for whatever user the
     * caller passes.
     */
    public void reviseCashOffer(final String itemId, final String userId, CashOfferRequest cashOffer) {
        final Observable<Item> operation = repository.reviseCashOffer(itemId, userId, cashOffer);

        if (operation != null) {
            // Offer outcomes go to the offer-specific callbacks rather than the general
            // retrieve-error path.
            operation.subscribe(item -> onOfferSuccess(item),
                    error -> onOfferFail());
        }

    }

    public void makeCashOffer(final String itemId, CashOfferRequest cashOffer) {
        Observable<Item> operation = repository.makeCashOffer(itemId, cashOffer);

        if (operation != null) {
            operation.subscribe(item -> onOfferSuccess(item),
                    error -> onOfferFail());
        }
    }

    public void watchItem(final String itemId, final boolean watchItem) {
        Observable<JsonNode> watchOperation;
        // True selects watch and false selects unwatch. The same flag is passed back in both
        // callbacks, so the presenter knows which action was attempted.
        if (watchItem) {
            watchOperation = repository.watchItem(itemId);
        } else {
            watchOperation = repository.unWatchItem(itemId);
        }
        if (watchOperation != null) {
            watchOperation.subscribe(jsonNode -> {
                        if (presenter != null) {
                            presenter.onSuccessWatch(watchItem, itemId);
                        }
                    },
                    error -> {
                        if (presenter != null) {
                            presenter.onFailedWatch(watchItem, itemId);
                        }
                    });
        }
    }

    public void reportItem(final String itemId, String reason) {
        // The report is always sent as a "flag" action for the stored user id, carrying the
        // caller's reason text.
        Observable<JsonNode> operation = repository.reportItem(itemId, new ActionRequest("flag", userId, reason));

        if (operation != null) {
            operation.subscribe(jsonNode -> {
                        if (presenter != null) {
                            presenter.onSuccessReport();
                        }
                    },
                    error -> {
                        if (presenter != null) {
                            presenter.onFailedReport();
                        }
                    });
        }
    }

    protected void retrievedItem(Item item) {
        if (presenter!=null) {
            // The state is derived and dispatched before showItem, so state-specific presenter
            // callbacks run before the item is displayed.
            String itemState = itemStatusManager.processState(item, userId);
            itemStatusManager.callPresenterFunctionFromState(itemState, presenter);
            presenter.showItem(item);
        }
    }

    protected void retrievedComments(List<Comment> comments) {
        if (presenter != null) {
            presenter.showItemComments(comments);
        }
    }

    /**
     * The throwable itself is not passed on; the presenter only learns that a retrieval failed.
     */
    protected void failNetWorkOperation(Throwable error) {
        if (presenter != null) {
            presenter.showErrorAtRetrieveInfo();
        }
    }

    protected void onOfferSuccess(Item item) {
        if (presenter != null) {
            presenter.onOfferSuccess(item);
        }
    }

    private void onOfferFail() {
        if (presenter != null) {
            presenter.onOfferFail();
        }
    }

    /**
     * Setting null silences the callbacks of requests still in flight, because every handler
     * checks the presenter before using it.
     */
    public void setPresenter(ItemDetailPresenter inPresenter) {
        this.presenter = inPresenter;
    }
}
