/*
 * Drives a user profile screen: it loads the signed-in user and the profile user through the
 * repositories and reports each result to a presenter callback interface. retrieveUserInfo has to
 * deliver the signed-in user first, because onFollowButtonClicked and clickWatchItem do nothing
 * while logedUser is null. The listing, watching, watch-toggle and delete methods each subscribe
 * to one repository Observable and map its success or error to a pair of presenter callbacks.
 * Every presenter call is guarded by a null check, so setPresenter(null) silences results from
 * requests still in flight.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.ItemRepository;
import com.dallatec.close5.repository.UserRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

public class UserProfileViewModel {

    /**
     * Read again inside each async callback, so a replacement set through setPresenter receives
     * results of earlier requests.
     */
    private UserProfilePresenter presenter;
    /**
     * Id of the profile being shown; it is compared with logedUser.userId to tell whether the
     * viewer is looking at their own profile.
     */
    private String userId;

    /**
     * Signed-in user; it is set only by the success path of retrieveUserInfo and is null before
     * that or when nobody is signed in.
     */
    private User logedUser;
    /**
     * Profile user; it stays null on the not-signed-in path of retrieveUserInfo because that
     * branch never assigns it.
     */
    private User currentUser;

    @Inject
    UserRepository userRepository;
    @Inject
    ItemRepository itemRepository;

    /**
     * Pulls both repositories from the application's data component, so the application must be
     * initialised before this is called.
     */
    public UserProfileViewModel(@Nonnull final String userId, @Nonnull final UserProfilePresenter presenter) {
        this.userId = userId;
        this.presenter = presenter;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * Takes the repositories directly and skips component injection, letting subclasses or
     * same-package code supply their own instances.
     */
    protected UserProfileViewModel(@Nonnull final String userId, @Nonnull final UserProfilePresenter presenter, UserRepository userRepository, ItemRepository itemRepository) {
        this.userId = userId;
        this.presenter = presenter;
        this.userRepository = userRepository;
        this.itemRepository = itemRepository;
    }

    public void retrieveUserInfo() {
        // A null Observable here is treated as nobody signed in, and the final else branch handles
        // that case.
        Observable<User> operation = userRepository.getLogedUser();

        if (operation != null) {
            operation.subscribe(new Action1<User>() {
                @Override
                public void call(User user) {
                    logedUser = user;
                    if (presenter != null) {
                        presenter.isUserLoged(user.userId.equals(userId));
                    }

                    // Own profile: the same User fills both logedUser and currentUser, and no
                    // follow state is reported.
                    if (user.userId.equals(userId)) {
                        if (presenter != null) {
                            currentUser = user;
                            presenter.onUserInfoRetrieved(user);
                        }
                    } else {
                        if (presenter != null) {
                            // Another user's profile: a second request loads that user before the
                            // follow state can be worked out.
                            Observable<User> currentUserOperation = userRepository.getUser(userId);
                            if (currentUserOperation != null) {
                                currentUserOperation.subscribe(new Action1<User>() {
                                    @Override
                                    public void call(final User currentUser) {
                                        // Stored before the presenter check, so getCurrentUser
                                        // works even if the presenter was detached meanwhile.
                                        UserProfileViewModel.this.currentUser = currentUser;
                                        if (presenter != null) {
                                            // Following list is loaded lazily before the follow state can be shown
                                            if (logedUser.following == null) {
                                                // The fetched list is kept on logedUser, so later
                                                // refreshes and follow clicks reuse it; on failure
                                                // it stays null and the next call fetches again.
                                                userRepository.getUserFollowing(logedUser, new UserRepository.UserFollowingCallback() {
                                                    @Override
                                                    public void onFollowingRetrieved(List<LightUser> following) {
                                                        if (presenter != null) {
                                                            logedUser.following = following;
                                                            presenter.onUserInfoRetrieved(currentUser);
                                                            // Follow state is sent after the profile, so the
                                                            // presenter already has the user when it updates the
                                                            // follow control.
                                                            presenter.userIsFollowing(logedUser.isFollowingUserId(currentUser.userId));
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailedRetrieveFollowing() {
                                                        if (presenter != null) {
                                                            presenter.onUserInfoFail();
                                                        }
                                                    }
                                                });
                                            } else {
                                                presenter.onUserInfoRetrieved(currentUser);
                                                presenter.userIsFollowing(logedUser.isFollowingUserId(currentUser.userId));
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Failure loading the profile user is reported the same
                                        // way as failure loading the signed-in user.
                                        if (presenter != null) {
                                            presenter.onUserInfoFail();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // If the signed-in user cannot be loaded, isUserLoged is never called, only
                    // onUserInfoFail.
                    if (presenter != null) {
                        presenter.onUserInfoFail();
                    }
                }
            });
        } else if (presenter != null) {
            // Not signed in: the profile is loaded read-only and follow is forced to false. If
            // getUser returns null, the presenter gets no further callback.
            presenter.isUserLoged(false);
            Observable<User> currentUserOperation = userRepository.getUser(userId);
            if (currentUserOperation != null) {
                currentUserOperation.subscribe(new Action1<User>() {
                    @Override
                    public void call(User currentUser) {
                        if (presenter != null) {
                            presenter.onUserInfoRetrieved(currentUser);
                            presenter.userIsFollowing(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (presenter != null) {
                            presenter.onUserInfoFail();
                        }
                    }
                });
            }
        }
    }

    public void onFollowButtonClicked() {
        if (logedUser == null) {
            return;
        }
        // The direction comes from the cached following list, for example already following gives
        // an unfollow request; with no list loaded this check decides from whatever
        // isFollowingUserId returns.
        final boolean isFollowingUser = logedUser.isFollowingUserId(userId);
        Observable<JsonNode> operation;

        if (isFollowingUser) {
            operation = userRepository.unFollowUser(userId);
        } else {
            operation = userRepository.followUser(userId);
        }
        if (operation != null) {
            operation.subscribe(new Action1<JsonNode>() {
                @Override
                public void call(JsonNode jsonNode) {
                    if (presenter != null) {
                        // The success callback does not say whether a follow or an unfollow
                        // succeeded, and the local following list is not changed here.
                        presenter.onSuccessFollowUser();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (presenter != null) {
                        presenter.onFailFollowUser();
                    }
                }
            });
        }
    }

    public void retrieveUserListing() {
        // The selling Observable returns all of the user's items; they are split into active and
        // sold below.
        Observable<List<Item>> operation = userRepository.selling(userId);

        operation.subscribe(new Action1<List<Item>>() {
            @Override
            public void call(List<Item> listItems) {
                ArrayList<Item> selling = new ArrayList<Item>();
                ArrayList<Item> sold = new ArrayList<Item>();

                for (Item item : listItems) {
                    // Status is computed for the viewer's id, or null when nobody is signed in,
                    // and compared case-insensitively. For example, statuses "Sold", "available"
                    // and "SOLD" put two items in sold and one in selling; any status other than
                    // sold goes to selling.
                    if (item.statusForUser(logedUser != null ? logedUser.userId : null).equalsIgnoreCase("sold")) {
                        sold.add(item);
                    } else {
                        selling.add(item);
                    }
                }
                // Both lists are delivered even when empty, selling first and then sold.
                if (presenter != null) {
                    presenter.onUserListingRetrieved(selling);
                    presenter.onUserSoldRetrieved(sold);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (presenter != null) {
                    presenter.onUserListingFail();
                }
            }
        });
    }

    public void retrieveUserWatching() {
        // The buying Observable's items are passed on to the presenter's likes callbacks.
        Observable<List<Item>> operation = userRepository.buying(userId);

        operation.subscribe(new Action1<List<Item>>() {
            @Override
            public void call(List<Item> listItems) {
                if (presenter != null) {
                    presenter.onUserLikesRetrieved(listItems);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (presenter != null) {
                    presenter.onUserLikesFail();
                }
            }
        });
    }

    public void clickWatchItem(final Item item) {
        // A null item, or no signed-in user, is ignored with no callback.
        if (item != null && logedUser != null) {
            // Toggles the viewer's watch state. If currentUserIsWatching is true, willWatch is
            // false, so an unwatch request is sent and removeWatcher runs on success.
            final boolean willWatch = !item.currentUserIsWatching(logedUser.userId);
            Observable<JsonNode> operation;

            if (willWatch) {
                operation = itemRepository.watchItem(item.id);
            } else {
                operation = itemRepository.unWatchItem(item.id);
            }
            if (operation != null) {
                operation.subscribe(new Action1<JsonNode>() {
                    @Override
                    public void call(JsonNode jsonNode) {
                        if (presenter != null) {
                            // The item's local watcher list changes only after the server succeeds
                            // and only while a presenter is attached; on failure the item stays
                            // unchanged.
                            if (willWatch) {
                                item.addWatcher(logedUser);
                            } else {
                                item.removeWatcher(logedUser);
                            }
                            presenter.onWatchSuccess(item, willWatch);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (presenter != null) {
                            presenter.onWatchFail(item);
                        }
                    }
                });
            }
        }
    }

    public void deleteRemovedItem(final Item item) {
        if (item != null) {
            // Deletion is by item id, with null passed as the second argument; a null item or null
            // Observable produces no callback.
            Observable<JsonNode> operation = itemRepository.deleteItem(item.id, null);
            if (operation != null) {
                operation.subscribe(new Action1<JsonNode>() {
                    @Override
                    public void call(JsonNode jsonNode) {
                        if (presenter != null) {
                            // The same Item instance passed in is handed back, so the presenter
                            // can find and remove it from its lists.
                            presenter.onUserDeletedItem(item);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (presenter != null) {
                            presenter.onUserDeleteFail();
                        }
                    }
                });
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Null until retrieveUserInfo receives the signed-in user.
     */
    public User getLogedUser() {
        return logedUser;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Passing null detaches the view; pending requests still finish but report nothing.
     */
    public void setPresenter(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Callbacks the view implements; each request method above calls one success or one failure
     * method, and retrieveUserInfo can call several in sequence.
     */
    public interface UserProfilePresenter {

        public void onUserInfoRetrieved(User user);

        public void onUserInfoFail();

        public void onUserListingRetrieved(List<Item> item);

        public void onUserSoldRetrieved(List<Item> item);

        public void onUserListingFail();

        public void onSuccessFollowUser();

        public void onFailFollowUser();

        /**
         * Sent only when viewing another user's profile, or as false when nobody is signed in.
         */
        public void userIsFollowing(boolean isFollowing);

        /**
         * True only when the signed-in user's id equals the profile's id.
         */
        public void isUserLoged(boolean isUserLoged);

        /**
         * Receives the items from the buying request.
         */
        public void onUserLikesRetrieved(List<Item> listItems);

        public void onUserLikesFail();

        /**
         * The watching flag is the new state after the toggle, true when the item is now watched.
         */
        public void onWatchSuccess(Item item, boolean watching);

        public void onWatchFail(Item item);

        public void onUserDeletedItem(Item item);

        public void onUserDeleteFail();
    }
}
