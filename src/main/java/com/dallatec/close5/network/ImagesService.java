/*
 * Retrofit interface for item images: a multipart upload with or without an item id, and an edit
 * call that changes the images of an item.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.ImageOrder;
import com.dallatec.close5.model.ItemImage;
import com.dallatec.close5.model.conversation.Success;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Service to handle image-requests.
 */
public interface ImagesService {

    @Multipart
    @POST("/image/upload")
    Observable<ItemImage> uploadImage(@Query("itemId") String itemId, @PartMap Map<String, RequestBody> observationData, @Part MultipartBody.Part observation);

    @Multipart
    @POST("/image/upload")
    Observable<ItemImage> uploadImage(@PartMap Map<String, RequestBody> observationData, @Part MultipartBody.Part body);

    /**
     * Uses PUT with the item id as a query parameter and the new image order as the request body,
     * and the reply is read as a success result.
     */
    @PUT("/image/edit")
    Observable<Success> editImages(@Query("itemId") String itemId, @Body ImageOrder observation);

}
