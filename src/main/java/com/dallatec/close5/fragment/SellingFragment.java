/*
 * Shows the user's items for sale in a RecyclerView, with a button that opens the new-item screen,
 * and can share one newly posted item on Facebook. Data flows from UserRepository.selling through
 * the inherited mapData into prepareList, which rebuilds the list. A local broadcast receiver,
 * registered in onCreateView and removed in onDestroyView, reloads the list when a sale is
 * finalized or cancelled. The fragment arguments set up two one-shot actions: a success snackbar
 * on the next resume, and a Facebook share that runs from onLoadedScreenInfo once the posted item
 * is found in sectionNamesAndItems.
 */
package com.dallatec.close5.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.view.customfont.TextHelpers;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This fragment shows a list of items, that the user have listed for sale.
 */
public class SellingFragment extends BaseGarageFragment {

    /**
     * These fields stay null until onCreate runs the injection, so nothing may use them earlier in
     * the lifecycle.
     */
    @Inject UserRepository userRepository;
    @Inject DeepLinkManager deepLinkManager;
    @SuppressWarnings("CanBeFinal") @Inject ScreenViewDispatch screenDispatch;
    @Inject EventCourier eventCourier;

    private View rootView = null;
    private Subscription sellingSubscription;
    private ReloadBroadcastReceiver reloadReceiver;
    /**
     * One-shot flag read from the arguments; onResume clears it before it shows the snackbar, so
     * the message appears only once.
     */
    private boolean showSnackBar;

    /**
     * Ignores the emitted list and only calls setupList, which rebuilds the view from the
     * fragment's own state.
     */
    private Action1<ArrayList<Object>> prepareList = new Action1<ArrayList<Object>>() {
        @Override
        public void call(ArrayList<Object> objects) {
            setupList();
        }
    };

    /**
     * Argument keys: a boolean that asks for a Facebook share, and the id of the item to share.
     */
    public static final String PARAM_POST_FACEBOOK = "postToFacebook";
    public static final String PARAM_POST_ITEM_ID = "postItemId";
    /**
     * Stays true until postToFacebookWall clears it, so each onLoadedScreenInfo call tries the
     * share again until it starts.
     */
    private boolean shouldPostToFacebook = false;
    private String itemToPostInFacebook;
    private Item itemToShare;

