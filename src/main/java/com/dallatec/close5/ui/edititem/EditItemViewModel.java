/*
 * Backs an item-editing screen. It fills an EditItemView with the item's price, minimum offer,
 * description, images and resolved location name. It tracks unsaved changes in two dirty flags,
 * and on save merges an image-upload pipeline and an item-info update into one stream. init must
 * run before any other method, since nearly all of them read item. The location lookup, delete and
 * mark-as-sold subscriptions are kept in one CompositeSubscription, which is also handed to the
 * view and cleared in onPause.
 */
package com.dallatec.close5.ui.edititem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.ImageUniqueId;
import com.dallatec.close5.model.ItemImage;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.event.ItemDetailsChanged;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.http.StreamedImageRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditItemViewModel {

    @Inject
    ItemService itemService;
    @Inject
    AuthProvider authProvider;
    @Inject
    ItemRepository itemRepository;
    EditItemView editItemView;
    @Inject
    UserRepository userRepository;
    @Inject
    UserService userService;
    @Inject
    EventCourier courier;
    private Close5Item item;
    private Close5Location location;
    @Inject
    Close5LocationProvider locationProvider;
    /**
     * Set only through setImagesOrderIsDirty and cleared after a successful save; while true,
     * saving runs the image upload and edit pipeline.
     */
    private boolean imagesOrderIsDirty;
    /**
     * Set when the description text differs from the item, when a price is set, or through the
     * setter; while true, saving sends description, price and location.
     */
    private boolean itemInfoAreDirty;
    @Inject
    ObjectMapper mapper;
    @Inject
    OkHttpClient client;
    private List<ImageHolder> initialStateHolders = new ArrayList<>();
    private CompositeSubscription compositeSubscription;
    /**
     * Becomes true once any image with a local path is handed to upload, and is carried in the
     * ItemDetailsChanged event after saving.
     */
    private boolean newImagesUploaded;


    /**
     * Injection runs first so the injected services are present before any other method uses them.
     */
    public EditItemViewModel(EditItemView editItemView) {
        Close5Application.getApp().getDataComponents().inject(this);
        this.editItemView = editItemView;
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * markIsDirty runs first so a description edited but not yet compared still counts as a
     * change; with no changes the screen simply closes.
     */
    public void onUserDone() {
        markIsDirty();
        if (itemInfoAreDirty || imagesOrderIsDirty) {
            editItemView.askIfShouldNotify();
        } else {
            editItemView.pressBack();
        }
    }

    /**
     * The progress dialog opened here is closed by onItemSaveSuccess or onItemSaveFailure.
     */
    public void saveItem(boolean shouldNotify) {
        editItemView.showProgressDialog();
        GATracker.dispatchEvent(courier, "AdEditSuccess", "ManageAd", 30, item.id);
        saveInfoItem(shouldNotify);
    }

    /**
     * item.description must be non-null here because equals is called on it; the text is copied
     * into the item only when it differs.
     */
    private void markIsDirty() {
        String description = editItemView.getDescriptionEditText();
        if (!item.description.equals(description)) {
            setItemInfoAreDirtyValue(true);
            item.description = description;
        }
    }

    /**
     * The location name lookup starts at once, so the view must already be able to supply a
     * Context.
     */
    public void init(Close5Item item) {
        this.item = item;
        setLocation();
    }

    /**
     * loc holds latitude at index 0 and longitude at index 1 and must already have both entries,
     * since set replaces them. Moving the location does not mark the item dirty, so it is only
     * sent if some other info changed.
     */
    public void setItemLocation(String locationName, double latitude, double longitude) {
        item.loc.set(0, latitude);
        item.loc.set(1, longitude);
        location = new Close5Location(locationName, latitude, longitude);

    }

    /**
     * minOffer must be non-null; a value of 0 or below turns the toggle off. A price of -1 leaves
     * the price field untouched, while 25 is shown as "25".
     */
    public void loadData() {
        if (item.minOffer.intValue() > 0) {
            editItemView.setMinPrice(item.minOffer);
            editItemView.setMinPriceToggle(true);
        } else editItemView.setMinPriceToggle(false);
        if (item.price != -1) {
            editItemView.setPrice("" + item.price);
        }
        editItemView.setDescriptionEditText(item.description);
        editItemView.setImageUrls(item.createImageHolder(editItemView.getImagesWidth()), compositeSubscription);
    }

    /**
     * The name is resolved off the main thread and applied on it; a failed lookup is ignored,
     * leaving the name unset.
     */
    public void setLocation() {
        location = new Close5Location(item.loc.get(0), item.loc.get(1));
        location.setLatitude(item.loc.get(0));
        location.setLongitude(item.loc.get(1));
        Subscription locWatcher = LocationRequest.getGeoLocation(editItemView.getContext(), locationProvider, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loc -> {
                            location.setLocationName(loc.getLocationName());
                            editItemView.setLocationName(location.getLocationName());
                        }, throwable -> {
                        }
                );
        compositeSubscription.add(locWatcher);
    }

    public void setItemInfoAreDirtyValue(boolean value) {
        itemInfoAreDirty = value;
    }

    public void setImagesOrderIsDirty(boolean imagesOrderIsDirty) {
        this.imagesOrderIsDirty = imagesOrderIsDirty;
    }

    /**
     * On success a local broadcast with the action SELLER_DID_DELETE_ITEM is sent before leaving
     * the screen; failures go to the view.
     */
    public void removeItem() {
        compositeSubscription.add(itemService.deleteItem(item.getItemId(), null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonNode -> {
                            LocalBroadcastManager.getInstance(editItemView.getContext()).sendBroadcast(new Intent("SELLER_DID_DELETE_ITEM"));
                            editItemView.pressBack();
                        }, throwable -> editItemView.showDeleteError(throwable)
                ));
    }

    /**
     * Success navigates through the view; any error only calls onErrorMarkAsSold, without the
     * throwable.
     */
    public void markAsSoldItem() {
        compositeSubscription.add(itemService.markItemAsSold(item.getItemId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> editItemView.markAsSoldNavigate(),
                        throwable -> editItemView.onErrorMarkAsSold()
                ));
    }

    /**
     * Returns true when the view is asked whether to save, so the caller should not close the
     * screen yet; false lets normal back handling run.
     */
    public boolean onBackButtonPressed() {
        markIsDirty();
        boolean result = false;
        if (itemInfoAreDirty || imagesOrderIsDirty) {
            editItemView.askIfShouldSave();
            result = true;
        }
        return result;
    }

    /**
     * Marks the info dirty even when the new price equals the old one.
     */
    public void setItemPrice(int price) {
        setItemInfoAreDirtyValue(true);
        item.price = price;
    }

    public Close5Item getItem() {
        return item;
    }

    public Close5Location getItemLocation() {
        return location;
    }

    /**
     * clear unsubscribes current work but leaves the composite usable, so later lookups or
     * requests can still be added.
     */
    public void onPause() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    public void setInitialStateHolders(List<ImageHolder> initialStateHolders) {
        this.initialStateHolders = initialStateHolders;
    }

    private void saveInfoItem(boolean shouldNotify) {

        String description = editItemView.getDescriptionEditText();
        editItemView.hideKeyboard();

        // The price sent is -1 while the minimum price switch is off; with it on, item.price is
        // sent, e.g. 40.
        int price = -1;
        if (editItemView.minPriceSwitchOn()) {
            price = item.price;
        }

        List<Observable<Success>> itemUpdatesObservables = new ArrayList<>();
        // Positions must be assigned before the upload pipeline is built, because each upload
        // sends holder.getPosition().
        if (imagesOrderIsDirty) {
            setHolderPositions();
            itemUpdatesObservables.add(createImageUploadObservable());
        }
        if (itemInfoAreDirty) {
            itemUpdatesObservables.add(itemRepository.updateItem(shouldNotify, description, price, item, location));
        }

        // With neither flag set the merged list is empty and completes at once, so
        // onItemSaveSuccess still runs. An error from either stream stops both and keeps the flags
        // set. This subscription is not in the composite, so onPause does not cancel it.
        Observable.merge(itemUpdatesObservables)
                .compose(RxHelpers.IOAndMainThreadSchedulers())
                .subscribe(success -> Log.d("EditItemViewModel", success.toString())
                        , throwable -> onItemSaveFailure(throwable)
                        , () -> onItemSaveSuccess()
                );
    }

    /* package */ final void onItemSaveFailure(Throwable throwable) {
        // The dirty flags are left as they are, so the user can try saving again.
        Log.e("EditItemViewModel", throwable.toString());
        Crittercism.logHandledException(throwable);
        editItemView.cancelProgressDialog();
        editItemView.showUpdateError(throwable);
    }

    private void onItemSaveSuccess() {
        // The event is posted before the flags are cleared and the screen is closed.
        Close5Application.bus.post(new ItemDetailsChanged(newImagesUploaded));
        imagesOrderIsDirty = false;
        itemInfoAreDirty = false;
        editItemView.pressBack();
        editItemView.cancelProgressDialog();
    }

    /**
     * Only holders with a local path, meaning new images, are numbered, consecutively from
     * imageUrls.getNextNum(). With next number 4 and holders [existing, new, new], the new ones
     * get 4 and 5.
     */
    private void setHolderPositions() {
        int index = 0;
        for (ImageHolder holder : editItemView.getItemImageHolders()) {
            if (holder.path != null && !holder.path.isEmpty()) {
                holder.setPosition(item.imageUrls.getNextNum() + index);
                index++;
            }
        }
    }

    /**
     * Each new image is uploaded, its holder is tagged with the returned id, and then the full
     * holder list, existing images included, goes to editImages. With no new images, toList emits
     * an empty list and editImages still runs, which covers a reorder with no uploads.
     */
    Observable<Success> createImageUploadObservable() {
        return Observable.from(editItemView.getItemImageHolders())
                .filter(imageHolder -> imageHolder.path != null && !imageHolder.path.isEmpty())
                .flatMap(new Func1<ImageHolder, Observable<Pair<ItemImage, ImageHolder>>>() {
                    @Override
                    public Observable<Pair<ItemImage, ImageHolder>> call(ImageHolder imageHolder) {
                        // The flag is set when an upload is started, before it is known to
                        // succeed.
                        newImagesUploaded = true;
                        return uploadImageHolder(imageHolder);
                    }
                })
                .map(pair -> {
                            Log.d("EditItemViewModel it-", String.valueOf(pair.first.id));
                            // The new ImageUniqueId ties the holder's position to the server id,
                            // which editImages receives through the holder list.
                            pair.second.imageUniqueId = new ImageUniqueId(pair.second.getPosition(), pair.first.id, "", "", null);
                            return pair.first;
                        }
                )
                .toList()
                .map(itemImages -> editItemView.getItemImageHolders())
                .flatMap(new Func1<List<ImageHolder>, Observable<Success>>() {
                    @Override
                    public Observable<Success> call(List<ImageHolder> imageHolders) {
                        return itemRepository.editImages(item.getItemId(), imageHolders);
                    }
                })
                ;
    }

    /**
     * Each upload is subscribed on the io scheduler, so flatMap can run several at once and
     * results may arrive out of order. Pairing each result with its holder keeps the match between
     * them.
     */
    private Observable<Pair<ItemImage, ImageHolder>> uploadImageHolder(ImageHolder holder) {
        return itemRepository
                .uploadImage(item.getItemId(),
                        String.valueOf(holder.height),
                        String.valueOf(holder.width),
                        String.valueOf(holder.getPosition()),
                        new StreamedImageRequest(editItemView.getContext(), holder))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ItemImage, Observable<Pair<ItemImage, ImageHolder>>>() {
                    @Override
                    public Observable<Pair<ItemImage, ImageHolder>> call(ItemImage itemImage) {
                        return Observable.just(new Pair<>(itemImage, holder));
                    }
                });

    }

    /**
     * Records an analytics event for the same category and item id used in saveItem.
     */
    public void gaTrackPhotosClicked() {
        GATracker.dispatchEvent(courier, "PostAdImageEdit", "ManageAd", 30, item.id);
    }

    /**
     * Contract the editing screen implements. The view model reads input, prompts and navigates
     * only through it.
     */
    public interface EditItemView {

        String getDescriptionEditText();

        int getImagesWidth();

        void setDescriptionEditText(String description);

        void setImageUrls(List<ImageHolder> images, CompositeSubscription compositeSubscription);

        void hideKeyboard();

        void showUpdateError(Throwable throwable);

        void showDeleteError(Throwable throwable);

        void showProgressDialog();

        void cancelProgressDialog();

        void askIfShouldNotify();

        void askIfShouldSave();

        void pressBack();

        void onRemoveItem(boolean shouldNotify);

        void markAsSoldNavigate();

        void onErrorMarkAsSold();

        Context getContext();

        boolean minPriceSwitchOn();

        void setMinPrice(Integer minOffer);

        void setMinPriceToggle(boolean b);

        void setPrice(String s);

        void setLocationName(String locationName);

        List<ImageHolder> getItemImageHolders();

        void showDoneBtn();

        Activity getActivity();
    }
}
