/*
 * Retrofit interface for the app's user-related HTTP endpoints; Retrofit builds the implementation
 * at runtime and turns each method's annotations into a request. Path segments come from @Path
 * arguments, query strings from @Query and bodies from @Body, while the follow endpoints send form
 * fields. Most methods return RxJava Observables, so nothing is sent until one is subscribed.
 * updateAvatar and registerGcm return Retrofit Calls instead, which run on execute or enqueue.
 * Responses become the declared model types or raw JsonNode trees through the Retrofit instance's
 * converter.
 */
package com.dallatec.close5.network;

import com.dallatec.close5.model.CategoryListModel;
import com.dallatec.close5.model.SearchUserResultResponse;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.V1Followers;
import com.dallatec.close5.model.V2Followers;
import com.dallatec.close5.model.api.BlockUserRequest;
import com.dallatec.close5.model.api.DeviceRegisterRequest;
import com.dallatec.close5.model.api.ProfileRequest;
import com.dallatec.close5.model.api.ProfileRequestEmail;
import com.dallatec.close5.model.api.RegisterGcmRequest;
import com.dallatec.close5.model.api.RegisterUserRequest;
import com.dallatec.close5.model.api.SettingsUpdateRequest;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.login.SignupUserResponse;
import com.dallatec.close5.ui.discoverynew.SectionInfo;
import com.dallatec.close5.ui.discoverynew.topseller.UserInfoResult;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface UserService {

    /**
     * Page size constant that Retrofit does not apply by itself; callers pass it as the limit
     * argument of the paged methods.
     */
    int DEFAULT_LIMIT = 25;

    // region Unauthenticated
    @GET("/users/temp/collections")
    Observable<CategoryListModel> unAuthenticatedSearchCategories();

    /**
     * Same response type as userRecommendations, but requested without a user path segment.
     */
    @GET("/users/temp/recommendations")
    Observable<JsonNode> unAuthenticatedRecommendations();
    // endregion

    // region User
    @POST("/users")
    Observable<SignupUserResponse> registerUser(@Body RegisterUserRequest registerUserRequest);

    /**
     * Same request as getUser, kept as a JsonNode so fields not mapped on User stay readable.
     */
    @GET("/v2/users/")
    Observable<JsonNode> getUserRaw(@Query("userId") String userId);

    @GET("/v2/users/")
    Observable<User> getUser(@Query("userId") String userId);

    /**
     * Sends four image parts in one multipart PUT; they go out in argument order, and each part's
     * name comes from its MultipartBody.Part.
     */
    @PUT("/users/{userId}/photos")
    @Multipart
    Call<Object> updateAvatar(
            @Path("userId") String userId,
            @Part MultipartBody.Part small,
            @Part MultipartBody.Part medium,
            @Part MultipartBody.Part large,
            @Part MultipartBody.Part xlarge);

    /**
     * Two overloads share this endpoint; Java picks one by the body's static type, ProfileRequest
     * or ProfileRequestEmail, and either one becomes the PUT body.
     */
    @PUT("/users/{user}")
    Observable<JsonNode> updateName(@Path("user") String user, @Body ProfileRequest profileRequest);

    @PUT("/users/{user}")
    Observable<JsonNode> updateName(@Path("user") String user, @Body ProfileRequestEmail profileRequestEmail);

    @POST("/users/{userId}/verification-email")
    Observable<JsonNode> resendEmail(@Path("userId") String userId);

    /**
     * The request body carries the user id, so the device is registered for it (or for nobody).
     */
    @POST("/devices")
    Observable<JsonNode> registerDevice(@Body DeviceRegisterRequest deviceRegisterRequest);

    /**
     * Returns a Call rather than an Observable, so the caller runs it with execute or enqueue.
     */
    @PUT("/users/{user}/gcm-register")
    Call<Object> registerGcm(@Path("user") String user, @Body RegisterGcmRequest registerGcmRequest);

    @GET("/users/{user}/settings")
    Observable<JsonNode> getSettings(@Path("user") String user);

    @PUT("/users/{user}/settings")
    Observable<JsonNode> updateSetting(@Path("user") String user, @Body SettingsUpdateRequest settingsUpdateRequest);

    @POST("/users/{user}/flag")
    Observable<JsonNode> reportUser(@Path("user") String user, @Body ActionRequest flagRequest);
    // endregion

    // region Block
    @POST("/blocks")
    Observable<Success> blockUser(@Body BlockUserRequest blockUserRequest);

    /**
     * Unlike blockUser, which sends its target in a body, unblocking names the user in the path.
     */
    @DELETE("/blocks/{userId}")
    Observable<Success> unblockUser(@Path("userId") String userId);

    /**
     * The users the signed-in user has blocked.
     */
    @GET("/blocks")
    Observable<List<UserBlockedObject>> getBlockedUsers();
    // endregion

    // region Search
    @GET("/users")
    Observable<SearchUserResultResponse> userSearch(
            @Query("term") String category,
            @Query("skip") int skip,
            @Query("limit") int limit
    );

    /**
     * Together with userRecommendations, this is the per-user counterpart of the two
     * unauthenticated calls, with the user in the path.
     */
    @GET("/users/{user}/collections")
    Observable<CategoryListModel> userSearchCategories(@Path("user") String user);

    @GET("/users/{user}/recommendations")
    Observable<JsonNode> userRecommendations(@Path("user") String user);
    // endregion

    // region Follow
    @FormUrlEncoded
    @PUT("/users/{user}/follow")
    Observable<JsonNode> followUser(@Field("type") String type, @Field("userIds[0]") String userId, @Path("user") String user);

    /**
     * As with followUser above, the target id is sent as the single array-style form field
     * userIds[0], separate from the {user} path segment; type is a plain form field.
     */
    @FormUrlEncoded
    @PUT("/users/{user}/unfollow")
    Observable<JsonNode> unfollowUser(@Field("type") String type, @Field("userIds[0]") String userId, @Path("user") String user);

    /**
     * Paged with skip and limit; for example, skip 25 and limit 25 ask for the second page of 25.
     */
    @GET("/v2/following/")
    Observable<V2Followers> getFollowing(@Query("userId") String userId, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * Same path as UserRoute.Followers; returns the V1 shape without paging, while the overload
     * below uses the paged v2 endpoint.
     */
    @GET("/users/{userId}")
    Observable<V1Followers> getFollowers(@Path("userId") String userId);

    @GET("/v2/followers/")
    Observable<V2Followers> getFollowers(@Query("userId") String userId, @Query("skip") int skip, @Query("limit") int limit);
    // endregion

    // region Profile
    @GET("/users/advertiser-id")
    Observable<JsonNode> getEncryptedGaId(@Query("advertiserId") String gaId);

    @GET("/bulletins")
    Observable<JsonNode> getUserActivity(@Query("userId") String userId);

    /**
     * selling and sellingPublic differ only by the /public suffix on the same user path.
     */
    @GET("/users/{userId}/selling")
    Observable<JsonNode> selling(@Path("userId") String userId);

    /**
     * Another user's listings, as anyone may see them.
     */
    @GET("/users/{userId}/selling/public")
    Observable<JsonNode> sellingPublic(@Path("userId") String userId);

    @GET("/users/{userId}/buying")
    Observable<JsonNode> buying(@Path("userId") String userId);

    /**
     * Same path as ItemRoute.ItemComments and UserRoute.Comment, filtered by userId and paged with
     * skip and limit.
     */
    @GET("/v2/comments")
    Observable<JsonNode> getComments(@Query("userId") String userId,
                                     @Query("skip") int skip,
                                     @Query("limit") int limit
    );
    // endregion

    // region Configurable screens (absolute URLs)
    @GET
    Observable<List<SectionInfo>> getScreenFormatData(@Url String url);

    @GET
    Observable<UserInfoResult> getUsers(@Url String url);

    @GET
    Observable<CategoryListModel> getJsonData(@Url String url);
    // endregion
}
