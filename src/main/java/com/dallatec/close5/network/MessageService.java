/*
 * Retrofit interface that posts a chat message to the conversation identified by an item id and a
 * buyer id, sending it inside the message wrapper body and reading a success result.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.conversation.ChatMessage;
import com.dallatec.close5.model.conversation.Success;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface MessageService {

    /**
     * Publishes message to api.
     */
    @POST("/conversations/items/{itemId}/buyers/{buyerId}")
    Observable<Success> publishMessage(@Path("itemId") String itemId, @Path("buyerId") String buyerId, @Body ChatMessage.MessageWrapper message);

}
