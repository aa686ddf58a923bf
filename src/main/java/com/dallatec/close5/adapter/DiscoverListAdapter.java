/*
 * Drives the Discover feed: a RecyclerView of items grouped by seller, with native ads placed by
 * the AdAdapter base class and an optional footer that holds invite and location buttons.
 * getItemViewType resolves each position by checking the footer first, then ad slots, then the
 * group's own view type, and onCreateViewHolder and onBindViewHolder switch on the same outcome.
 * The footer adds one to the base count, so every count-based calculation must account for
 * showingFooter. The constructor builds a Dagger component to fill the injected fields, and this
 * requires an Activity context.
 */
package com.dallatec.close5.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.ads.AdAdapter;
import com.dallatec.close5.ads.AdModule;
import com.dallatec.close5.ads.DaggerAdComponent;
import com.dallatec.close5.ads.viewholder.DiscoverAdViewHolder;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.managers.ABManager;
import com.dallatec.close5.managers.DeepLinkManager;
import com.dallatec.close5.model.ItemsGroupedBySeller;
import com.dallatec.close5.model.User;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.annotations.AdSource;
import com.dallatec.close5.repository.NativeAdRepository;
import com.dallatec.close5.view.holders.ItemImageHolder;

import javax.inject.Inject;

public class DiscoverListAdapter extends AdAdapter<ItemsGroupedBySeller> {
    /**
     * Returned from getAdInterval for the base class to use in ad placement.
     */
    private final static int AD_INTERVAL = 10;

    private Context context;
    private LayoutInflater layoutInflater;
    private OnClickListener onClickListener;
    private ItemImageHolder.OnItemClickListener itemClickListener;

    /**
     * These are package-visible rather than private so the members injector in this package can
     * assign them directly.
     */
    @Inject EventCourier eventCourier;
    @Inject DeepLinkManager deepLinkManager;
    @AdSource("discover") @Inject NativeAdRepository adRepository;

    private boolean showingFooter;

    public void setItemClickListener(ItemImageHolder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowingFooter(boolean showFooter) {
        if (!showFooter && showingFooter) {
            showingFooter = false;
            // the footer sat at the old last position, which equals the new item count
            notifyItemRemoved(getItemCount());
        } else if (showFooter && !showingFooter) {
            // The flag is set before notifying so that getItemCount() already includes the footer:
            // with 20 rows the count becomes 21, and index 20 is reported as inserted.
            showingFooter = true;
            notifyItemInserted(getItemCount() - 1);
        } else {
            // Reached when the flag does not change, and it still triggers a full refresh.
            showingFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    public DiscoverListAdapter(Context context, OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        this.itemClickListener = null;

        // Builds the ad component and injects the @Inject fields. The casts require the context to
        // be an Activity whose application is a Close5Application; otherwise a ClassCastException
        // is thrown.
        DaggerAdComponent.builder()
                .adModule(new AdModule(context))
                .activityModule(new ActivityModule((Activity) context))
                .dataComponents(((Close5Application)((Activity)context).getApplication()).getDataComponents())
                .build()
                .inject(this);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 4: footer placeholder, 5: native ad
        if (viewType == 4) {
            FooterViewHolder footer = new FooterViewHolder(layoutInflater.inflate(R.layout.browse_item_footer_view, parent, false));
            return footer;
        } else if (viewType == 5) {
            return new DiscoverAdViewHolder(layoutInflater.inflate(R.layout.cell_discover_native_ad_layout, parent, false));
        } else {
            // Any other view type gets the item-group layout, and the viewType is passed on to the
            // holder.
            ItemImageHolder holder = new ItemImageHolder(layoutInflater.inflate(R.layout.item_discover, parent, false), viewType, context);
            return holder;
        }
    }

    public boolean isEmpty() {
        // Leaves the footer out of the count, so a list that shows only the footer counts as
        // empty.
        final int count = getItemCount() - (showingFooter ? 1 : 0);
        return (count == 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder fooderViewHolder = (FooterViewHolder) viewHolder;
            fooderViewHolder.bindView();
        } else if (viewHolder instanceof DiscoverAdViewHolder) {
            DiscoverAdViewHolder discoverAdViewHolder = (DiscoverAdViewHolder) viewHolder;
            discoverAdViewHolder.bindUI(getAdForPosition(position));
        } else if (viewHolder instanceof ItemImageHolder) {
            ItemsGroupedBySeller discoverGroup = getForPosition(position);
            ItemImageHolder itemImageHolder = (ItemImageHolder) viewHolder;
            // Only the first bind sets the listener, so a recycled holder keeps whatever listener
            // it was first given.
            if (itemImageHolder.listener == null)  {
                itemImageHolder.listener = itemClickListener;
            }
            // On a tap, the click handler looks the group up again by the bound position and
            // passes its seller to the OnClickListener.
            itemImageHolder.imgProfile.setOnClickListener(view -> {
                User user = getForPosition(position).seller;
                onClickListener.onClickUser(user);
            });
            itemImageHolder.bindData(discoverGroup, context);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes priority over ads: whenever it is shown it occupies the last index,
        // e.g. index 20 when the count is 21.
        if (showingFooter && position == getItemCount() - 1) {
            return 4;
        }
        if(hasAdForPosition(position)) {
            return 5;
        }
        else {
            return getForPosition(position).getViewType();
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View inviteButton;
        private final View locationButton;

        public FooterViewHolder(View footerView) {
            super(footerView);
            inviteButton = itemView.findViewById(R.id.invite_button);
            locationButton = itemView.findViewById(R.id.location_button);
        }

        public void bindView() {
            inviteButton.setOnClickListener(view -> {
                // Records the deep-link stage before opening the invite screen that ABManager
                // picks.
                deepLinkManager.setCurrentStage("DiscoverPlaceholder");
                context.startActivity(new Intent(context, ABManager.getInviteScreen()));
            });
            // With request code 1, the chosen location comes back to the hosting activity's
            // onActivityResult.
            locationButton.setOnClickListener(view -> ((Activity)context).startActivityForResult(new Intent(context, SelectLocationActivity.class), 1));
        }
    }

    public interface OnClickListener {
        void onClickUser(User user);
    }

    @Override
    public NativeAdRepository getAdRepository() {
        // Gives the base class the repository qualified with the "discover" ad source.
        return adRepository;
    }

    @Override
    public int getAdInterval() {
        return AD_INTERVAL;
    }
}
