package com.dallatec.close5.network;

import com.dallatec.close5.model.conversation.Conversation;
import com.dallatec.close5.model.conversation.Conversations;
import com.dallatec.close5.model.conversation.ConversationsSeen;
import com.dallatec.close5.model.conversation.DeleteConversationsItem;
import com.dallatec.close5.model.conversation.PubNubAuthKeys;
import com.dallatec.close5.model.conversation.Success;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths start with a slash, so Retrofit resolves them from the host root and ignores any path in
 * the base URL. A null since leaves that query parameter out. markItemAsSold posts to the same
 * path as ItemService.markItemAsSold.
 */
public interface ConversationService {

    /**
     * All conversations for a user.
     */
    @GET("/conversations/users/{userId}")
    Observable<Conversations> conversationForUser(@Path("userId") String userId, @Query("since") Long since);

    /**
     * All conversations for an item.
     */
    @GET("/conversations/items/{itemId}")
    Observable<Conversations> conversationForItem(@Path("itemId") String itemId, @Query("since") Long since);

    /**
     * Marks messages as read.
     */
    @POST("/conversations/mark-opened")
    Observable<Success> markAsSeen(@Body ConversationsSeen conversationsSeen);

    /**
     * Hide a conversation.
     */
    @POST("/conversations/hide")
    Observable<Success> hideConversation(@Body DeleteConversationsItem deleteConversationsItem);

    /**
     * Marks an item as sold.
     */
    @POST("/conversations/items/{itemId}/sold")
    Observable<Success> markItemAsSold(@Path("itemId") String itemId);

    /**
     * Fetches the PubNub auth keys.
     */
    @GET("/v2/conversations/auth")
    Observable<PubNubAuthKeys> authKeys();

    /**
     * Creates a conversation for an item and a buyer.
     */
    @GET("/v2/conversations/items")
    Observable<Conversation> createConversation(@Query("itemId") String itemId, @Query("buyerId") String buyerId);

}