    private List<String> sectionNameOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_selling, container, false);

        garageListView = (RecyclerView) rootView.findViewById(R.id.garage_list_view);

        garageListView.setLayoutManager(new LinearLayoutManager(context));

        noItemsContainer = (RelativeLayout) rootView.findViewById(R.id.no_items_container);

        // The empty-state view starts hidden and stays hidden until list data has been processed.
        hideEmpty();

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.add_listing);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNewItem();
            }
        });

        // Either action reloads the list through ReloadBroadcastReceiver; the receiver lives only
        // between onCreateView and onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SELLER_DID_FINALIZE_SALE");
        intentFilter.addAction("SELLER_DID_CANCEL_SALE");
        reloadReceiver = new ReloadBroadcastReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, intentFilter);

        // getArguments() must not be null here, otherwise this line throws a NullPointerException.
        showSnackBar = getArguments().getBoolean("show_snackbar_key", false);
        shouldPostToFacebook = getArguments().getBoolean(PARAM_POST_FACEBOOK, false);
        if (shouldPostToFacebook) {
            // The key is removed so that a later onCreateView with the same arguments reads false
            // and does not share the item a second time.
            getArguments().remove(PARAM_POST_FACEBOOK);
            itemToPostInFacebook = getArguments().getString(PARAM_POST_ITEM_ID);
        }

        return rootView;
    }

    private void loadNewItem() {
        // The host activity must be MainActivity, or the cast on the next line throws a
        // ClassCastException.
        GATracker.setCurrentScreen("SellingFragment");
        ((MainActivity) getActivity()).loadNewItemActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the next line, because screenDispatch is one of the injected
        // fields.
        Close5Application.getApp().getDataComponents().inject(this);

        screenDispatch.dispatchScreenView(DispatchedScreen.withName("MyAdsMain").build());
    }

    @Override
    public void onResume() {
        GATracker.initCustomDimensionValues("MyAdsMain");

        super.onResume();

        // Fetches only when nothing is loaded yet; after that, reloads come from the broadcast
        // receiver.
        if (sectionNamesAndItems == null || sectionNamesAndItems.isEmpty()) {
            loadSellingData();
        }

        if (showSnackBar) {
            // Cleared before the snackbar is shown, so a later resume does not repeat the message.
            showSnackBar = false;
            Apptentive.engage(getActivity(), "PostAdFreeSuccess");
            notifyWithSnackBar(R.string.posting_success_toast);
        }

    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second onDestroyView call do nothing.
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
            reloadReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host has its title set; any other host keeps its current title.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle(getString(R.string.nav_menu_selling));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops delivery of a pending load while paused; onResume starts a new load only if the
        // list is still null or empty.
        if (sellingSubscription != null) {
            sellingSubscription.unsubscribe();
        }

    }

    /**
     * Built once on first use: sales come before listings.
     */
    @Override protected List<String> getSectionNameOrder() {
        if (sectionNameOrder == null) {
            sectionNameOrder = Arrays.asList("sales", "listings");
        }

        return sectionNameOrder;
    }

    private class ReloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSellingData();
        }
    }

    /**
     * Loads the user's items, maps them with the inherited mapData, then rebuilds the list; on
     * failure an alert with the selling-screen error message is shown.
     */
    private void loadSellingData() {
        sellingSubscription = userRepository.selling(getUserId()).map(mapData).subscribe(prepareList,
                ErrorAlertAction1.with(getActivity()).setMessage(R.string.error_selling_screen).build());
    }

    @Override protected void onLoadedScreenInfo() {
        if (shouldPostToFacebook) {
            shareItem();
        }
    }

    private void shareItem() {
        // Scans every entry and keeps the last Item whose id equals the requested id; entries that
        // are not Items, such as section names, are skipped.
        for (Object tmpItem:sectionNamesAndItems) {
            if (tmpItem instanceof Item) {
                Item castedItem = (Item)tmpItem;
                if (castedItem.id.equals(itemToPostInFacebook)) {
                    itemToShare = castedItem;
                }
            }
        }

        // If no item matches, the method returns and shouldPostToFacebook stays true, so the next
        // onLoadedScreenInfo call searches again.
        if (itemToShare == null) {
            return;
        }

        Observable<User> currentUserObservable = userRepository.getUser(provider.getUserId());

        // Fetches the current user, then builds the share URL for the item. The work runs on a new
        // thread and the result comes back on the main thread, where the share and the snackbar
        // run.
        currentUserObservable.flatMap(new Func1<User, Observable>() {
            @Override
            public Observable call(User user) {
                return deepLinkManager.observeItemShare(getActivity(), itemToShare,
                        user);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        postToFacebookWall(url);
                    }

                }, ErrorAlertAction1.with(getActivity()).build());
    }

    final void postToFacebookWall(String url) {
           // Cleared before sharing starts, so a later onLoadedScreenInfo cannot start a second
           // share, even if this one fails or is cancelled.
           shouldPostToFacebook = false;

            String imageUrl = itemToShare.getImageUrl(240, 0);
            
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(itemToShare.getFacebookShareText())
                    .setContentDescription(itemToShare.description)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(url))
                    .build();

            // Success and error each send an analytics event in the PostFlow category and then
            // show a snackbar.
            ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {

                    DispatchedEvent event = DispatchedEvent.withGoogleTracker("PostAdFbSuccess")
                            .addAttribute("cat", "PostFlow")
                            .build();
                    eventCourier.dispatchEvent(event);

                    notifyWithSnackBar(R.string.posting_success_facebook_toast);
                }

                // A cancel sends no analytics event and shows the same message as an error.
                @Override
                public void onCancel() {
                    notifyWithSnackBar(R.string.error_posting_facebook_title);
                }

                @Override
                public void onError(FacebookException error) {
                    DispatchedEvent event = DispatchedEvent.withGoogleTracker("PostAdFbFail")
                            .addAttribute("cat", "PostFlow")
                            .build();
                    eventCourier.dispatchEvent(event);

                    notifyWithSnackBar(R.string.error_posting_facebook_title);
                }

            });
    }

    private void notifyWithSnackBar(int resourceId) {
        // Share and load callbacks can arrive after the fragment has left its activity; in that
        // case no snackbar is shown.
        if (getActivity() != null) {
            Snackbar snackbar = Snackbar.make(rootView, resourceId , Snackbar.LENGTH_LONG);
            View snackView = snackbar.getView();
            TextView textView = (TextView) snackView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            // The text is set again with the custom font, and the label is made white.
            SpannableString textSpan = new SpannableString(
                    TextHelpers.textAsCustomFont("Verlag-Book.otf", getString(resourceId), getActivity()));

            textView.setText(textSpan);

            snackbar.show();
        }
    }
}
