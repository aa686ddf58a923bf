/*
 * Wraps the item, image and search network services in methods that return RxJava Observables for
 * listings. It covers searching near the saved location, fetching an item and its comments, and
 * making or revising cash offers. It also covers watching, reporting, updating, deleting, bumping
 * and relisting items, and uploading or reordering their images. The constructor injects every
 * dependency, so all fields are set before any method runs. Many single-item methods return null
 * instead of an Observable when the id is missing, so callers must check before subscribing. Some
 * methods run on the io scheduler and deliver on the Android main thread, while the rest return
 * the service Observable unchanged.
 */
package com.dallatec.close5.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.ImageOrder;
import com.dallatec.close5.model.ImageUniqueId;
import com.dallatec.close5.model.ItemCommentsAnswerModel;
import com.dallatec.close5.model.ItemImage;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.CashOfferRequest;
import com.dallatec.close5.model.api.item.UpdateItemRequest;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.discovery.DiscoveryWrapperItem;
import com.dallatec.close5.model.event.LastTermSearchedChanged;
import com.dallatec.close5.model.search.SearchResultResponse;
import com.dallatec.close5.network.ImagesService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.provider.location.Close5LocationProvider;
import com.dallatec.close5.utils.http.StreamedImageRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ItemRepository {
    @Inject
    ItemService itemService;
    @Inject
    ImagesService imageService;
    @Inject
    public ObjectMapper mapper;
    @Inject
    public Close5LocationProvider locationProvider;
    @Inject
    public AuthProvider authProvider;
    @Inject
    public UserService userService;
    @Inject
    DbHelper helper;

    /**
     * Injection happens inside the constructor, so a plain new gives a ready instance, but the
     * application and its data component must already exist.
     */
    public ItemRepository () {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Keys and values for the argument map a caller passes to the map-based searchItemsWith; that
     * method writes LONGITUDE_ARG and LATITUDE_ARG itself, replacing any caller values.
     */
    public static final String FREE_ARG = "free";
    public static final String NEGOTIABLE_ARG = "negotiable";
    public static final String MIN_PRICE_ARG = "minPrice";
    public static final String MAX_PRICE_ARG = "maxPrice";
    public static final String PRICED_ARG = "priced";
    public static final String SORT_ARG = "sort";
    public static final String SORT_PRICE_VALUE = "price-low-high";
    public static final String SORT_DISTANCE_VALUE = "distance";
    public static final String SORT_MOST_RECENT_VALUE = "most-recent";
    public static final String LONGITUDE_ARG = "lon";
    public static final String LATITUDE_ARG = "lat";

    /**
     * A non-null term is saved as the last search and the bus event is posted before the service
     * is even called. This happens even if the returned Observable is never subscribed. The
     * caller's map is changed in place and then sent whole as the search options.
     */
    public Observable<SearchResultResponse> searchItemsWith (Map<String, String> args) {
        String term = args.get("term");
        if(term != null) {
            SharedPreferences prefs = Close5Application.getApp().getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // commit writes synchronously, so the new term is already stored when listeners react
            // to the event posted next.
            prefsEditor.putString("LAST_SEARCH", term).commit();
            Close5Application.bus.post(new LastTermSearchedChanged());
        }

        // There is no null check, so a saved location must exist before searching.
        Close5Location savedLocation = locationProvider.getSavedLocation();
        Location location = savedLocation.exportToLocation();
        args.put(LONGITUDE_ARG, String.valueOf(location.getLongitude()));
        args.put(LATITUDE_ARG, String.valueOf(location.getLatitude()));

        return itemService.getItemsSearchTermOptions(args);
    }

    /**
     * isCategory picks which of the two service arguments receives categoryOrTerm, and the other
     * gets null. For example, ("cars", 25.7f, 0, true) sends "cars" in the fourth argument, null
     * in the third, from 0, the fixed 100 and distance 25, because the int cast truncates. This
     * overload adds no schedulers.
     */
    public Observable<SearchResultResponse> searchItemsWith (String categoryOrTerm, float selectedDistance, int from, boolean isCategory) {
        Close5Location savedLocation = locationProvider.getSavedLocation();
        Location location = savedLocation.exportToLocation();
        return itemService.getItemsSearchTerm(location.getLatitude(), location.getLongitude(), (isCategory) ? null : categoryOrTerm, (isCategory) ? categoryOrTerm : null, from, 100, (int)selectedDistance);
    }

    public Observable<SearchResultResponse> getRelatedForItem(String id, boolean hasWanted) {
        return itemService.getItemsRelated(id, hasWanted);
    }

    /**
     * Get a single item
     * @param itemId the item's id
     * @return Observable
     */
    public Observable<Close5Item> getItem(String itemId) {
        // A null or empty id gives null, not an empty Observable.
        if (itemId==null || !StringUtils.isNotNullOrEmpty(itemId)) return null;
        Observable<Close5Item> apiItem = itemService.getItem(itemId).map(item -> item);
        // Network work runs on the io scheduler and results arrive on the main thread, so
        // subscribers may update views directly.
        return apiItem.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ItemCommentsAnswerModel> getItemComments(String itemId) {
        if (itemId==null || !StringUtils.isNotNullOrEmpty(itemId)) return null;
        Observable<ItemCommentsAnswerModel> apiItem = itemService.getParsedComments(itemId).map(item -> item);
        return apiItem.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Close5Item> reviseCashOffer(String itemId,
                                               String handerId,
                                               CashOfferRequest handoverRequest) {
        // Only null ids are rejected here; empty strings reach the service.
        if (itemId==null || handerId==null) return null;
        Observable<JsonNode> taOffer = itemService.reviseCashOffer(itemId, handerId, handoverRequest);
        // The JsonNode reply is dropped; each emission triggers a fresh fetch of the item, so the
        // caller receives its updated state.
        return taOffer.flatMap(validTaOffer -> {
            return itemService.getItem(itemId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Close5Item> makeCashOffer(String itemId, CashOfferRequest handoverRequest) {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        Observable<JsonNode> taOffer = itemService.makeCashOffer(itemId, handoverRequest);
        return taOffer.flatMap(validTaOffer -> {
            // This goes through getItem, which adds its own schedulers. It cannot return null
            // here, because itemId was already checked as non-empty.
            return getItem(itemId);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> watchItem(String itemId)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        return itemService.watchItem(itemId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> unWatchItem(String itemId)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        return itemService.unWatchItem(itemId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> reportItem(String itemId, ActionRequest actionRequest)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        return itemService.reportItem(itemId, actionRequest).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> updateItem(String itemId, UpdateItemRequest updateItemRequest)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        return itemService.updateItemOld(itemId, updateItemRequest).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * currentItem supplies the id and its current price, message becomes the description, and
     * closeLocation gives the coordinates. Unlike the String overload, there is no id check here.
     */
    public Observable<Success> updateItem(boolean shouldNotifyWatchers, String message, int minOffer, Close5Item currentItem, Close5Location closeLocation)  {
        return itemService.updateItem(currentItem.getItemId(), createUpdateItemRequest(shouldNotifyWatchers, message, minOffer, currentItem, closeLocation)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only these six fields are set on the request; any other field keeps whatever the builder
     * defaults to.
     */
    private UpdateItemRequest createUpdateItemRequest(boolean shouldNotifyWatchers, String message, int minOffer, Close5Item currentItem, Close5Location closeLocation)  {
         return UpdateItemRequest.builder()
                 .price(currentItem.price)
                 .description(message)
                 .lat(closeLocation.getLatitude())
                 .lon(closeLocation.getLongitude())
                 .notifyWatchers(shouldNotifyWatchers)
                 .minOffer(minOffer)
                 .build();
    }

    public Observable<JsonNode> deleteItem(String itemId, String reason)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;
        return itemService.deleteItem(itemId, reason).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like relistItem, this returns the service Observable without schedulers, so the caller must
     * choose threads.
     */
    public Observable<Success> bumpUpItem(String itemId)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;

        return itemService.bumpItem(itemId);
    }

    public Observable<Success> relistItem(String itemId)  {
        if (!StringUtils.isNotNullOrEmpty(itemId)) return null;

        return itemService.relistItem(itemId);
    }

    /**
     * The arguments pass straight through, so the caller supplies the coordinates instead of the
     * saved location.
     */
    public Observable<DiscoveryWrapperItem> getGroupedItems(int from, int to, double lat, double lon, int range) {
        return itemService.getGroupedItems(from, to, lat, lon, range);
    }

    /**
     * The image goes as the multipart part "image_file" with file name "image". Height, width and
     * number go as separate parts keyed by name and typed application/json. This overload targets
     * itemId, and the next one sends the same parts without an item id.
     */
    public Observable<ItemImage> uploadImage(String itemId, String height, String width, String number, StreamedImageRequest requestBody) {
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("image_file", "image", requestBody);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("height", RequestBody.create(MediaType.parse("application/json"), height));
        map.put("width", RequestBody.create(MediaType.parse("application/json"), width));
        map.put("number", RequestBody.create(MediaType.parse("application/json"), number));
        return imageService.uploadImage(itemId, map, imageFile);
    }

    public Observable<ItemImage> uploadImage(String height, String width, String number, StreamedImageRequest requestBody) {
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("image_file", "image", requestBody);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("height", RequestBody.create(MediaType.parse("application/json"), height));
        map.put("width", RequestBody.create(MediaType.parse("application/json"), width));
        map.put("number", RequestBody.create(MediaType.parse("application/json"), number));
        return imageService.uploadImage(map, imageFile);
    }

    /**
     * Each holder's imageUniqueId is taken in list order and collected by toList into one list,
     * which is sent as a single ImageOrder, so the order of imageHolders is the order sent. An
     * empty list still sends one request with no ids.
     */
    public Observable<Success> editImages(final String itemId, List<ImageHolder> imageHolders) {
        return Observable.from(imageHolders).map(imageHolder ->
                imageHolder.imageUniqueId).toList()
                .flatMap(new Func1<List<ImageUniqueId>, Observable<Success>>() {
                    @Override
                    public Observable<Success> call(List<ImageUniqueId> ids) {
                        return imageService.editImages(itemId, new ImageOrder(ids));
                    }
                });
    }
}
