/*
 * Backs a user profile screen. It loads the signed-in user and the profiled user, splits that
 * user's listings into selling and sold, and loads watched items. It also runs follow, watch,
 * block, bump-up, relist, mark-as-sold and delete requests. Each request goes through an injected
 * repository as an Rx Observable, and most of the resulting subscriptions are gathered into one
 * CompositeSubscription that onDestroyView clears. Results go back through two callback
 * interfaces: UserProfileView for profile-level events and UserProfileItemView for per-item
 * actions. retrieveUserInfo sets logedUser and currentUser, which the follow, watch and block
 * methods later read.
 */
package com.dallatec.close5.ui.profile;

import android.app.Activity;
import android.os.Handler;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.conversation.Success;
import com.dallatec.close5.model.event.OnSoldItemsChanged;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.ConversationRepository;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.RxHelpers;
import com.fasterxml.jackson.databind.JsonNode;
import com.kahuna.sdk.Kahuna;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UserProfileViewModel{


    @Inject
    UserRepository userRepository;

    @Inject
    ConversationRepository conversationRepository;

    @Inject
    ItemRepository itemRepository;

    /**
     * Collects request subscriptions so that onDestroyView can cancel all outstanding ones with
     * one clear() call; only the public constructor creates it.
     */
    CompositeSubscription subscription;

    UserProfileView profileView;

    /**
     * Id of the profile being shown; it is compared with the signed-in user's id to decide whether
     * this is the viewer's own profile.
     */
    private String userId;
    /**
     * Signed-in user, set by retrieveUserInfo from the session observable; the follow and watch
     * methods read its id, and retrieveUserInfo caches its following list on it.
     */
    User logedUser;
    /**
     * User whose profile is shown, set in every successful branch of retrieveUserInfo and read by
     * toggleBlock and getCurrentUser.
     */
    private User currentUser;

    @Inject
    AuthProvider authProvider;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    EventCourier eventCourier;

    /**
     * Preference key recording whether the item-features intro has been shown.
     */
    private static final String DISPLAY_ITEM_FEATURES_INTRO = "display_item_features_intro";
    private UserProfileItemView profileItemView;
    /**
     * Created in setUserProfileItemView and used only to delay relist requests; it is null until
     * that method runs.
     */
    private Handler handler;

    /**
     * Asks the repository to flip the block state of the profiled user, showing an alert on the
     * given activity and passing the source label "ProfilePage". On failure the view gets the
     * negation of the current isBlocked flag along with the error.
     */
    public void toggleBlock(Activity activity) {
        userRepository.toggleBlockUserWithAlert(activity, getCurrentUser(), new UserRepository.ToggleBlockCallback() {
            @Override
            public void onToggleBlockSuccess(boolean blocked) {
                    profileView.toggleBlockSuccessfull(blocked);
            }

            @Override
            public void onToggleBlockFailed(Throwable error) {
                profileView.toggleBlockFailed(!getCurrentUser().isBlocked, error);
            }
        }, "ProfilePage");
    }

    public interface UserProfileView {

        /**
         * When the user information is requested and the information is returned and the user in session is different
         * to the user that we are requesting information
         */
        void userIsFollowing(boolean isFollowing);
        void onUserInfoRetrieved(User user);
        void onUserInfoFail();
        void isUserLoged(boolean isLoged);
        void dispatchFragmentEvent(String event,String label);

        /**
         * Items information requested two types, one is requested all the items of the user, the follwoing
         * method is to retrieve those pieces of information
         */
        void onUserListingRetrieved(List<Close5Item> listItems);
        void onUserListingFail();
        void onUserSoldRetrieved(List<Close5Item> soldItems);
        /**
         * Items information requested two types, one is requested all the items that the user liked, the follwoing
         * method is to retrieve those pieces of information
         */
        void onUserLikesRetrieved(List<Close5Item> listItems);
        void onUserLikesFail();
        void onWatchFail(Close5Item item);
        void onWatchSuccess(Close5Item item, boolean result,String tabMode);
        void onSuccessFollowUser(boolean followOperation);
        void onFailFollowUser();
        void onUserDeletedItem(Close5Item item);
        void onUserDeleteFail();

        /**
         * When the user request to block or unblock another user
         */
        void toggleBlockSuccessfull(boolean blocked);
        void toggleBlockFailed(boolean blocked, Throwable error);
    }

    public interface UserProfileItemView {

        void onItemClicked(Close5Item item);

        void onRemovedItemClicked(Close5Item item);

        void onBumpUpButtonClicked(Close5Item item);

        void onItemBumpUpSuccess(Close5Item item);

        void onItemBumpUpFailed(Close5Item item);

        void onRelistButtonClicked(Close5Item item);

        void onItemRelistSuccess(Close5Item item);

        void onItemRelistFailed(Close5Item item);

        void onMarkAsSoldSuccess(Close5Item item);

        void onMarkAsSoldError();

        void doMarkAsSoldApptentive();
    }

    /**
     * Production constructor: stores the id and view, injects dependencies from the application
     * graph, then creates the subscription container.
     */
    public UserProfileViewModel(@Nonnull String userId, @Nonnull UserProfileView profileView){
        this.userId = userId;
        this.profileView = profileView;
        Close5Application.getApp().getDataComponents().inject(this);
        subscription = new CompositeSubscription();
    }

    /**
     * Takes the two repositories directly instead of using the injection graph;
     * conversationRepository, authProvider, preferenceManager, eventCourier and subscription are
     * left null.
     */
    protected UserProfileViewModel(@Nonnull String userId, @Nonnull UserProfileView profileView, UserRepository userRepository, ItemRepository itemRepository){
        this.userId = userId;
        this.profileView = profileView;
        this.userRepository = userRepository;
        this.itemRepository = itemRepository;
    }


    /**
     * Must run before onRelistButtonClicked, which posts to the handler made here; new Handler()
     * binds to the calling thread's looper, so delayed relists run on that thread.
     */
    public void setUserProfileItemView(UserProfileItemView profileItemView) {
        this.profileItemView = profileItemView;
        handler = new Handler();
    }

    /**
     * Retrieve the information of the user on the session
     */
    public void retrieveUserInfo(){
        // A null Observable counts as no signed-in session and is handled by the outer else
        // branch.
        Observable<User> operation = userRepository.getLogedUser();
        if(operation!=null) {
            subscription.add(operation.subscribe(user -> {
                logedUser = user;

                // Own profile: the signed-in user becomes currentUser without a second request,
                // and no follow state is sent.
                if (user != null && user.userId.equals(userId)) {
                    if (profileView != null) {
                        // Current is the user
                        profileView.isUserLoged(user.userId.equals(userId));
                        currentUser = user;
                        profileView.onUserInfoRetrieved(user);
                    }
                } else {

                    // Someone else's profile: fetch that user, then make sure the signed-in user's
                    // following list is loaded before the follow state is reported.
                    Observable<User> currentUserOperation = userRepository.getUser(userId);

                    if(currentUserOperation!=null) {
                        subscription.add(currentUserOperation.subscribe(currentUser -> {
                            this.currentUser = currentUser;
                            // The following list is fetched only when it is missing. Once it is
                            // stored on logedUser, later calls take the else branch and report
                            // straight from the cached list.
                            if( logedUser.following == null) userRepository.getUserFollowing(logedUser, new UserRepository.UserFollowingCallback() {
                                @Override
                                public void onFollowingRetrieved(List<LightUser> followingList) {
                                    if (profileView != null) {
                                        UserProfileViewModel.this.logedUser.following = followingList;
                                        profileView.onUserInfoRetrieved(currentUser);
                                        profileView.userIsFollowing(logedUser.isFollowingUserId(currentUser.userId));
                                    }
                                }

                                @Override
                                public void onFailedRetrieveFollowing() {
                                    if (profileView != null)
                                        profileView.onUserInfoFail();
                                }
                            });
                            else {
                                profileView.onUserInfoRetrieved(currentUser);
                                profileView.userIsFollowing(logedUser.isFollowingUserId(currentUser.userId));
                            }
                        }, error -> profileView.onUserInfoFail()));
                    }
                }
            }, error -> profileView.onUserInfoFail()));
        } else {
            //NoUser
            profileView.isUserLoged(false);

            Observable<User> currentUserOperation = userRepository.getUser(userId);

            if(currentUserOperation!=null) {
                subscription.add(currentUserOperation.subscribe(user -> {
                    currentUser = user;
                    profileView.onUserInfoRetrieved(user);
                    profileView.userIsFollowing(false);
                }, error -> profileView.onUserInfoFail()));
            }

        }
        
    }

    /**
     * When the user is following or unfollowing one specific user
     */
    public void onFollowButtonClicked() {
        // Chooses unfollow when the signed-in user already follows this profile and follow
        // otherwise, logging the attempt before the request is made.
        boolean operation = logedUser.isFollowingUserId(userId);
        Observable<JsonNode> operationResult = null;
        if(operation){
            profileView.dispatchFragmentEvent("UnfollowUserAttempt", "FollowUsers");
            operationResult = userRepository.unFollowUser(userId);
        } else {
            profileView.dispatchFragmentEvent("FollowUserAttempt", "FollowUsers");
            operationResult = userRepository.followUser(userId);
        }

        // Holds the new follow state for the lambda: operation false means a follow was sent, so
        // success calls onSuccessFollowUser(true), while an unfollow yields false.
        boolean followOperation = !operation;
        if(operationResult!=null) {
            subscription.add(operationResult.subscribe(jsonNode -> profileView.onSuccessFollowUser(followOperation), error -> profileView.onFailFollowUser()));
        }
    }

    /**
     * Request the items that the user is selling or the Selling pane
     */
    public void retrieveUserListing(){

        // Each listing is classified from the signed-in viewer's point of view; with no session, a
        // null id is passed to statusForUser.
        Observable<List<Close5Item>> operation = userRepository.selling(userId);
        subscription.add(operation.subscribe(listItems -> {
            ArrayList<Close5Item> sellingItems = new ArrayList<>();
            ArrayList<Close5Item> soldItems = new ArrayList<>();

            //check available and sold items
            for (Close5Item item : listItems) {
                // Any status equal to "sold", ignoring case, goes to the sold list; every other
                // status counts as selling.
                if (item.statusForUser(logedUser != null ? logedUser.userId : null).equalsIgnoreCase("sold")) {
                    soldItems.add(item);
                } else {
                    sellingItems.add(item);
                }
            }
            profileView.onUserListingRetrieved(sellingItems);

            // Sorts by createdAt ascending and then reverses, so the newest sold item comes first:
            // creation times 1, 3, 2 end up as 3, 2, 1.
            Collections.sort(soldItems, (itemA, itemB) -> itemA.createdAt.compareTo(itemB.createdAt));
            Collections.reverse(soldItems);
            profileView.onUserSoldRetrieved(soldItems);
        }, error -> profileView.onUserListingFail()));

    }

    /**
     * Request the items that the user is liking or the Buying pane
     */
    public void retrieveUserWatching(){
        // Passes the repository's list to the view unchanged and reports any error as a likes
        // failure.
        Observable<List<Close5Item>> operation = userRepository.buying(userId);
        subscription.add(operation.subscribe(listItems -> profileView.onUserLikesRetrieved(listItems), error -> profileView.onUserLikesFail()));
    }

    /**
     * When the user is starts observing or stops observing to an item
     */
    public void clickWatchItem(Close5Item item, String tabMode) {
        if(item!=null) {
            // Despite its name, this is true when the signed-in user is not yet watching the item,
            // so true selects watchItem and false selects unWatchItem.
            boolean isCurrentlyWatching = !item.currentUserIsWatching(logedUser.userId);
            Observable<JsonNode> operation =  null;
            if (isCurrentlyWatching) {
                 operation = itemRepository.watchItem(item.getItemId());
            } else {
                operation = itemRepository.unWatchItem(item.getItemId());
            }

            // On success the local item's watchers are updated to match the request, so the list
            // can redraw without reloading; the view receives the same flag, where true means now
            // watching.
            boolean result = isCurrentlyWatching;
            if(operation!=null) {
                subscription.add(operation.subscribe(jsonNode -> {
                    if (result) {
                        item.addWatcher(logedUser);
                    } else {
                        item.removeWatcher(logedUser);
                    }
                    profileView.onWatchSuccess(item,result,tabMode);

                }, error -> profileView.onWatchFail(item)));
            }
        }
    }

    /**
     * Forwards to the item view, so setUserProfileItemView must have been called first; the same
     * holds for the other item actions below.
     */
    public void onItemClicked(Close5Item item) {
        profileItemView.onItemClicked(item);
    }

    public void onRemovedItemClicked(Close5Item item) {
        profileItemView.onRemovedItemClicked(item);
    }

    /**
     * Notifies the view at once, then runs the bump-up request on IO with results delivered on the
     * main thread. A response with ok false and a thrown error both end in onItemBumpUpFailed, and
     * an error is also logged to Crittercism. The analytics event is sent when the request starts,
     * not when it finishes.
     */
    public void onBumpUpButtonClicked(Close5Item item) {
        if (item != null) {
            profileItemView.onBumpUpButtonClicked(item);
            subscription.add(itemRepository.bumpUpItem(item.getItemId())
                    .compose(RxHelpers.IOAndMainThreadSchedulers())
                    .subscribe(success -> {
                        if (success.ok) {
                            profileItemView.onItemBumpUpSuccess(item);
                        } else {
                            profileItemView.onItemBumpUpFailed(item);
                        }
                    }, throwable -> {
                        Crittercism.logHandledException(throwable);
                        profileItemView.onItemBumpUpFailed(item);
                    }));
            gaTrackItemBumpUpOrRelistAction(item.getItemId(), "BumpUpItemAttempt");
        }
    }

    public void onRelistButtonClicked(final Close5Item item) {
        if (item != null) {

            profileItemView.onRelistButtonClicked(item);

            // Waits one second before sending the relist request. onDestroyView removes this
            // pending callback, so leaving the screen within that second drops both the request
            // and its analytics event.
            handler.postDelayed(() -> {
                subscription.add(itemRepository.relistItem(item.getItemId())
                        .compose(RxHelpers.IOAndMainThreadSchedulers())
                        .subscribe(success -> {
                            if (success.ok) {
                                profileItemView.onItemRelistSuccess(item);
                            } else {
                                profileItemView.onItemRelistFailed(item);
                            }
                        }, throwable -> {
                            Crittercism.logHandledException(throwable);
                            profileItemView.onItemRelistFailed(item);
                        }));
                gaTrackItemBumpUpOrRelistAction(item.getItemId(), "RelistAttempt");
            }, 1000);
        }
    }

    /**
     * Builds a Google tracker event in the MyProfile category with the signed-in user id and the
     * item id as dimensions 20 and 30, then hands it to the courier.
     */
    public void gaTrackItemBumpUpOrRelistAction(String itemId, String action) {
        DispatchedEvent.Builder eventBuilder = DispatchedEvent.withGoogleTracker(action)
                .addCategory("MyProfile")
                .appendDimension(20, authProvider.getUserId())
                .appendDimension(30, itemId);
        eventCourier.dispatchEvent(eventBuilder.build());
    }


    public void onMarkAsSoldButtonClicked(Close5Item item) {
        if (item != null) {
            // Errors are mapped to a new Success object, so failures reach the same ok check as
            // server responses instead of an error callback. On success the item view is told,
            // OnSoldItemsChanged is posted on the application bus, and Kahuna and Google events
            // are recorded.
            conversationRepository.markItemAsSold(item.getItemId())
                    .compose(RxHelpers.IOAndIOSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> new Success())
                    .subscribe(success -> {
                        if (!success.ok) {
                            profileItemView.onMarkAsSoldError();
                            gaTrackItemMarkAsSoldAction("SoldFail");
                        } else {
                            profileItemView.onMarkAsSoldSuccess(item);
                            Close5Application.bus.post(new OnSoldItemsChanged());
                            Kahuna.getInstance().trackEvent("finalize sale");
                            gaTrackItemMarkAsSoldAction("R2BBidSold");
                        }
                    });
            // Runs right after the request starts, without waiting for its result.
            profileItemView.doMarkAsSoldApptentive();
        }
    }

    private void gaTrackItemMarkAsSoldAction(String action) {
        DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(action)
                .addCategory("MyProfile");
        eventCourier.dispatchEvent(builder.build());
    }

    /**
     * Writes the flag that wasItemIntroDisplayed reads; that flag defaults to false until this is
     * called.
     */
    public void onItemFeaturesIntroDisplayed() {
        preferenceManager.setBoolean(DISPLAY_ITEM_FEATURES_INTRO, true);
    }

    public boolean wasItemIntroDisplayed() {
        return preferenceManager.getBoolean(DISPLAY_ITEM_FEATURES_INTRO, false);
    }

    /**
     * Cancels every tracked request and any pending delayed relist. clear() keeps the container
     * usable, so the view model can start new requests afterwards.
     */
    public void onDestroyView() {
        subscription.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Deletes the item with a null second argument. On success it tells the view and logs
     * AdEditRemove; on error it reports onUserDeleteFail and logs AdRemoveFail.
     */
    public void deleteRemovedItem(final Close5Item item){
        if(item!=null) {
            Observable<JsonNode> operation = itemRepository.deleteItem(item.getItemId(), null);
            if(operation!=null)
                subscription.add(operation.subscribe(jsonNode -> {profileView.onUserDeletedItem(item); profileView.dispatchFragmentEvent("AdEditRemove","MyProfile");}, error -> { profileView.onUserDeleteFail(); profileView.dispatchFragmentEvent("AdRemoveFail","MyProfile");}));
        }
    }

    public String getUserId() {
        return userId;
    }

    public User getLogedUser() {
        return logedUser;
    }

    public User getCurrentUser() {
        return currentUser;
    }
}
