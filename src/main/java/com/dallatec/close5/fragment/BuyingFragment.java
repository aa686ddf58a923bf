/*
 * Shows the current user's purchases and favorites in the garage list inherited from
 * BaseGarageFragment. Injection runs in onCreate, buying data is fetched on every onResume, and
 * the subscription is dropped in onPause, so the list reloads each time the screen returns to the
 * foreground. Fetched data passes through the inherited mapData function before prepareList
 * rebuilds the list. A failed load shows an error alert tied to the host activity.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dallatec.close5.R;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.utils.ErrorAlertAction1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class BuyingFragment extends BaseGarageFragment {

    @Inject UserRepository userRepository;
    @Inject ScreenViewDispatch screenDispatch;
    private Subscription buyingSubscription;
    private List<String> sectionNameOrder;

    /**
     * Ignores the mapped objects it receives and only calls setupList.
     */
    private Action1<ArrayList<Object>> prepareList = objects -> {
        setupList();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_buying, container, false);

        garageListView = (RecyclerView) rootView.findViewById(R.id.garage_list_view);
        garageListView.setLayoutManager(new LinearLayoutManager(context));

        noItemsContainer = (RelativeLayout) rootView.findViewById(R.id.no_items_container);

        // Keeps the empty-state container hidden while no data has been loaded yet.
        hideEmpty();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The title is set only when the host is MainActivity; any other host keeps its own title.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle(getString(R.string.nav_menu_buying));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screenDispatch is null until this injection runs, so the analytics call below must come
        // after it.
        Close5Application.getApp().getDataComponents().inject(this);

        screenDispatch.dispatchScreenView(DispatchedScreen.withName("Watchlist").build());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The subscription is null if no load has started. Unsubscribing stops the result and
        // error callbacks from touching the view once the fragment leaves the foreground.
        if (buyingSubscription != null) {
            buyingSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadBuyingData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected List<String> getSectionNameOrder(){
        // The list is built lazily once. Its order, purchases then favorites, is the order in
        // which the section names are handed to the base class.
        if (sectionNameOrder == null) {
            sectionNameOrder = Arrays.asList(new String[]{"purchases", "favorites"});
        }
        return sectionNameOrder;
    }

    private void loadBuyingData() {
        // Each call overwrites the stored subscription. The onResume and onPause pairing means the
        // previous one has already been unsubscribed by then.
        buyingSubscription = userRepository.buying(getUserId())
                                            .map(mapData)
                                            .subscribe(prepareList, error -> ErrorAlertAction1.with(getActivity())
                                                                                                    .setMessage(R.string.error_buying_screen)
                                                                                                    .build()
                                                                                                    .call(error));
    }
}
