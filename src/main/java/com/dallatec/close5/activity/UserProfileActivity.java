/*
 * Shows one user's profile: a header with the avatar, a blurred copy of it as the app bar
 * backdrop, the name and join month, a row of followers, a row of listed items, and comments, with
 * follow, unfollow and report actions. onCreate resolves the profile id from the extras and wires
 * the views, and every onResume calls loadUserData. That load fetches the user, then sets up the
 * header, comments and item row, and finally loads followers; all of these subscriptions sit in
 * compositeSubscription, which onPause clears. Sign-in appears as a fragment over the content, and
 * onSignInSuccess reloads the data and either arms followAfterLoad or opens the followers list.
 * The loaders write user, currentUser, followerIds and mCurrentUserId, and the follow toggle and
 * button label read them.
 */
package com.dallatec.close5.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.adapter.FollowersGridAdapter;
import com.dallatec.close5.adapter.GarageGridAdapter;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.BaseActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.fragment.SignInFragment;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.V2Followers;
import com.dallatec.close5.model.api.item.ActionRequest;
import com.dallatec.close5.model.event.CommentsReceivedEvent;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.functions.BitmapFunctions;
import com.dallatec.close5.view.DialogFactory;
import com.dallatec.close5.view.profile.CommentsView;
import com.dallatec.close5.view.utils.OffsetViewChanger;
import com.dallatec.close5.widget.BitmapSplashDrawable;
import com.dallatec.close5.widget.UserImageView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements five listeners on itself: report-reason dialog clicks, back-stack changes that
 * restore the action bar, item-row clicks, sign-in results, and comment selections.
 */
