/*
 * Feeds a discovery RecyclerView section from a grouped-items endpoint. fetchMethod requests the
 * URL built by getURLString, and onFetched swaps in the response rows. getItemType reads each
 * row's view type so getViewHolder can build a footer, a one-to-four-photo holder or a shimmer
 * placeholder. Every holder gets the same listener, made in the constructor, which logs analytics
 * and opens item, profile, invite or location screens from the given activity. The layout manager
 * lays out two extra screen heights, and the decoration adds no offsets.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apptentive.android.sdk.util.Util;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.discovery.DiscoveryUserItem;
import com.dallatec.close5.model.discovery.DiscoveryWrapperItem;
import com.dallatec.close5.model.event.ChangeLocationEvent;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;
import com.dallatec.close5.ui.discovery.adapter.viewholders.BaseDiscoveryViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.FooterViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.FourPhotosDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.OnePhotoDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.ThreePhotoDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discovery.adapter.viewholders.TwoPhotosDiscoveryItemViewHolder;
import com.dallatec.close5.ui.discoverynew.ShimmerViewHolder;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.view.recycleview.AdjustableSizeLayoutManager;
import com.facebook.ads.NativeAd;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class OldDiscoveryAdapterModule extends BaseURLAdapterModule<DiscoveryUserItem, DiscoveryWrapperItem> implements ModularAdapterOptionsInterface{


    /**
     * Multiplied by the screen height to get the extra layout space; on a 1920 px tall screen,
     * 3840 px beyond the viewport are laid out.
     */
    private static final int PRELOAD_SCREEN_SIZE_MULTIPLIER = 2;

    @Inject    protected ItemService itemService;
    @Inject    protected AuthProvider authProvider;

    /**
     * Single click handler shared by every view holder this module creates; it captures the
     * constructor's activity so it can start screens from it.
     */
    private DiscoveryItemsAndUserListener listener;


    private final LayoutInflater layoutInflater;

    @Inject
    protected EventService eventService;
    @Inject
    protected EventCourier eventCourier;


    @Inject
    GATracker tracker;

    private HashMap<Integer, NativeAd> adRefs;

    private final String url;

    public OldDiscoveryAdapterModule(final Activity activity, String PATH, int viewTypeID, int loadingLayoutType) {
        super(PATH, viewTypeID, loadingLayoutType, false);
        // Fills the @Inject fields; the listener built below reads them only when a click arrives,
        // by which time they are set.
        Close5Application.getApp().getDataComponents().inject(this);

        this.url = PATH;
        this.layoutInflater = (LayoutInflater) Close5Application.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adRefs = new HashMap<>();
        listener = new DiscoveryItemsAndUserListener() {
            @Override
            public void onItemClicked(Close5Item item, boolean fromFullScreen, int position) {

                eventService.logEvent("Item View", "Rummage", null, null);


                GATracker.dispatchEvent(eventCourier,"ViewItem","Homepage",126,position);

                ItemDetailActivity.startActivity(activity, null, item.getItemId());
            }

            @Override
            public void onUserClicked(User user) {
                // Clicking the signed-in user's own entry does nothing, and any other user opens
                // that profile; user.userId must be non-null for equals to be called on it.
                if (!user.userId.equals(authProvider.getUserId())) {
                    UserProfileActivity.startActivity(activity,null,null,user.userId);
                }
            }

            @Override
            public void onInviteUsersClicked() {
                DispatchedEvent.Builder event =
                        DispatchedEvent.withGoogleTracker("Discover placeholder invite tap")
                                .addCategory("Invite")
                                .addLabel(Utils.getVersionStr(activity));
                tracker.trackEvent(event.build());
                InviteActivity.startActivity(activity, null);
            }

            @Override
            public void onChangeLocationClicked() {
                GATracker.dispatchEvent(eventCourier,"SearchFilter","Homepage","Location");
                SelectLocationActivity.startActivity(activity, "");
            }
        };
    }


    @Override
    void onFetched(DiscoveryWrapperItem itemResponse) {
        // Each fetch replaces the list with the response rows instead of appending, so only the
        // latest response is shown.
        this.items = itemResponse.rows;
    }

    @Override
    Observable<DiscoveryWrapperItem> fetchMethod() {
        return itemService.getGroupedItems(getURLString(url));
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left unbound, and position indexes items directly, so
        // items must hold that position.
        if (holder instanceof BaseDiscoveryViewHolder) {
            BaseDiscoveryViewHolder viewHolder = (BaseDiscoveryViewHolder) holder;
            viewHolder.bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // -1 is the loading placeholder type
        if(viewType == -1) {
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            View v = ViewGroup.inflate(parent.getContext(), R.layout.discovery_thumb_item_shimmer, null);
            vh = new ShimmerViewHolder(v) {};
        } else {
            // viewType is the value getItemType returned for the row: 0 gives the footer, 1 to 4
            // the photo-count layouts, and any other value falls back to the one-photo layout.
            switch (viewType) {

                case 0:
                    vh = new FooterViewHolder(layoutInflater.inflate(R.layout.browse_item_footer_view, parent, false), listener);
                    break;
                case 1:
                    vh = new OnePhotoDiscoveryItemViewHolder(layoutInflater.inflate(R.layout.item_discover_one_photo, parent, false), listener);
                    break;

                case 2:
                    vh = new TwoPhotosDiscoveryItemViewHolder(layoutInflater.inflate(R.layout.item_discover_two_photos, parent, false), listener);
                    break;

                case 3:
                    vh = new ThreePhotoDiscoveryItemViewHolder(layoutInflater.inflate(R.layout.item_discover_three_photos, parent, false), listener);
                    break;

                case 4:
                    vh = new FourPhotosDiscoveryItemViewHolder(layoutInflater.inflate(R.layout.item_discover_four_photos, parent, false), listener);
                    break;

                default:
                    vh = new OnePhotoDiscoveryItemViewHolder(layoutInflater.inflate(R.layout.item_discover_one_photo, parent, false), listener);
                    break;
            }
        }
        return vh;
    }

    @Override
    public int getItemType(int position) {
        // Until the first fetch sets items, the base class chooses the type; after that each row
        // supplies its own, and getViewHolder receives that value.
        return items != null ? items.get(position).getViewType() : super.getItemType(position);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        AdjustableSizeLayoutManager layoutManager = new AdjustableSizeLayoutManager(context);
        // Extra layout space makes the RecyclerView lay out and bind rows beyond the visible area
        // before they scroll into view.
        layoutManager.setExtraLayoutSpace(Util.getScreenSize(context).y * PRELOAD_SCREEN_SIZE_MULTIPLIER);
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // Offsets stay at zero, so this decoration adds no spacing between rows.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }
        };
    }

    @Override
    @Subscribe
    public void onChangeLocation(ChangeLocationEvent changeLocationEvent) {
        super.onChangeLocation(changeLocationEvent);
    }
}
