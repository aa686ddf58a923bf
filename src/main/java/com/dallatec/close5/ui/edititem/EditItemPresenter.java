/*
 * Drives an edit screen for an existing item: it fills the view from the item, tracks whether the
 * user changed anything, and saves, deletes or marks the item sold through the injected services.
 * The item, its location, the dirty flag and one CompositeSubscription are shared by every method,
 * and init must run first because almost everything dereferences the item. The image path uploads
 * holders that have no URL as multipart forms, then sends one request listing kept, reordered, new
 * and removed images. That request is built by comparing the view's current holders with the
 * snapshot given to setInitialStateHolders.
 */
package com.dallatec.close5.ui.edititem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.ItemImage;
import com.dallatec.close5.model.api.item.UpdateItemImagesRequest;
import com.dallatec.close5.model.api.item.UpdateItemRequest;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.LocationRequest;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.http.StreamedImageRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditItemPresenter {

    /**
     * The item under edit; description, price and loc are mutated in place, and it stays null
     * until init is called.
     */
    private Item item;
    /**
     * Built from item.loc in setLocation and replaced by setItemLocation; saveInfoItem sends its
     * latitude and longitude, not item.loc directly.
     */
    private Close5Location location;

    @Inject
    AuthProvider authProvider;

    @Inject
    OkHttpClient client;

    @Inject
    ItemService itemService;

    @Inject
    ItemRepository itemRepository;

    @Inject
    UserRepository userRepository;

    @Inject
    UserService userService;

    @Inject
    ObjectMapper mapper;

    /**
     * Snapshot of image holders when editing began, used to find each image's previous position
     * and which images were deleted. It starts empty, so without setInitialStateHolders nothing
     * counts as removed and previous positions fall back to current ones.
     */
    private ArrayList<ImageHolder> initialStateHolders = new ArrayList<>();
    EditItemView editItemView;
    /**
     * Set by description or price changes and cleared only after a successful save; it decides
     * whether done and back ask the user first.
     */
    private boolean dirty;
    /**
     * Collects the location lookup, delete and mark-sold subscriptions, and is handed to the view
     * in loadData so image loads are cleared with them.
     */
    private CompositeSubscription compositeSubscription;

    public EditItemPresenter(EditItemView editItemView) {
        // Injection fills the @Inject fields; they are null before this line.
        Close5Application.getApp().getDataComponents().inject(this);
        this.editItemView = editItemView;
        this.compositeSubscription = new CompositeSubscription();
    }

    public void init(Item item) {
        this.item = item;
        setLocation();
    }


    public void setItemLocation(String locationName, double lat, double lon) {
        // Index 0 holds latitude and index 1 longitude, the same order setLocation reads.
        item.loc.set(0, lat);
        item.loc.set(1, lon);
        this.location = new Close5Location(locationName, lat, lon);
    }

    public void onUserDone() {
        // Checks first so that a typed but unsaved description counts as a change. A clean item
        // just goes back; a dirty one asks whether to notify, and the answer reaches saveItem.
        markIsDirty();
        if (!dirty) {
            editItemView.pressBack();
        } else {
            editItemView.askIfShouldNotify();
        }
    }

    public void saveItem(boolean shouldNotify) {
        editItemView.showProgressDialog();
        saveInfoItem(shouldNotify);
    }

    /**
     * Compares the text field with item.description and, on a difference, copies the text into the
     * item. It only ever sets dirty to true.
     */
    private void markIsDirty() {
        String description = editItemView.getDescriptionEditText();
        if (!item.description.equals(description)) {
            setDirtyValue(true);
            item.description = description;
        }
    }

    public void loadData() {
        // A minOffer of 0 or less turns the min-price toggle off; a positive value fills it and
        // switches it on.
        if(item.minOffer > 0) {
            editItemView.setMinPrice(item.minOffer);
            editItemView.setMinPriceToggle(true);
        } else {
            editItemView.setMinPriceToggle(false);
        }

        // A price of -1 means no price, so the field is left untouched; 25 would show as "25".
        if (item.price != -1) {
            editItemView.setPrice(String.valueOf(item.price));
        }
        editItemView.setDescriptionEditText(item.description);
        editItemView.setImageUrls(item.getImageUrls(editItemView.getImagesWidth()), compositeSubscription);
    }

    public void setLocation() {
        location = new Close5Location(item.loc.get(0), item.loc.get(1));
        location.setLatitude(item.loc.get(0));
        location.setLongitude(item.loc.get(1));

        // The geo lookup runs on the io scheduler and its result is applied on the main thread,
        // where the view can be touched.
        Subscription locWatcher = Observable.just(location)
            .map(LocationRequest.close5GeoLookup(editItemView.getContext()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                loc -> {
                    // Only the name is taken from the lookup; the coordinates stay those from
                    // item.loc.
                    location.setLocationName(loc.getLocationName());
                    editItemView.setLocationName(location.getLocationName());
                },
                err -> {
                    // lookup failures are ignored
                });
        // Registered so that onPause cancels a lookup still in flight.
        compositeSubscription.add(locWatcher);
    }

    public void setDirtyValue(boolean value) {
        dirty = value;
    }

    public void removeItem() {
        @SuppressWarnings("unchecked")
        Subscription s =
            itemService.deleteItem(item.id, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonNode -> {
                        // The local broadcast lets receivers elsewhere in the app react to the
                        // deletion before this screen closes.
                        LocalBroadcastManager.getInstance(editItemView.getContext()).sendBroadcast(new Intent("SELLER_DID_DELETE_ITEM"));
                        editItemView.pressBack();
                    },
                    throwable -> editItemView.showDeleteError(throwable));

        compositeSubscription.add(s);
    }

    public void markAsSoldItem() {
        Subscription s =
            itemService.markItemAsSold(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> editItemView.markAsSoldNavigate()
                    ,throwable -> editItemView.onErrorMarkAsSold());

        compositeSubscription.add(s);
    }


    /**
     * Returns true when the press is handled here by asking to save, and false so the default back
     * handling proceeds.
     */
    public boolean onBackButtonPressed() {
        markIsDirty();
        if (dirty) {
            editItemView.askIfShouldSave();
            return true;
        }
        return false;
    }

    public void setItemPrice(int price) {
        // Marks the item dirty even when the new price equals the old one.
        setDirtyValue(true);
        item.price = price;
    }

    public Item getItem() {
        return item;
    }

    public Close5Location getItemLocation() {
        return location;
    }

    public void onPause() {
        if (compositeSubscription != null) {
            // clear() unsubscribes everything but keeps the composite usable, so later calls can
            // add to it again.
            compositeSubscription.clear();
        }
    }

    public void setInitialStateHolders(ArrayList<ImageHolder> initialStateHolders) {
        // Keeps the caller's list itself, not a copy.
        this.initialStateHolders = initialStateHolders;
    }

    private void uploadImages() {
        uploadImageObservable()
            .map(updateProcess())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                jsonNode -> {
                    // A null body, which Retrofit gives for unsuccessful responses, is shown as an
                    // update error without a throwable.
                    if (jsonNode != null) {
                        dirty = false;
                        editItemView.pressBack();
                    } else {
                        editItemView.showUpdateError(null);
                    }
                }
                , throwable -> {
                    throwable.printStackTrace();
                    editItemView.showUpdateError(throwable);
                }
            );
    }

    private void saveInfoItem(boolean shouldNotify) {
        final String description = editItemView.getDescriptionEditText();
        editItemView.hideKeyboard();
        // Example: price 40 with the switch on sends a min price of 40; with it off, -1.
        final int minPrice = editItemView.minPriceSwitchOn() ? item.price : -1;
        editItemView.showProgressDialog();
        Observable<JsonNode> op = itemRepository.updateItem(
            item.id,
            new UpdateItemRequest(
                item.price,
                description,
                location.getLatitude(),
                location.getLongitude(),
                shouldNotify, minPrice
            ));
        // If the repository returns null, no update is sent.
        if (op != null) {
            op
                .doOnNext(response -> dirty = false)
                .subscribe(
                    jsonNode -> editItemView.pressBack()
                    , throwable -> editItemView.showUpdateError(throwable)
                    , () -> editItemView.cancelProgressDialog()
                );
        }
    }

    @NonNull
    private Func1<ArrayList<ItemImage>, JsonNode> updateProcess() {
        // Runs inside map on the io thread, so the blocking execute() is off the main thread. An
        // IOException is wrapped with OnErrorThrowable so it reaches the subscriber's error
        // handler.
        return itemImagesUploaded -> {
            UpdateItemImagesRequest requestBody = generateUpdateItemImageRequest(itemImagesUploaded);
            try {
                Response<JsonNode> execute = itemService.updateImagesItem(item.id, requestBody).execute();
                // The draft.json file in app storage is deleted after the request returns,
                // whatever the response body.
                File file = new File(editItemView.getContext().getFilesDir(), "draft.json");
                if (file.exists()) {
                    if (!file.delete())
                        Log.d("EditItemPResenter", "File not erased:" + file.getName());
                }
                return execute.body();
            } catch (IOException ioEx) {
                throw OnErrorThrowable.from(ioEx);
            }
        };
    }

    /**
     * Example: the snapshot is A at 0, B at 1 and C at 2, and the current holders are A, a new
     * image N and C, with N uploaded as number 1. The first loop keys 1 to N. The second keys 0 to
     * A and 2 to C, each with its snapshot position. B matches no sent image, so it is listed as
     * removed with number 1.
     */
    private UpdateItemImagesRequest generateUpdateItemImageRequest(ArrayList<ItemImage> uploadedImages) {
        List<UpdateItemImagesRequest.ImageProperty> removed = new ArrayList<>(4);
        Map<Integer, UpdateItemImagesRequest.ImageProperty> images = new HashMap<>(4);
        ArrayList<ImageHolder> currentHolders = editItemView.getItemImageHolders();
        ArrayList<Integer> numbersAdded = new ArrayList<>();
        // updating with new images.
        for (ItemImage itemImage : uploadedImages) {
            UpdateItemImagesRequest.ImageProperty newImage = new UpdateItemImagesRequest.ImageProperty();
            newImage.setImageId(itemImage.id);
            numbersAdded.add(itemImage.number);
            images.put(itemImage.number, newImage);
        }
        // update position of already added images.
        for (int i = 0; i < currentHolders.size(); i++) {
            // every number not included in this list means it was not added by user, but just previous image.
            if (!numbersAdded.contains(i)) {
                UpdateItemImagesRequest.ImageProperty notUpdatedImage = new UpdateItemImagesRequest.ImageProperty();
                notUpdatedImage.setNumber(getPreviousPosition(currentHolders.get(i)));
                notUpdatedImage.setItemId(item.id);
                notUpdatedImage.setImageId(currentHolders.get(i).getImageReference());
                images.put(i, notUpdatedImage);
            }
        }
        // if initial state image is not included in updated list, it was deleted.
        for (ImageHolder holder : initialStateHolders) {
            if (!isIncludedInImages(holder, images)) {
                UpdateItemImagesRequest.ImageProperty removedImage = new UpdateItemImagesRequest.ImageProperty();
                removedImage.setItemId(item.id);
                removedImage.setNumber(holder.getPosition());
                removed.add(removedImage);
            }
        }
        return new UpdateItemImagesRequest(removed, getImagesOrdered(images));
    }

    /**
     * Matches by image reference against the snapshot and returns the snapshot position; a holder
     * absent from the snapshot keeps its current position.
     */
    private int getPreviousPosition(ImageHolder imageHolder) {
        for (ImageHolder holder : initialStateHolders) {
            if (imageHolder.getImageReference().equals(holder.getImageReference())) {
                return holder.getPosition();
            }
        }
        // if image holder was not found, it was just introduced, and preserves current position
        return imageHolder.getPosition();
    }

    /**
     * Reads keys 0 through size-1 in order, so a map of {0: A, 1: N, 2: C} becomes [A, N, C].
     */
    private List<UpdateItemImagesRequest.ImageProperty> getImagesOrdered(Map<Integer, UpdateItemImagesRequest.ImageProperty> images) {
        List<UpdateItemImagesRequest.ImageProperty> imagesArray = new ArrayList<>();
        for (int j = 0; j < images.size(); j++) {
            imagesArray.add(images.get(j));
        }
        return imagesArray;
    }

    private boolean isIncludedInImages(ImageHolder holder, Map<Integer, UpdateItemImagesRequest.ImageProperty> images) {
        // Linear scan over the images to be sent, matching imageId against the holder's reference.
        for (UpdateItemImagesRequest.ImageProperty imageTosend : images.values()) {
            if (imageTosend.imageId.equals(holder.getImageReference())) {
                return true;
            }
        }
        return false;
    }

    private Observable<ArrayList<ItemImage>> uploadImageObservable() {
        // Nothing happens until subscription. The holders without a URL are then posted one at a
        // time, and their parsed ItemImage results are emitted as a single list. Any exception
        // during the loop is passed to onError.
        return Observable.create(new Observable.OnSubscribe<ArrayList<ItemImage>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ItemImage>> subscriber) {
                try {
                    ArrayList<ImageHolder> imageHolders = getNewImageHoldersForUpload(editItemView.getItemImageHolders());
                    ArrayList<ItemImage> itemImages = new ArrayList<>();

                    for (ImageHolder holder : imageHolders) {
                        // The number field carries the holder's position;
                        // generateUpdateItemImageRequest keys the uploaded image by the number it
                        // gets back.
                        RequestBody fullBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("height", String.valueOf(holder.height))
                            .addFormDataPart("width", String.valueOf(holder.width))
                            .addFormDataPart("number", String.valueOf(holder.getPosition()))
                            .addFormDataPart(
                                "image_file", "image",
                                new StreamedImageRequest(editItemView.getContext(), holder)
                            )
                            .build();

                        Request request = new Request.Builder()
                            .post(fullBody)
                            .url(String.format("%s/image/upload", "https://images-server.example"))
                            .build();

                        // A blocking call; the caller subscribes on the io scheduler.
                        okhttp3.Response response = client
                            .newCall(request)
                            .execute();

                        // Reads the whole response body and maps the JSON onto ItemImage.
                        ItemImage node = mapper.readValue(response.body().bytes(), ItemImage.class);
                        itemImages.add(node);
                    }
                    subscriber.onNext(itemImages);
                } catch (Exception ex) {
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    private ArrayList<ImageHolder> getNewImageHoldersForUpload(ArrayList<ImageHolder> itemImageHolders) {
        // holders without url have not been uploaded yet
        ArrayList<ImageHolder> newHolders = new ArrayList<>();
        for (ImageHolder holder : itemImageHolders) {
            // A null url marks an image not yet on the server; holders with a url are existing
            // images and are not uploaded again.
            if (holder.url == null) newHolders.add(holder);
        }

        return newHolders;
    }

    /**
     * Implemented by the edit screen. The presenter reads form state through it, such as the
     * description, min-price switch, image holders and image width, and uses it for navigation,
     * dialogs, errors and the Context.
     */
    public interface EditItemView {

        void onRemoveItem(boolean shouldNotify);

        void askIfShouldNotify();

        void askIfShouldSave();

        void setImageUrls(List<String> imagesUrls, CompositeSubscription compositeSubscription);

        void setLocationName(String locationText);

        Context getContext();

        void setMinPrice(Integer minPrice);

        void setPrice(String price);

        void setMinPriceToggle(boolean value);

        void setDescriptionEditText(String description);

        String getDescriptionEditText();

        int getImagesWidth();

        void hideKeyboard();


        void showUpdateError(Throwable e);

        boolean minPriceSwitchOn();

        void cancelProgressDialog();

        void showProgressDialog();

        void pressBack();

        /**
         * Read both when picking images to upload and when building the image update, so the
         * holder order must not change between the two reads.
         */
        ArrayList<ImageHolder> getItemImageHolders();

        Activity getActivity();

        void markAsSoldNavigate();

        void onErrorMarkAsSold();

        void showDeleteError(Throwable e);

        void showDoneBtn();
    }

}
