/*
 * Retrofit interface for reading, searching and changing items, offers, watchers and comments.
 * Most calls return RxJava Observables that send the request when subscribed, while the image
 * update, comment delete, blocking comment fetch and new item upload return Call objects the
 * caller must execute or enqueue. Methods taking a Url string accept a full link in place of a
 * fixed path.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.ItemCommentsAnswerModel;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.item.CashOfferRequest;
import com.dallatec.close5.model.api.item.UpdateItemImagesRequest;
import com.dallatec.close5.model.api.item.UpdateItemRequest;
import com.dallatec.close5.model.api.item.UploadNewItemRequest;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.discovery.DiscoveryWrapperItem;
import com.dallatec.close5.model.search.EBayResultResponse;
import com.dallatec.close5.model.search.SearchResultResponse;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Service that fetches and posts items from the API.
 */
public interface ItemService {

    /**
     * Parameter names differ from the query keys: from is sent as skip, index as limit and radius
     * as maxDistance.
     */
    @GET("/users/items/grouped")
    Observable<DiscoveryWrapperItem> getGroupedItems(@Query("skip") int from, @Query("limit") int index, @Query("lat") double lat, @Query("lon") double lon, @Query("maxDistance") int radius);

    /**
     * Takes a full URL in place of the fixed path, so a link from an earlier response can be
     * followed as is.
     */
    @GET
    Observable<DiscoveryWrapperItem> getGroupedItems(@Url String url);

    /**
     * Each map entry becomes one query parameter, so callers can send any mix of filters to the
     * same search endpoint as getItemsSearchTerm.
     */
    @GET("/v2/items/search")
    Observable<SearchResultResponse> getItemsSearchTermOptions(@QueryMap Map<String, String> options);

    /**
     * Boxed Double coordinates allow null, which Retrofit leaves out of the query; skip and limit
     * page the results, and distanceInMeter is sent as distance.
     */
    @GET("/v2/items/search")
    Observable<SearchResultResponse> getItemsSearchTerm(@Query("lat") Double lat, @Query("lon") Double lon, @Query("term") String term, @Query("category") String category, @Query("skip") int skip, @Query("limit") int limit, @Query("distance") int distanceInMeter);

    /**
     * Without a leading slash this path resolves against the base URL's path rather than its root.
     */
    @GET("recommendations/items/{itemId}/related")
    Observable<SearchResultResponse> getItemsRelated(@Path("itemId") String itemId, @Query("categoryFilter") boolean categoryFilter);

    @GET("/items/{item_id}")
    Observable<Close5Item> getItem(@Path("item_id") String itemId);

    @GET
    Observable<EBayResultResponse> getEbayItems(@Url String url);

    @GET
    Observable<SearchResultResponse> getItems(@Url String url);

    @PUT("/items/{item_id}/bump")
    Observable<Success> bumpItem(@Path("item_id") String itemId);

    @POST("/items/{item_id}/relist")
    Observable<Success> relistItem(@Path("item_id") String itemId);

    @PUT("/items/{item_id}")
    Observable<Success> updateItem(@Path("item_id") String itemId, @Body UpdateItemRequest updateItemRequest);

    @DELETE("/items/{item_id}")
    Observable<JsonNode> deleteItem(@Path("item_id") String itemId, @Query("reason") String reasonId);

    /**
     * Same PUT endpoint and body as updateItem, but the reply is read as raw JSON instead of a
     * Success object.
     */
    @PUT("/items/{item_id}")
    Observable<JsonNode> updateItemOld(@Path("item_id") String itemId, @Body UpdateItemRequest updateItemRequest);

    /**
     * Also PUTs to the item itself, but sends an action request body instead of an update request.
     */
    @PUT("/items/{item_id}")
    Observable<JsonNode> reportItem(@Path("item_id") String itemId, @Body ActionRequest actionRequest);

    /**
     * Hits the same sold endpoint as ConversationService.markItemAsSold.
     */
    @POST("/conversations/items/{itemId}/sold")
    Observable<Success> markItemAsSold(@Path("itemId") String itemId);

    @POST("/items/{item_id}/cashoffers")
    Observable<JsonNode> makeCashOffer(@Path("item_id") String itemId, @Body CashOfferRequest cashOfferRequest);

    /**
     * The revised offer is posted to a path keyed by both the item id and the user id.
     */
    @POST("/items/{item_id}/offers/{user_id}")
    Observable<JsonNode> reviseCashOffer(@Path("item_id") String itemId, @Path("user_id") String userId, @Body CashOfferRequest cashOfferRequest);

    @POST("/items/{item_id}/watchers")
    Observable<JsonNode> watchItem(@Path("item_id") String itemId);

    /**
     * Unwatching uses the v2 path, while watchItem posts to the unversioned one.
     */
    @DELETE("/v2/items/{item_id}/watchers")
    Observable<JsonNode> unWatchItem(@Path("item_id") String itemId);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it; the path has no
     * leading slash and resolves against the base URL's path.
     */
    @PUT("v1/items/{item_id}/images")
    Call<JsonNode> updateImagesItem(@Path("item_id") String itemId, @Body UpdateItemImagesRequest updateItemImagesRequest);

    @DELETE("/comments/{item_id}/{comment_id}")
    Call<JsonNode> deleteComment(@Path("item_id") String itemId, @Path("comment_id") String commentId);

    @GET("/v2/comments")
    Observable<ItemCommentsAnswerModel> getParsedComments(@Query("itemId") String itemId);

    /**
     * Same comments endpoint as getParsedComments, but returns a Call of raw JSON for synchronous
     * use instead of a parsed model.
     */
    @GET("/v2/comments")
    Call<JsonNode> getCommentsBlocking(@Query("itemId") String itemId);

    @POST("/v1/items")
    Call<JsonNode> uploadNewItem(@Body UploadNewItemRequest uploadNewItemRequest);
}
