/*
 * Shows search results in a RecyclerView grid of item cells. The AdAdapter base mixes in native
 * ads from the search ad repository every 14 positions, and an optional zero-results banner can
 * take the first slot. The constructor builds an AdComponent for the hosting activity and injects
 * adRepository, which the base class then queries whenever addAll reaches an ad slot.
 * getItemViewType picks banner, ad or item for each position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the base class's ad or item maps. Taps on an
 * item are passed to the OnClickListener given at construction.
 */
package com.dallatec.close5.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.ads.AdAdapter;
import com.dallatec.close5.ads.AdModule;
import com.dallatec.close5.ads.DaggerAdComponent;
import com.dallatec.close5.ads.viewholder.SearchAdViewHolder;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.modules.ActivityModule;
import com.dallatec.close5.modules.annotations.AdSource;
import com.dallatec.close5.repository.NativeAdRepository;

import javax.inject.Inject;

public class ItemListAdapter extends AdAdapter<Item> {

    /**
     * Gap between ad slots used by AdAdapter.addAll. With an empty adapter the slots are positions
     * 14, 28, 42 and so on, whether or not an ad fills each one.
     */
    private final static int AD_INTERVAL = 14;

    private Context context;
    private OnClickListener onClickListener;
    private LayoutInflater layoutInflater;
    private String userId;
    /**
     * When true, position 0 is drawn as the no-results banner instead of an item or ad.
     */
    private boolean isZeroResultAdapter = false;
    private final int screenWidth;
    /**
     * Passed to every bind call, but only the banner holder uses it, to show or hide its trending
     * text.
     */
    private boolean hasTrendingResults = true;

    /**
     * Filled by Dagger in the constructor with the repository qualified as search, which AdModule
     * builds with the search unit id.
     */
    @Inject
    @AdSource(value = "search")
    NativeAdRepository adRepository;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_AD = 2;


    public ItemListAdapter(Context context, OnClickListener onClickListener, String userId) {
        super(context);
        this.context = context;
        // Must run before any addAll, because the base class reads ads through getAdRepository.
        // The Activity casts cannot fail here because the super constructor runs first and already
        // rejects any non-Activity context with IllegalArgumentException.
        DaggerAdComponent.builder()
                .adModule(new AdModule(context))
                .activityModule(new ActivityModule((Activity) context))
                .dataComponents(((Close5Application) ((Activity) context).getApplication()).getDataComponents())
                .build()
                .inject(this);
        this.onClickListener = onClickListener;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userId = userId;
        // Read once and used as the target width when each item cell asks for its image URL.
        screenWidth = Utils.getDisplayWidth(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_BANNER) {
            View view = layoutInflater.inflate(R.layout.search_zero_result_banner, parent, false);
            return new NoResultViewHolder(view);
        } else if (type == TYPE_AD) {
            return new SearchAdViewHolder(layoutInflater.inflate(R.layout.cell_collection_ad_layout, parent, false));
        }
        return new ItemViewHolder(layoutInflater.inflate(R.layout.browse_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An ad holder gets the ad stored for its position; getAdForPosition queries the
        // repository and stores a new ad if none is there yet. Every other holder gets the item at
        // that position plus the trending flag. The banner at position 0 receives whatever item is
        // stored there, and its bind ignores it.
        if(holder instanceof SearchAdViewHolder){
            ((SearchAdViewHolder) holder).bindUI(getAdForPosition(position));
        }else{
            ((BaseViewHolder) holder).bind(getForPosition(position), hasTrendingResults);
        }
    }

    /**
     * Counts ads as well as items, so an adapter that holds only ads is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Takes effect on the next layout pass, since it does not call notifyDataSetChanged itself.
     */
    public void setIsNoResultAdapter(boolean iszeroResult) {
        isZeroResultAdapter = iszeroResult;
    }

    /**
     * Loads the small placeholder URL as a Glide thumbnail, so a low-resolution image appears
     * while the full-size one loads. The drawable placeholder shows until either arrives, and
     * dontAnimate turns off Glide's transition when the image swaps into a recycled view.
     */
    private void loadItemImage(ImageView imageView, String mainImageUrl, String placeHolderImageUrl) {
        DrawableRequestBuilder<String> thumbnail = Glide.with(context).load(placeHolderImageUrl);
        Glide.with(context).load(mainImageUrl)
                .thumbnail(thumbnail)
                .dontAnimate()
                .placeholder(R.drawable.drawable_image_placeholder)
                .into(imageView);
    }

    @Override
    public NativeAdRepository getAdRepository() {
        return adRepository;
    }

    @Override
    public int getAdInterval() {
        return AD_INTERVAL;
    }

    /**
     * Common parent for the item and banner holders, so onBindViewHolder can bind either one
     * through a single cast. Ad cells use SearchAdViewHolder instead.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Item item, boolean hasTrendingResult);
    }

    public class ItemViewHolder extends BaseViewHolder {
        private final ImageView imgMain;
        private final TextView txtPrice;
        private final TextView txtBadge;
        private final View viewFeatured;
        private final View staffPickBorder;

        public ItemViewHolder(View view) {
            super(view);
            imgMain = (ImageView) view.findViewById(R.id.item_image_view_browse);
            txtPrice = (TextView) view.findViewById(R.id.price_text_view);
            txtBadge = (TextView) view.findViewById(R.id.badge_text_view);
            viewFeatured = view.findViewById(R.id.staff_pick_text);
            staffPickBorder = view.findViewById(R.id.staff_pick_border);

        }

        /**
         * The main image asks for a URL sized to screenWidth and uses a 128-wide version as its
         * thumbnail. The click listener is set again on each bind, so a recycled view reports the
         * item it currently shows. The sold badge is hidden with GONE, so it takes no space.
         */
        public void bind(final Item item, boolean hasTrendingResult) {
            String url = item.getOptimizedHalfSizeImageUrl(screenWidth, 0);
            String placeHolderUrl = item.getImageUrl(128, 0);
            loadItemImage(imgMain, url, placeHolderUrl);
            imgMain.setOnClickListener(v -> onClickListener.onClickItem(item));

            String priceText = Utils.getPriceTextForViewItem(item);
            txtPrice.setText(priceText);
            txtBadge.setVisibility(item.isSold() ? View.VISIBLE : View.GONE);
        }
    }

    private class NoResultViewHolder extends  BaseViewHolder {

        private final View todayTrending;

        public NoResultViewHolder(View view) {
            super(view);
            todayTrending = view.findViewById(R.id.today_trending_text);
        }

        @Override
        public void bind(Item item, boolean hasTrendingResult) {
            todayTrending.setVisibility(hasTrendingResult ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * At position 0 the banner takes priority over an ad when the zero-result flag is set.
     * Otherwise a position is an ad only if the base class already holds an ad for it.
     */
    @Override
    public int getItemViewType(int position) {
        if (isZeroResultAdapter && position == 0) return TYPE_BANNER;
        return hasAdForPosition(position) ? TYPE_AD : TYPE_ITEM;
    }

    /**
     * Rebinds every row so the banner picks up the new flag.
     */
    public void setTodayTrendingTextVisibility(boolean visible){
        hasTrendingResults = visible;
        notifyDataSetChanged();
    }

    /**
     * Receives taps on an item's main image.
     */
    public interface OnClickListener {
        void onClickItem(Item item);
    }

}
