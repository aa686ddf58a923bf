/*
 * Wraps the user web service with threading, local caching and JSON parsing for the rest of the
 * app. Most methods return an Observable that subscribes on an io thread and delivers on the
 * Android main thread; a few return the raw service call, so callers choose the threads. The
 * signed-in user flows from the network into the local database, the currentSignedUser field and
 * the auth provider. That database copy is deleted whenever a profile, setting or avatar update is
 * started. The recommendation and following loaders keep their subscriptions in compositeWatcher
 * so unbind can cancel them, while block toggling reports through analytics events, a callback and
 * an app-wide bus post.
 */
package com.dallatec.close5.repository;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.db.DbHelper;
import com.dallatec.close5.model.CategoryListModel;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.SearchUserResultResponse;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.UserActivityItem;
import com.dallatec.close5.model.V2Followers;
import com.dallatec.close5.model.api.BlockUserRequest;
import com.dallatec.close5.model.api.DeviceRegisterRequest;
import com.dallatec.close5.model.api.ProfileRequest;
import com.dallatec.close5.model.api.ProfileRequestEmail;
import com.dallatec.close5.model.api.RegisterUserRequest;
import com.dallatec.close5.model.api.SettingsUpdateRequest;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.api.user.RecommendedUser;
import com.dallatec.close5.model.event.BlockStateChanged;
import com.dallatec.close5.model.login.SignupUserResponse;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.RegisterIntentService;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import okhttp3.MultipartBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class UserRepository {
    @Inject
    UserService mUserService;
    @Inject
    SharedPreferences preferences;
    /**
     * Cached signed-in user, written by getLogedUser on success or on the database fallback. Read
     * by getUserFollowers, and stays null until getLogedUser has produced a user.
     */
    private User currentSignedUser;
    @Inject
    ObjectMapper mMapper;
    @Inject
    EventCourier eventCourier;
    @Inject
    AuthProvider authProvider;
    @Inject
    DbHelper dbHelper;
    @Inject
    Bus eventBus;

    /**
     * Turns a list response into items through parseItems, so selling and buying share one parsing
     * path; it adds no thread switching of its own.
     */
    Observable.Transformer<JsonNode, List<Close5Item>> itemsTransformer = new Observable.Transformer<JsonNode, List<Close5Item>>() {
        @Override
        public Observable<List<Close5Item>> call(Observable<JsonNode> tObservable) {
            return tObservable.map(new Func1<JsonNode, List<Close5Item>>() {
                @Override
                public List<Close5Item> call(JsonNode jsonNode) {
                    return parseItems(jsonNode);
                }
            });
        }
    };


    /**
     * Maps an activity response through parseUserActivityItem; getUserActivity applies it without
     * any schedulers, so parsing runs on the caller's subscription thread.
     */
    Observable.Transformer<JsonNode, List<UserActivityItem>> userActivityTransform = new Observable.Transformer<JsonNode, List<UserActivityItem>>() {
        @Override
        public Observable<List<UserActivityItem>> call(Observable<JsonNode> tObservable) {
            return tObservable.map(new Func1<JsonNode, List<UserActivityItem>>() {
                @Override
                public List<UserActivityItem> call(JsonNode jsonNode) {
                    return parseUserActivityItem(jsonNode);
                }
            });
        }
    };

    /**
     * Holds the subscriptions started by getUserRecommendations and getUserFollowing; unbind
     * clears it, and no other method adds to it.
     */
    private CompositeSubscription compositeWatcher;

    {
        // Fills every @Inject field from the application's component when the instance is built,
        // before any method can use the service, preferences or database.
        Close5Application.getApp().getDataComponents().inject(this);
        compositeWatcher = new CompositeSubscription();
    }

    public Observable<User> getLogedUser() {
        // Callers must handle a null return when no user is signed in; no request is made in that
        // case.
        if (!authProvider.isUserAuthed()) return null;

        // A BehaviorSubject also hands the user to a subscriber that comes after the answer (callers
        // subscribe on io, so the answer may come first). The subject never completes. It errors
        // only when the local fallback also fails.
        final BehaviorSubject<User> publishSubject = BehaviorSubject.create();

        String id = authProvider.getUserId();

        // This request is not added to compositeWatcher, so unbind does not cancel it and its
        // handlers can still run afterwards.
        mUserService.getUser(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        user -> {
                            // The user is saved before it is emitted, so a later failed request
                            // can fall back to this copy through the error branch.
                            dbHelper.user().save(user);
                            currentSignedUser = user;
                            publishSubject.onNext(user);
                            authProvider.setCurrentUser(user);
                        },
                        error -> {
                            // fall back to the locally stored user
                            dbHelper.user().getUserWithId(id).subscribe(
                                    user -> {
                                        currentSignedUser = user;
                                        authProvider.setCurrentUser(user);
                                        publishSubject.onNext(user);
                                    },
                                    throwable -> publishSubject.onError(throwable));
                        }
                );

        return publishSubject.asObservable();


    }

    /**
     * Always asks the network; unlike getLogedUser it neither stores the result in the database
     * nor updates the cached user.
     */
    public Observable<User> getUser(@NonNull String id) {
        return mUserService.getUser(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocking asks for confirmation first, while unblocking goes straight to toggleBlockUser. The
     * dialog's confirm button calls toggleBlockUser, which then sends its own BlockUserAttempt
     * event after the BlockUserBegin event sent here.
     */
    public void toggleBlockUserWithAlert(@NonNull Activity context, @NonNull User user, ToggleBlockCallback callback, String analyticsLabel) {
        if (!user.isBlocked) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("BlockUserBegin").addCategory("BlockUser").addLabel(analyticsLabel);
            eventCourier.dispatchEvent(builder.build());

            Utils.buildAlertDialog(
                    context,
                    String.format(Close5Application.getApp().getString(R.string.block_user_title), user.name),
                    Close5Application.getApp().getString(R.string.block_user_message),
                    Close5Application.getApp().getString(R.string.block),
                    Close5Application.getApp().getString(R.string.cancel),

                    (dialog, which) -> toggleBlockUser(user, callback, analyticsLabel),

                    (dialog, which) -> {
                        DispatchedEvent.Builder b = DispatchedEvent.withGoogleTracker("BlockUserCancel").addCategory("BlockUser").addLabel(analyticsLabel);
                        eventCourier.dispatchEvent(b.build());

                        dialog.dismiss();
                    }
            ).show();

        } else {
            toggleBlockUser(user, callback, analyticsLabel);
        }
    }

    /**
     * Branches on the user's current isBlocked flag and requests the opposite state. Only a
     * non-null response with ok set flips the flag on the passed User object, sends the success
     * event, calls back and posts BlockStateChanged. A response that is null or not ok gives a
     * failure callback with a generic Throwable, and no fail event or crash report. These
     * subscriptions are not kept in compositeWatcher.
     */
    public void toggleBlockUser(User user, ToggleBlockCallback callback, String analyticsLabel) {
        if (user.isBlocked) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("UnblockUserAttempt").addCategory("BlockUser").addLabel(analyticsLabel);
            eventCourier.dispatchEvent(builder.build());

            mUserService.unblockUser(user.userId)
                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(
                            success -> {
                                if (null != success && success.ok) {
                                    user.isBlocked = false;
                                    DispatchedEvent.Builder b = DispatchedEvent.withGoogleTracker("UnblockUserSuccess").addCategory("BlockUser").addLabel(analyticsLabel);
                                    eventCourier.dispatchEvent(b.build());

                                    callback.onToggleBlockSuccess(false);
                                    // Posted on the application's static bus, so screens showing
                                    // the same user can update their block state.
                                    Close5Application.bus.post(new BlockStateChanged(user.userId, false));
                                } else {
                                    callback.onToggleBlockFailed(new Throwable("error"));
                                }
                            },
                            throwable -> {
                                DispatchedEvent.Builder b = DispatchedEvent.withGoogleTracker("UnblockUserFail").addCategory("BlockUser").addLabel(analyticsLabel);
                                eventCourier.dispatchEvent(b.build());

                                callback.onToggleBlockFailed(throwable);
                                Crittercism.logHandledException(throwable);
                            }
                    );
        } else {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("BlockUserAttempt").addCategory("BlockUser").addLabel(analyticsLabel);
            eventCourier.dispatchEvent(builder.build());

            mUserService.blockUser(new BlockUserRequest(user.userId))
                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(
                            success -> {
                                if (null != success && success.ok) {
                                    user.isBlocked = true;
                                    DispatchedEvent.Builder b = DispatchedEvent.withGoogleTracker("BlockUserSuccess").addCategory("BlockUser").addLabel(analyticsLabel);
                                    eventCourier.dispatchEvent(b.build());

                                    callback.onToggleBlockSuccess(true);
                                    Close5Application.bus.post(new BlockStateChanged(user.userId, true));
                                } else {
                                    callback.onToggleBlockFailed(new Throwable("error"));
                                }
                            },
                            throwable -> {
                                DispatchedEvent.Builder b = DispatchedEvent.withGoogleTracker("BlockUserFail").addCategory("BlockUser").addLabel(analyticsLabel);
                                eventCourier.dispatchEvent(b.build());

                                callback.onToggleBlockFailed(throwable);
                                Crittercism.logHandledException(throwable);
                            }
                    );
        }
    }

    /**
     * Signed-in callers get categories for the given user id; otherwise the id is ignored and the
     * unauthenticated list is used. The order of observeOn and subscribeOn here does not matter:
     * work still runs on io and results still arrive on main.
     */
    public Observable<CategoryListModel> getUserCategories(String userdId) {
        Observable<CategoryListModel> result;
        if (authProvider.isUserAuthed()) {
            result = mUserService.userSearchCategories(userdId);
        } else {
            result = mUserService.unAuthenticatedSearchCategories();
        }
        result = result.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        return result;
    }

    public void unbind() {
        // clear unsubscribes the held subscriptions but leaves the composite open, so later loads
        // can still add to it after unbind.
        compositeWatcher.clear();
    }

    /**
     * The user id is handed back to the success callback, so a caller can match a late response to
     * the request it belongs to. Any error, including a parsing failure in getLightUsers, ends in
     * onFailedRecommendationsRetrieved.
     */
    public void getUserRecommendations(String userId, final UserRecommendationsCallback callback) {
        Observable<JsonNode> response;
        if (authProvider.isUserAuthed()) {
            response = mUserService.userRecommendations(userId);
        } else {
            response = mUserService.unAuthenticatedRecommendations();
        }

        Subscription watch = response.map(jsonNode -> getLightUsers(jsonNode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userList -> callback.onSuccessRecommendationsRetrieved(userList, userId),

                        throwable -> callback.onFailedRecommendationsRetrieved()
                );

        compositeWatcher.add(watch);
    }

    public Observable<V2Followers> getUserFollowers(String userId, int skip, int limit) {
        return mUserService.getFollowers(userId, skip, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(followers -> {
                    // The map step runs after observeOn, so this happens on the main thread. When
                    // the page belongs to the signed-in user, the cached user's followers are
                    // replaced by this page alone, not added to it.
                    if (currentSignedUser != null && currentSignedUser.userId.equals(userId)) {
                        currentSignedUser.followers = followers.getFollowers();
                    }
                    return followers;
                });
    }

    /**
     * Loads every followed user in pages of 20, starting after the entries already in
     * user.following. Example: with 20 entries held, skip is 20; if that page returns 20 more and
     * hasMore is true, the list grows to 40 and the next call asks with skip 40. The list is
     * changed in place on the passed User.
     */
    public void getUserFollowing(@Nonnull final User user, final UserFollowingCallback callback) {
        int skip = 0;
        if (user.following != null) {
            skip = user.following.size();
        }
        Subscription watch = mUserService.getFollowing(user.userId, skip, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        v2Followers -> {
                            if (user.following == null) {
                                user.following = new ArrayList<LightUser>();
                            }
                            user.following.addAll(v2Followers.getFollowers());
                            // keep paging until the whole list is loaded
                            if (v2Followers.hasMore()) {
                                // Each recursive page adds its own subscription to
                                // compositeWatcher, so unbind stops the chain at whichever page is
                                // in flight.
                                getUserFollowing(user, callback);
                            } else {
                                callback.onFollowingRetrieved(user.following);
                            }
                        },
                        error -> {
                            // An error on any page stops paging; the pages already added stay in
                            // user.following.
                            callback.onFailedRetrieveFollowing();
                        }
                );
        compositeWatcher.add(watch);
    }

    public Observable<JsonNode> getEncryptedGaId(String gaId) {
        return mUserService.getEncryptedGaId(gaId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returned without schedulers, unlike getUserFollowers, so the caller picks the threads and no
     * cached user is updated.
     */
    public Observable<V2Followers> getFollowing(String userId, int skip, int limit) {
        return mUserService.getFollowing(userId, skip, limit);
    }

    public Observable<List<Close5Item>> selling(String userId) {

        // Your own listings come from the private selling endpoint and anyone else's from the
        // public one. userId must be non-null, because equals is called on it.
        return (userId.equals(authProvider.getUserId())) ?
                mUserService.selling(userId)
                        .compose(itemsTransformer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :

                mUserService.sellingPublic(userId)
                        .compose(itemsTransformer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Close5Item>> buying(String userId) {

        return mUserService.buying(userId)
                .compose(itemsTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchUserResultResponse> searchUserWithString(String text, int offset) {
        // Each page holds up to 25 users; offset is passed to the service as given.
        return mUserService.userSearch(text, offset, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> followUser(String userToFollowId) {
        String follower = authProvider.getUserId();
        // Returns null when no user id is stored, so callers must check before subscribing. The
        // same holds for unFollowUser.
        if (follower != null) {
            return mUserService.followUser("user", userToFollowId, follower)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    public Observable<JsonNode> unFollowUser(String userToUnFollowId) {
        String unFollower = authProvider.getUserId();
        if (unFollower != null) {
            return mUserService.unfollowUser("user", userToUnFollowId, unFollower)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
        return null;
    }

    public Observable<JsonNode> reportUser(String id, ActionRequest flag) {
        return mUserService.reportUser(id, flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Raw service call with no thread switching; the caller decides where it runs.
     */
    public Observable<JsonNode> registerDevice(DeviceRegisterRequest deviceRegisterRequest) {
        return mUserService.registerDevice(deviceRegisterRequest);
    }

    public Observable<JsonNode> getComments(String userId, int page, int pageSize) {
        return mUserService.getComments(userId, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }

    public Observable<JsonNode> updateName(String userId, final ProfileRequest body) {
        // The local user row is deleted as soon as this method is called, before the request is
        // subscribed. If the request later fails, getLogedUser's fallback finds no stored user.
        // The other updateName overload, updateSetting and updateAvatar do the same.
        deleteCurrentUserFromDB();
        return mUserService.updateName(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> updateName(String userId, final ProfileRequestEmail bodyEmail) {
        deleteCurrentUserFromDB();
        return mUserService.updateName(userId, bodyEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> getSettings(String userId) {
        return mUserService.getSettings(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JsonNode> updateSetting(String userId, final SettingsUpdateRequest settingsUpdateRequest) {
        deleteCurrentUserFromDB();
        return mUserService.updateSetting(userId, settingsUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserActivityItem>> getUserActivity(String userId) {
        return mUserService.getUserActivity(userId)
                .compose(userActivityTransform);
    }

    /**
     * Returns a Retrofit Call instead of an Observable, so the caller must enqueue or execute it;
     * the local user row is deleted even if it never runs.
     */
    public Call<Object> updateAvatar(String userId, MultipartBody.Part pXl, MultipartBody.Part lRange, MultipartBody.Part mRange, MultipartBody.Part sRange) {
        deleteCurrentUserFromDB();
        return mUserService.updateAvatar(userId, pXl, lRange, mRange, sRange);
    }

    public Observable<SignupUserResponse> registerUser(RegisterUserRequest registerUserRequest) {
        return mUserService.registerUser(registerUserRequest);
    }

    // flattens the sections into a list of section titles, each followed by its users
    ArrayList<Object> getLightUsers(JsonNode jsonNode) {
        ArrayList<Object> returnList = new ArrayList<>();
        JsonNode rows = jsonNode.get("rows");

        for (JsonNode sectionNode : rows) {
            String header = sectionNode.get("title").textValue();
            returnList.add(header);
            if (sectionNode.has("users")) {
                JsonNode usersJson = sectionNode.get("users");

                for (JsonNode lightJson : usersJson) {
                    RecommendedUser recommendedUser = mMapper.convertValue(lightJson, RecommendedUser.class);
                    LightUser user = recommendedUser.getLightUser();
                    returnList.add(user);
                }
            }
        }
        return returnList;
    }


    /**
     * Iterates the node's own elements rather than a rows field, so it expects the response itself
     * to be the list.
     */
    final List<UserActivityItem> parseUserActivityItem(JsonNode jsonNode) {
        List<UserActivityItem> result = new ArrayList<>();
        for (JsonNode node : jsonNode) {
            try {
                UserActivityItem item = mMapper.convertValue(node, UserActivityItem.class);
                result.add(item);
            } catch (Exception e) {
                // entries that cannot be parsed are skipped
            }

        }

        return result;
    }

    /**
     * An entry that fails conversion or splitLocationValue is logged and skipped, so the result
     * can be shorter than rows. A response with no rows field makes the loop throw.
     */
    ArrayList<Close5Item> parseItems(JsonNode jsonNode) {
        ArrayList<Close5Item> result = new ArrayList<>();
        JsonNode itemsJson = jsonNode.get("rows");
        for (JsonNode itemJson : itemsJson) {
            try {
                Close5Item item = mMapper.convertValue(itemJson, Close5Item.class);
                item.splitLocationValue();
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void deleteCurrentUserFromDB() {
        String id = authProvider.getUserId();
        // Skipped for a null or empty id, so calling it with no signed-in user does nothing.
        if (id != null && !id.equals("")) dbHelper.user().deleteUser(id);
    }

    public void sendDeviceId() {
        try {
            // getAdvertisingIdInfo blocks and must not be called on the main thread, so callers
            // have to run sendDeviceId on a background thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Close5Application.getApp());
            String cleanAdId = adInfo.getId();

            // The plain advertising id is stored before the service starts, which lets the
            // registration service read it from the auth provider.
            authProvider.setGaId(cleanAdId);

            Intent intentService = new Intent(Close5Application.getApp(), RegisterIntentService.class);
            intentService.setAction("com.dallatec.close5.service.action.register.device");
            Close5Application.getApp().startService(intentService);

            // Only signed-in users fetch the encrypted id; its result is delivered on the main
            // thread, and a response without encryptedAdvertiserId leaves the stored value
            // unchanged.
            if (authProvider.isUserAuthed()) {
                getEncryptedGaId(cleanAdId)
                        .subscribe(jsonNode -> {
                            if (jsonNode.has("encryptedAdvertiserId")) {
                                String encGaid = jsonNode.get("encryptedAdvertiserId").asText();
                                authProvider.setEncGaId(encGaid);
                            }
                        }, throwable -> Crittercism.logHandledException(throwable));
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Any of the three Play Services or I/O failures is logged, and the stored id, the
            // registration service and the encrypted id request are all skipped.
            Crittercism.logHandledException(e);
        }
    }

    /**
     * The boolean passed on success is the new block state: true after blocking, false after
     * unblocking.
     */
    public interface ToggleBlockCallback {
        void onToggleBlockSuccess(boolean blocked);

        void onToggleBlockFailed(Throwable exception);
    }

    /**
     * Results are the mixed header-and-user list built by getLightUsers, along with the user id
     * that was requested.
     */
    public interface UserRecommendationsCallback {
        void onSuccessRecommendationsRetrieved(ArrayList<Object> result, String userId);

        void onFailedRecommendationsRetrieved();
    }

    /**
     * onFollowingRetrieved gets the whole accumulated list once every page has loaded, never a
     * single page.
     */
    public interface UserFollowingCallback {
        void onFollowingRetrieved(List<LightUser> result);

        void onFailedRetrieveFollowing();
    }

    public Observable<List<com.dallatec.close5.ui.discoverynew.SectionInfo>> getScreenFormatData(final String url, final String defaultJson) {

        // The default layout is written to preferences under the url key on an io thread,
        // separately from the request below. The error fallback then reads that key, so on failure
        // the parsed default is returned.
        Observable.just("").compose(RxHelpers.IOAndIOSchedulers()).subscribe(s -> preferences.edit().putString(url, defaultJson).apply());

        return mUserService.getScreenFormatData(url)
                .onErrorReturn(throwable -> {
                    Crittercism.logHandledException(throwable);
                    List<com.dallatec.close5.ui.discoverynew.SectionInfo> retList = new ArrayList<>();
                    String loadedDefaultContent = preferences.getString(url, defaultJson);
                    try {
                        retList = mMapper.readValue(loadedDefaultContent, new TypeReference<List<com.dallatec.close5.ui.discoverynew.SectionInfo>>() {
                        });
                        retList = removeRecentlyViewedItemsFromList(retList);
                    } catch (IOException ignored) {

                    }
                    return retList;
                })
                .doOnNext(this::removeRecentlyViewedItemsFromList);


    }

    /**
     * Removes every section whose url is local and whose localType is recently-viewed, editing and
     * returning the same list.
     */
    private List<com.dallatec.close5.ui.discoverynew.SectionInfo> removeRecentlyViewedItemsFromList(List<com.dallatec.close5.ui.discoverynew.SectionInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            com.dallatec.close5.ui.discoverynew.SectionInfo sectionInfo = list.get(i);
            if ("local".equals(sectionInfo.url) && "recently-viewed".equals(sectionInfo.localType)) {
                list.remove(i);
                // Stepping the index back keeps neighbouring matches from being skipped. Example:
                // in [A, RV, RV, B], removing index 1 shifts the second RV into index 1; i drops
                // to 0 and the loop checks index 1 again.
                i--;
            }
        }

        return list;
    }
}
