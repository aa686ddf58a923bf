/*
 * Retrofit interface that uploads an image as a multipart request to the image upload endpoint and
 * returns the stored image. The two overloads differ only in whether an item id query parameter is
 * added, and the part map carries extra named form fields beside the file part.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.ItemImage;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface ImageUploadServiceService {

    @Multipart
    @POST("/image/upload")
    Observable<ItemImage> uploadImage(@Query("itemId") String itemId, @PartMap Map<String, RequestBody> observationData, @Part MultipartBody.Part observation);

    @Multipart
    @POST("/image/upload")
    Observable<ItemImage> uploadImage(@PartMap Map<String, RequestBody> observationData, @Part MultipartBody.Part observation);

}