public class UserProfileActivity extends BaseActivity implements DialogInterface.OnClickListener,
        FragmentManager.OnBackStackChangedListener, GarageGridAdapter.GarageItemClickListener, SignInFragment.SignInListener, CommentsView.CommentsViewInteractionListener {
    /**
     * Page size for the follower request, which always starts at offset 0, so the row and
     * followerIds hold at most this many users.
     */
    public static final int FOLLOWERS_LIMIT = 20;
    /**
     * Passed to the item-row adapter; loadGarageList separately requests 11 items from offset 0.
     */
    private static final int GARAGE_LIMIT = 10;
    private static final String TYPE = "type";

    private CompositeSubscription compositeSubscription;
    private RecyclerView mGarageRecyclerView;
    private GarageGridAdapter mGarageAdapter;
    private RecyclerView followerRecyclerView;
    private FollowersGridAdapter followersGridAdapter;
    private TextView followersCountTextView;
    private UserImageView userImage;
    private TextView titleView;
    private TextView joinDate;
    private View viewAllFollowersView;
    private View viewAllListingView;
    private Button followBtn;
    /**
     * Fixed once in onCreate by comparing the profile id with the signed-in id; it is not
     * recomputed after a later sign-in.
     */
    private boolean isCurrentUser;
    // Set by a sign-in started from the follow button; the follow is retried once the followers
    // and the signed-in user have loaded.
    private boolean followAfterLoad;
    private String userId;
    private User user;
    private TextView emptyGarage;
    private CollapsingToolbarLayout toolbarLayout;
    private CommentsView commentsView;
    AppBarLayout appBarLayout;

    /**
     * Full record of the signed-in user. loadUserData sets it on one's own profile, and the zip in
     * loadFollowersData sets it on anyone else's; it stays null while signed out.
     */
    private User currentUser;
    /**
     * Ids from the loaded follower page, refilled by updateFollowerId and adjusted by a successful
     * follow or unfollow; the retry after sign-in reads it to choose the direction.
     */
    private ArrayList<String> followerIds;
    /**
     * Display titles for the report dialog; the row index the dialog reports selects a title here.
     */
    private ArrayAdapter<String> reasonAdapter;
    /**
     * Maps each report title shown to the user to the reason code sent to the server. Keys must
     * match the strings in the report-reasons array exactly, or onClick(dialog, which) gets a null
     * reason.
     */
    private HashMap<String, String> titleReasonsMap;
    private String mCurrentUserId;
    /**
     * Pixel size of 96 dp; for example, at a display density of 2.0 it is 192. Picasso resizes the
     * header image to this size before it is blurred.
     */
    private int avatarDimen;
    /**
     * Kept in a field so onDestroy can remove the same instance from the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Inject Bus eventBus;
    @Inject AuthProvider authProvider;
    @Inject ScreenViewDispatch screenDispatch;
    @Inject EventCourier courier;
    @Inject EventService eventService;
    @Inject UserRepository userRepository;
    @Inject DeepLinkManager deepLinkManager;
    @Inject ItemService itemService;
    @Inject ObjectMapper mapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_profile, true);
        Bundle extras = getIntent().getExtras();

        // Injection must come before any injected field is read; authProvider is first used
        // further down in this method.
        Close5Application.getApp().getDataComponents().inject(this);

        // With no extras the activity closes, and none of the views below are wired.
        if (extras == null)  {
            finish();
        } else {

            // A parcelled light user wins over a plain id, and it also fills user right away, so
            // the menu can be prepared before the full load arrives.
            if (extras.containsKey("light_user") && extras.get("light_user") != null) {
                LightUser lightUser = extras.getParcelable("light_user");
                user = User.fromLightUser(lightUser);
                userId = user.userId;
            } else if (extras.containsKey("user_id") && extras.get("user_id") != null) {
                userId = extras.getString("user_id");
            } else {
                finish();
            }

            Resources r = getResources();
            avatarDimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,  r.getDisplayMetrics());


            // Neither extra yielded an id, so an error dialog is shown and its button closes the
            // activity.
            if (userId == null) {
                Utils.buildAlertDialog(this, R.string.error_string, R.string.error_user_fetching,
                        new Utils.AlertOnClick() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }
                ).show();
            } else {
                // getUserId() is null when signed out, so equals is called on the non-null userId.
                mCurrentUserId = authProvider.getUserId();
                isCurrentUser = userId.equals(mCurrentUserId);

                // Created only on this valid path; onPause checks it for null because of the early
                // exits above.
                compositeSubscription = new CompositeSubscription();

                followersCountTextView = (TextView) findViewById(R.id.txt_profile_header_follower_count);

                followerRecyclerView = (RecyclerView) findViewById(R.id.followers_recycler_view);
                // Both horizontal rows opt out of nested scrolling, so they don't pass scroll
                // events to the app bar layout they sit in.
                followerRecyclerView.setNestedScrollingEnabled(false);
                mGarageRecyclerView = (RecyclerView) findViewById(R.id.garage_recycle_view);
                mGarageRecyclerView.setNestedScrollingEnabled(false);
                commentsView = (CommentsView) findViewById(R.id.comments_view);
                userImage = (UserImageView) findViewById(R.id.profile_image_view);
                commentsView.setListener(this);

                joinDate = (TextView) findViewById(R.id.joined_date);
                emptyGarage = (TextView) findViewById(R.id.garage_empty);
                toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_layout);
                titleView = (TextView) findViewById(R.id.title_view);

                // The dialog lists these titles in array order, and the map below translates each
                // chosen title into its server code.
                String[] reportReasons = getResources().getStringArray(R.array.user_report_reasons);
                reasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reportReasons);

                titleReasonsMap = new HashMap<>();
                Resources res = getApplicationContext().getResources();
                titleReasonsMap.put(res.getString(R.string.report_offensive_user), "prohibited");
                titleReasonsMap.put(res.getString(R.string.report_inappropriate), "inappropriate");
                titleReasonsMap.put(res.getString(R.string.report_harrassing), "harassment");
                titleReasonsMap.put(res.getString(R.string.report_unreliable), "unreliable");

                followBtn = (Button) findViewById(R.id.follow_btn);
                followBtn.setOnClickListener(followClickListener);
                followerIds = new ArrayList<>();

                followerRecyclerView.setHasFixedSize(true);
                // Separate managers are needed because a layout manager can belong to only one
                // RecyclerView.
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                LinearLayoutManager garageManager =
                        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

                viewAllFollowersView = findViewById(R.id.txt_profile_header_follower_view_all);
                viewAllFollowersView.setOnClickListener(new DidPressFollowers());

                viewAllListingView = findViewById(R.id.txt_profile_header_listing_view_all);
                viewAllListingView.setOnClickListener(viewListingListener);

                followerRecyclerView.setLayoutManager(layoutManager);
                // Inserted at index 0 of the decorations, it gives only the first follower an 8 dp
                // leading margin.
                followerRecyclerView.addItemDecoration(new ItemDecorator(8), 0);

                // Tapping a follower opens another instance of this screen seeded with that
                // follower's light user.
                followersGridAdapter = new FollowersGridAdapter(new FollowersGridAdapter.OnClickListener() {
                    @Override
                    public void onClick(LightUser user) {
                        Intent intent = new Intent(UserProfileActivity.this, UserProfileActivity.class);
                        intent.putExtra("light_user", user);
                        startActivity(intent);
                    }
                });
                followerRecyclerView.setAdapter(followersGridAdapter);

                mGarageRecyclerView.setLayoutManager(garageManager);
                mGarageRecyclerView.addItemDecoration(new ItemDecorator(13), 0);

                // The adapter receives the signed-in id as it stands now; a later sign-in does not
                // update it.
                mGarageAdapter = new GarageGridAdapter(this, mCurrentUserId, GARAGE_LIMIT);
                mGarageRecyclerView.setAdapter(mGarageAdapter);
                mGarageAdapter.setGarageItemListener(this);

                // Defaults to false when the extra is absent. Seller screens send both the
                // "SellerProfile" and the "MyProfile" screen views.
                Boolean sellerScreen = getIntent().getBooleanExtra("is_seller", false);

                if (sellerScreen) {
                    screenDispatch.dispatchScreenView(DispatchedScreen.withName("SellerProfile").build());
                }

                screenDispatch.dispatchScreenView(DispatchedScreen.withName("MyProfile").build());

                appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

                // These three views and the title view go to the offset listener, which reacts as
                // the app bar collapses.
                View[] viewArr = {userImage, joinDate, followBtn};
                offsetListener = new OffsetViewChanger(viewArr, this, titleView);
                appBarLayout.addOnOffsetChangedListener(offsetListener);


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the Otto and back-stack
        // registrations balanced. User data is reloaded on every resume, so it is current after
        // returning from other screens.
        eventBus.register(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        loadUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes any in-flight loads so their callbacks don't touch views after the
        // pause, and it leaves the composite usable when onResume loads again.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        eventBus.unregister(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        // Null when onCreate left early, before the app bar was wired.
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The follow button and report item are set only once a user exists; loadUserData
        // invalidates the menu when the first user arrives.
        if (user != null) {
            toggleHeaderViews(menu);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_follow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_report) {

            // The dialog has only a cancel button. Picking a reason goes through the adapter to
            // this activity's onClick(dialog, which), which sends the report.
            DialogFactory factory = DialogFactory.getInstance(this)
                    .createSimpleDialog(R.string.report_user_title, 0)
                    .setButton(DialogFactory.BUTTON_NEGATIVE, null, R.string.cancel_string);

            factory.getBuilder().setAdapter(reasonAdapter, this);
            factory.show();
        } else if (item.getItemId() == R.id.action_help) {
            // Opens the external help page in whatever app handles ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/hc/en-us"));
            startActivity(browserIntent);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Subscribe
    public void respondToCommentsReceived(CommentsReceivedEvent event) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();

        if (event.count >= 2) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
    }

    private void loadSignInFragment(String action) {
        // The fragment covers android.R.id.content with the action bar hidden. It is on the back
        // stack, so a back press or popBackStack removes it, and onBackStackChanged then shows the
        // bar again.
        SignInFragment fragment = new SignInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", action);
        fragment.setArguments(bundle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "signin")
                .addToBackStack(null)
                .commit();
    }

    /**
     * When signed out, this opens sign-in with source "follow"; the toggle is retried when the
     * follower load after the sign-in completes. Success updates the adapter, followerIds and
     * userDoesFollow together, and it needs currentUser to be loaded already.
     */
    private void toggleFollowing(boolean shouldFollow) {
        if (!authProvider.isUserAuthed()) {
            loadSignInFragment("follow");
        } else {
            Subscription subscription;

            // true means follow, false means unfollow; the button label or the post-sign-in retry
            // decides which.
            if ( shouldFollow ) {
                dispatchEvent("FollowUserAttempt", "FollowUsers");
                subscription = userRepository.followUser(user.userId)
                        .subscribe(new Action1<JsonNode>() {
                            @Override
                            public void call(JsonNode response) {
                                adjustManager.trackEvent("ADJUST_EVENT_TOKEN");

                                dispatchEvent("FollowUserSuccess", "FollowUsers");

                                FollowersGridAdapter adapter = (FollowersGridAdapter) followerRecyclerView.getAdapter();
                                adapter.addUser(currentUser);
                                Apptentive.engage(UserProfileActivity.this, "FollowSuccess");
                                // followerIds is kept in step with the adapter so a later retry
                                // after sign-in picks the correct direction.
                                followerIds.add(mCurrentUserId);
                                user.userDoesFollow = true;

                                updateFollowingViews();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {

                                dispatchEvent("FollowUserFail", "FollowUsers");
                                ErrorAlertAction1.with(UserProfileActivity.this).setMessage(R.string.error_following).build().call(error);
                            }
                        });
            } else {
                dispatchEvent("FollowUserDeleteAttempt", "FollowUsers");
                subscription = userRepository.unFollowUser(user.userId)
                        .subscribe(new Action1<JsonNode>() {
                            @Override
                            public void call(JsonNode response) {

                                dispatchEvent("FollowUserDeleteSuccess", "FollowUsers");

                                FollowersGridAdapter adapter = (FollowersGridAdapter) followerRecyclerView.getAdapter();
                                user.userDoesFollow = false;
                                adapter.removeUser(currentUser);
                                followerIds.remove(mCurrentUserId);
                                updateFollowingViews();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {

                                dispatchEvent("FollowUserDeleteFail", "FollowUsers");

                                ErrorAlertAction1.with(UserProfileActivity.this).setMessage(R.string.error_following).build().call(error);
                            }
                        });
            }

            // Held in the composite so onPause cancels a request that is still pending.
            compositeSubscription.add(subscription);
        }
    }

    private void toggleHeaderViews(Menu menu) {
        // The follow button is shown when signed out or on someone else's profile. One's own
        // profile makes it INVISIBLE, so it keeps its space, and also hides the report item.
        if (mCurrentUserId == null || !mCurrentUserId.equals(user.userId)) {
            followBtn.setVisibility(View.VISIBLE);
        } else {
            followBtn.setVisibility(View.INVISIBLE);
            menu.findItem(R.id.action_report).setVisible(false);
        }
    }

    final void updateFollowingViews() {
        // The label comes from userDoesFollow. The follow button's click handler compares against
        // this label, so the two must stay in step.
        int followStringId = user.userDoesFollow ? R.string.nav_menu_unfollow : R.string.nav_menu_follow;
        followBtn.setText(followStringId);

        // One's own profile reads the count from currentUser, which loadUserData has set by now.
        // Example: a count of 0 hides the follower row with GONE.
        int followersCount = isCurrentUser ? currentUser.followerCount : user.followerCount;
        followerRecyclerView.setVisibility(followersCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateFollowerId(V2Followers followers) {
        followerIds.clear();
        // Runs synchronously, adding every follower id to followerIds; the Boolean results from
        // map are discarded.
        Observable.from(followers.getFollowers()).map(new Func1<LightUser, Boolean>() {
            @Override
            public Boolean call(LightUser lightUser) {
                return followerIds.add(lightUser.userId);
            }
        }).subscribe();
        // Stores the page on user so the followers screen and DidPressFollowers can use it.
        user.followers = followers.getFollowers();
    }


    private void loadFollowersData() {
        // loads the user's followers and, when signed in, the current user as well

        Observable<V2Followers> followersObservable = userRepository.getUserFollowers((isCurrentUser ? mCurrentUserId : userId), 0 , FOLLOWERS_LIMIT);


        if (!isCurrentUser && authProvider.isUserAuthed()) {

            Observable<User> loadCurrentUser = userRepository.getUser(mCurrentUserId);

            // zipWith emits only when both requests have emitted, pairing first with first. If
            // either fails, the error alert runs and onCompleted does not, so a pending follow
            // retry stays armed.
            followersObservable = followersObservable.zipWith(loadCurrentUser, new Func2<V2Followers, User, V2Followers>() {
                @Override
                public V2Followers call(V2Followers v2Followers, User currentUserData) {
                    updateFollowerId(v2Followers);
                    currentUser = currentUserData;
                    return v2Followers;
                }
            });

        }
        else if ( authProvider.isUserAuthed() ) {
            // On one's own profile currentUser is already the loaded user, so only the ids need
            // refreshing.
            followersObservable = followersObservable.map(new Func1<V2Followers, V2Followers>() {
                @Override
                public V2Followers call(V2Followers v2Followers) {
                    updateFollowerId(v2Followers);
                    return v2Followers;
                }
            });
        }
        // otherwise we are not authed and we just need to load the follower data

        Subscription followerSubscription = followersObservable.subscribe(new Action1<V2Followers>() {
                    // When signed out, updateFollowerId never runs, so followerIds stays empty and
                    // user.followers stays unset.
                    @Override
                    public void call(V2Followers v2Followers) {
                        if (!v2Followers.getFollowers().isEmpty()) {
                            viewAllFollowersView.setVisibility(View.VISIBLE);
                            // The label shows the server's total, not the size of the page; with
                            // 57 followers it reads "57 Followers" while the row holds at most
                            // FOLLOWERS_LIMIT.
                            int followersCount = user.followerCount;
                            followersCountTextView.setText(String.format("%d Followers", followersCount));
                            followersGridAdapter.addUserList(v2Followers.getFollowers());
                        } else {

                            viewAllFollowersView.setVisibility(View.INVISIBLE);
                            followersCountTextView.setText(R.string.followers_empty);
                        }
                        // Recomputes the offsets so the first-item margin follows the new
                        // contents.
                        followerRecyclerView.invalidateItemDecorations();
                    }
                }, ErrorAlertAction1.with(this).setMessage(R.string.error_user_fetching).build(), new Action0() {
                    @Override
                    public void call() {
                        updateFollowingViews();
                        if (followAfterLoad) {
                            // The flag is cleared before the call so the retry happens once.
                            // Example: the signed-in id is already in followerIds, so the call is
                            // toggleFollowing(false), an unfollow. Only the loaded page of ids is
                            // checked.
                            followAfterLoad = false;
                            toggleFollowing(!followerIds.contains(mCurrentUserId));
                        }
                    }
                });
        compositeSubscription.add(followerSubscription);
    }

    private void loadUserData() {
        // The id choice matches loadFollowersData.
        Observable<User> loadUser = userRepository.getUser(isCurrentUser ? mCurrentUserId : userId);

        Subscription userLoaderSubscription = loadUser.subscribe(new Action1<User>() {
            @Override
            public void call(User loadedUser) {

                //This happens when the user has come back from sign in
                //Also when you enter a new fragment or start a new activity
                if (user == null) {
                    user = loadedUser;
                    invalidateOptionsMenu();//fixes the report and help icons that don't appear if user is null
                } else {
                    user = loadedUser;
                }

                // On one's own profile the loaded record doubles as currentUser for the follower
                // count and the follow toggle.
                if (isCurrentUser) {
                    currentUser = loadedUser;
                }

                setupHeaderView();
                commentsView.setUser(user); // load comments

                // With listings the adapter gets the total and the first page is fetched;
                // otherwise the empty label replaces the row.
                if (user.sellingCount > 0) {
                    mGarageAdapter.setCount(user.sellingCount);
                    loadGarageList();
                } else {
                    emptyGarage.setVisibility(View.VISIBLE);
                    mGarageRecyclerView.setVisibility(View.GONE);
                }
                // Started only after the user arrives, because the follower callbacks read
                // user.followerCount and write user.followers.
                loadFollowersData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        compositeSubscription.add(userLoaderSubscription);
    }

    private void loadGarageList() {
        Subscription garageLoaderSubscription =
                itemService.getUserItems(user.userId, 0, 11)
                        .map(new Func1<JsonNode, ArrayList<Item>>() {
                            @Override
                            public ArrayList<Item> call(JsonNode jsonNode) {
                                ArrayList<Item> dataSet = new ArrayList<>();
                                // Each element of the response's rows array becomes an Item
                                // through the injected mapper, and its location field is split
                                // before it is added. The parsing runs on the io scheduler and the
                                // result is delivered on the main thread.
                                JsonNode rows = jsonNode.get("rows");
                                for (JsonNode node: rows) {
                                    Item item = mapper.convertValue(node, Item.class);
                                    item.splitLocationValue();
                                    dataSet.add(item);
                                }
                                return dataSet;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ArrayList<Item>>() {
                            @Override
                            public void call(ArrayList<Item> items) {
                                // An empty result hides the view-all link but leaves the row
                                // visible.
                                if (!items.isEmpty()) {
                                    viewAllListingView.setVisibility(View.VISIBLE);
                                    mGarageAdapter.setItems(items);
                                } else {
                                    viewAllListingView.setVisibility(View.INVISIBLE);
                                }
                                mGarageRecyclerView.invalidateItemDecorations();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

        compositeSubscription.add(garageLoaderSubscription);
    }

    private void setupHeaderView() {
        // The avatar view gets the photo url; the same photo is also loaded below to build the
        // blurred app bar backdrop.
        userImage.setUrl(user.extraLargePhoto);

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Observable.just(bitmap)
                    .map(new Func1<Bitmap, BitmapSplashDrawable>() {
                        @Override
                        public BitmapSplashDrawable call(Bitmap bitmap) {
                            // The photo is center-cropped to the app bar's measured size, so the
                            // backdrop fills it without distortion.
                            bitmap = BitmapFunctions.scaleCenterCrop(bitmap, appBarLayout.getMeasuredHeight(), appBarLayout.getMeasuredWidth());
                            // On API 17 and later, RenderScript's intrinsic blur is used at radius
                            // 25, its maximum; older devices use BitmapFunctions.doBlur at the
                            // same radius.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                RenderScript rs = RenderScript.create(getApplicationContext());

                                Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);

                                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());

                                blur.setInput(overlayAlloc);

                                blur.setRadius(25);

                                // The blur reads from and writes back into the same allocation,
                                // and copyTo then overwrites the bitmap's pixels before the
                                // RenderScript objects are released.
                                blur.forEach(overlayAlloc);

                                overlayAlloc.copyTo(bitmap);
                                overlayAlloc.destroy();
                                blur.destroy();
                                rs.destroy();
                            } else {
                                bitmap = BitmapFunctions.doBlur(bitmap, 25, true);
                            }

                            return new BitmapSplashDrawable(getResources(), bitmap);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BitmapSplashDrawable>() {
                        @Override
                        public void call(BitmapSplashDrawable bitmapSplashDrawable) {
                            // Below KitKat the deprecated setBackgroundDrawable is used.
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                appBarLayout.setBackground(bitmapSplashDrawable);
                            } else {
                                appBarLayout.setBackgroundDrawable(bitmapSplashDrawable);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso keeps only a weak reference to a Target, so tagging it on the app bar holds it
        // until the load calls back.
        appBarLayout.setTag(target);

        Picasso.with(getApplicationContext())
                .load(user.extraLargePhoto)
                .resize(avatarDimen, avatarDimen)
                .centerInside()
                .into(target);

        titleView.setText(user.getDisplayName());

        // A full month name followed by the four-digit year, in the default locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMMM yyyy");
        joinDate.setText(getString(R.string.joined_format_date, dateFormatter.format(user.createdAt)));

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full image, passing the large photo as a temporary url to show
                // meanwhile, with a fade transition.
                Intent intent = new Intent(UserProfileActivity.this, ViewImageActivity.class);
                intent.putExtra("image_url", user.extraLargePhoto);
                intent.putExtra("temp_url", user.largePhoto);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    private void reportUserAction(String reportReason) {
        // Reports the id from the extras with the "flag" action, the reporter's id and the mapped
        // reason code. A success toast is the only feedback shown.
        Subscription subscription = userRepository.reportUser(userId, new ActionRequest(
                "flag", authProvider.getUserId(), reportReason))
                .subscribe(new Action1<JsonNode>() {
                    @Override
                    public void call(JsonNode jsonNode) {
                        Toast.makeText(UserProfileActivity.this, getString(R.string.user_reported), Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                       Log.d("", "");
                    }
                });

        compositeSubscription.add(subscription);
    }


    /** Open the follower activity*/
    private void launchFollowerActivity() {
        // user.followers is the page that updateFollowerId stored; DidPressFollowers checks it for
        // null before calling this.
        FollowersActivity.startActivity(this, user.followers, isCurrentUser ? mCurrentUserId : userId, "followers");
    }

    @Override
    public void onCommentItemSelected(Item item, String itemUrl) {
        Intent intent = new Intent(this, ItemDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("temp_url", itemUrl);
        startActivity(intent);
    }

    @Override
    public void onCommentSelected(Item item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null item does nothing; otherwise the details screen opens with a 200×200 image url as
        // its temporary image.
        if (item != null && fragmentManager != null) {
            Intent intent = new Intent(this, ItemDetailActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("temp_url", item.getImageUrl(200,200));
            startActivity(intent);
        }
    }

    @Override
    public void onDrillDownSelected() {
        // Opens the drill-down screen for this user with a launch key that differs from the one
        // onFooterClicked uses.
        Intent intent = new Intent(this, DrillDownItemActivity.class);
        intent.putExtra("fragment_launch_key", 6);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    @Override
    public void onSignInSuccess(String source) {
        // Sign-in changes who the viewer is, so the deep-link identity is set and the whole
        // profile reloads. Popping the back stack removes the sign-in fragment.
        deepLinkManager.setUserIdentity(authProvider.getUserId());
        loadUserData();

        getSupportFragmentManager().popBackStack();

        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        // The retried follow and the signed-in follower lookup both read mCurrentUserId, so it
        // must hold the new id.
        mCurrentUserId = authProvider.getUserId();

        // Only a non-own profile retries a follow, once loadUserData has loaded the followers and
        // the signed-in user. The direction comes from followerIds, not from the button label.
        if (!mCurrentUserId.equals(user.userId) && source.equals("follow")) {
            followAfterLoad = true;
        } else if (source.equals("view_followers")) {
            launchFollowerActivity();
        }
    }

    @Override
    public void onSignInCanceled() {
        // Shows the bar again, and back then removes the sign-in fragment; without an action bar
        // neither step runs.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportActionBar() != null) {
            if (getSupportFragmentManager() != null) {
                // Once the back stack is empty, for example after the sign-in fragment is popped
                // by a back press, the hidden bar is shown again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !getSupportActionBar().isShowing()) {
                    getSupportActionBar().show();
                }
            }
        }
    }

    /**
     * Adds a leading margin, converted from dp to pixels once, to the first child only. Positions
     * below 1, including RecyclerView.NO_POSITION (-1), get the margin; all others get zero
     * offsets.
     */
    private class ItemDecorator extends RecyclerView.ItemDecoration {
        private final int margin;

        public ItemDecorator(int marginDp) {
            this.margin = Utils.dpToPx(UserProfileActivity.this, marginDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildLayoutPosition(view) < 1) {
                outRect.set(margin, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }

        }
    }

    @Override
    public void onItemClicked(int pos) {
        // The position comes from the adapter; the details screen receives the item and a 200×200
        // image url.
        Item clickedItem = mGarageAdapter.getItem(pos);

        Intent intent = new Intent(this, ItemDetailActivity.class);
        intent.putExtra("item", clickedItem);
        intent.putExtra("temp_url", clickedItem.getImageUrl(200,200));
        startActivity(intent);
    }

    /**
     * As a field initializer it exists before onCreate attaches it to the view-all link.
     */
    private View.OnClickListener viewListingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFooterClicked();
        }
    };

    @Override
    public void onFooterClicked() {
        // Opens the drill-down screen for this user's listings; it is used by both the row footer
        // and the view-all link.
        Intent intent = new Intent(this, DrillDownItemActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("fragment_launch_key", 7);
        startActivity(intent);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in reasonAdapter; the title maps to the server code, and a title
        // missing from the map yields null.
        String reportTitle = reasonAdapter.getItem(which);
        String reportReason = titleReasonsMap.get(reportTitle);
        reportUserAction(reportReason);
    }

    private class DidPressFollowers implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Signed in with followers loaded opens the list, and signed in before they load does
            // nothing. Signed out opens sign-in, and onSignInSuccess opens the list afterwards.
            if (authProvider.isUserAuthed() && user.followers != null) {
                launchFollowerActivity();
            } else if (!authProvider.isUserAuthed()) {
                loadSignInFragment("view_followers");
            }
        }
    }

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The direction follows the visible label: a label equal to the follow string means
            // follow, and any other label means unfollow.
            toggleFollowing(followBtn.getText().toString().equals(getString(R.string.nav_menu_follow)));
        }
    };
}
