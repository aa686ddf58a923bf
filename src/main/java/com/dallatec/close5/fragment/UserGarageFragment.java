/*
 * Shows the items listed by one user in a two-column grid that loads more pages as the user
 * scrolls, and lets the viewer share a link to that user's list. The user arrives as a Parcelable
 * argument set by create and read back in onCreate, where the fragment also receives its injected
 * services. onViewCreated builds the adapter and requests the first page; the scroll listener and
 * getItems then cooperate through mHasMore and mLoading so only one page request runs at a time.
 * Every Rx subscription, for paging and for sharing, goes into mComposite, which onDestroy clears.
 */
package com.dallatec.close5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.adapter.ItemListAdapter;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.BaseFragmentV2;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.ItemService;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserGarageFragment extends BaseFragmentV2 {

    /**
     * Stores the user under the "user" key; onCreate reads the same key, so both must change
     * together.
     */
    public static UserGarageFragment create(User user) {
        UserGarageFragment fragment = new UserGarageFragment();
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    //Constants
    public static final int SLIMIT = 20;

    @Inject
    ItemService itemService;
    @Inject
    ObjectMapper mapper;
    @Inject
    EventService eventService;
    @Inject
    DeepLinkManager deepLinkManager;
    @Inject
    UserRepository userRepository;
    @Inject
    EventCourier eventCourier;

    //Member variables
    private CompositeSubscription mComposite;
    /**
     * Id of the user whose items are shown; stays null when no user was passed, which
     * onCreateOptionsMenu checks for.
     */
    private String mUserId;
    /**
     * Set from the server's hasMore flag after each page; starts true in onViewCreated so the
     * first scroll check can fetch.
     */
    private boolean mHasMore;
    /**
     * True while a page request is in flight; blocks the scroll listener from starting a second,
     * overlapping request.
     */
    private boolean mLoading;
    private ItemListAdapter mListAdapter;
    private User user;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mScrollListener;


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Injection has to happen before anything below or any later callback touches itemService,
        // userRepository or the other injected fields.
        Close5Application.getApp().getDataComponents().inject(this);
        mComposite = new CompositeSubscription();
        user = getArguments().getParcelable("user");
        if (user != null) {
            mUserId = user.userId;
        } else {
            // Without a user there is nothing to show, so the fragment backs out; mUserId stays
            // null for the rest of its life.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GATracker.setCurrentScreen("UserGarageFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share menu appears only when viewing someone else's items, never one's own.
        if (mUserId != null && !provider.getUserId().equals(mUserId)) {
            inflater.inflate(R.menu.menu_share, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Starts the share flow and records a "User Share" analytics event; the item then
            // still goes to the superclass.
            case R.id.action_share:
                shareUserGarage();
                DispatchedEvent event = DispatchedEvent.withGoogleTracker("User Share")
                        .addAttribute("cat", "Share")
                        .build();
                eventCourier.dispatchEvent(event);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareUserGarage() {
        // Loads the signed-in user first, because the share link is built from both the viewed
        // user and the viewer.
        Observable<User> meObservable = userRepository.getUser(provider.getUserId());

        // The request runs on the io scheduler and the chooser opens on the main thread; the
        // deep-link URL string is turned into a send intent by shareIntent, and any error is shown
        // as an alert.
        Subscription shareItemSubscription = meObservable
                .flatMap(me -> deepLinkManager.observeUserShare(getActivity(), user, me))
                .map(shareIntent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        intent -> startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to))),
                        ErrorAlertAction1.with(getActivity()).build()
                );
        // Added to the composite so a share still pending when the fragment is destroyed is
        // unsubscribed.
        mComposite.add(shareItemSubscription);
    }

    /**
     * Turns a share URL into a plain-text ACTION_SEND intent; it reads user and context at call
     * time, so both must be set by then.
     */
    private Func1<String, Intent> shareIntent = new Func1<String, Intent>() {
        @Override
        public Intent call(String url) {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // For example, a user named Ann with URL u yields "Ann is selling some great stuff on
            // Close5!" followed by a newline and u.
            shareIntent.putExtra(Intent.EXTRA_TEXT, user.getDisplayName() + " is selling some great stuff on Close5!\n" + url);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.user_garage_share_title));
            shareIntent.setType("text/plain");
            return shareIntent;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_user_garage, container, false);
        // Two vertical columns; the scroll listener's two-slot array relies on this span count.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Needed so onCreateOptionsMenu is called and the share item can appear.
        setHasOptionsMenu(true);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListAdapter = new ItemListAdapter(context, new DidTouchItem(), getUserId());
        mRecyclerView.setAdapter(mListAdapter);
        mHasMore = true;
        // Loads the first page with a skip of zero; later pages skip by the number of items
        // already in the adapter.
        getItems(0);
        mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // findLastVisibleItemPositions writes one position per span, so the array size
                // must match the two columns; only the first column's value is used.
                int[] lastVisibleArr = new int[2];
                ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleArr);
                int lastVisible = lastVisibleArr[0];

                // Fetches once scrolling stops within the last three positions; with 20 items
                // loaded, itemCount minus 4 is 16, so a last visible position of 17 triggers a
                // request with skip 20.
                if (lastVisible != RecyclerView.NO_POSITION && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisible > mListAdapter.getItemCount() - 4) {
                    // if there's more to fetch, do it!
                    if (mHasMore && !mLoading) {
                        getItems(mListAdapter.getItemCount());
                    }
                }
            }

        };

        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    private void getItems(int skip) {
        // Set before subscribing so the scroll listener sees the request as in flight right away.
        mLoading = true;
        Subscription mSubscription = this.itemService.getUserItems(mUserId, skip, SLIMIT)
                .map(jsonNode -> {
                    // The response carries a "rows" array of items and a "hasMore" flag;
                    // asBoolean(false) yields false when the flag is not a boolean.
                    JsonNode items = jsonNode.get("rows");
                    mHasMore = jsonNode.get("hasMore").asBoolean(false);

                    ArrayList<Item> itemsList = new ArrayList<>();
                    for (JsonNode item : items) {
                        // Each row is converted with the injected Jackson mapper, and this mapping
                        // runs on the io thread, not the main thread.
                        Item i = mapper.convertValue(item, Item.class);
                        i.splitLocationValue();
                        itemsList.add(i);
                    }
                    return itemsList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mLoading = false)
                .subscribe(mListAdapter::addAll,
                        ErrorAlertAction1.with(getActivity())
                                .setMessage(R.string.error_user_garage_retrieve)
                                .build()
                );
        mComposite.add(mSubscription);
    }

    @Override
    public void onDestroy() {
        // Detaches the listener so no scroll callback can start a new request during teardown.
        mRecyclerView.removeOnScrollListener(mScrollListener);
        if (this.mComposite != null) {
            // clear unsubscribes pending page and share requests, so their callbacks cannot touch
            // the adapter or start activities after destruction.
            this.mComposite.clear();
        }
        super.onDestroy();
    }

    /**
     * Opens the detail screen for a tapped item, passing the item and an image URL sized to the
     * display width under "temp_url".
     */
    private class DidTouchItem implements ItemListAdapter.OnClickListener {

        @Override
        public void onClickItem(Item item) {
            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
            intent.putExtra("item", item);

            int smallestSide = Utils.getDisplayWidth(getContext());
            String imageUrl = item.getImageUrl(smallestSide, 0);

            intent.putExtra("temp_url", imageUrl);

            startActivity(intent);
        }
    }

}
