/*
 * Extends CustomAdAdapter to display its items in a RecyclerView, creating one of three holders
 * per view type: a listing, an eBay ad, or a banner row. When hasTrendingResults is set, a banner
 * occupies position 0 and every other position shifts by one. getItemCount adds the banner, and
 * getItemViewType and onBindViewHolder subtract it before asking the superclass. Clicks on
 * listings, likes and ads are all forwarded to the single OnClickListener passed in the
 * constructor.
 */
package com.dallatec.close5.ui.infrastucture.itemsgrid;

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
import com.dallatec.close5.model.BaseItem;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.EbayAdItem;
import com.dallatec.close5.ui.ads.CustomAdAdapter;
import com.dallatec.close5.view.customfont.CustomFontTextView;

public class BaseItemsAdapter extends CustomAdAdapter {

    private static final String DOLLAR_SIGN = "$";
    private OnClickListener onClickListener;
    private LayoutInflater layoutInflater;
    /**
     * showLikeBtn and userId are copied into each listing holder when it is created. Changing them
     * later affects only holders created afterwards, not rows already on screen.
     */
    private boolean showLikeBtn;
    private String userId;
    private boolean hasTrendingResults = false;
    private Context context;

    public BaseItemsAdapter(Context context, OnClickListener onClickListener) {
        super();
        this.context = context;
        this.onClickListener = onClickListener;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder = null;
        switch (viewType) {
            case BaseItem.TYPE_CLOSE5_ITEM:
                holder = new Close5ItemViewHolder(layoutInflater.inflate(R.layout.browse_item_row, parent, false), onClickListener, showLikeBtn, userId);
                break;
            case BaseItem.TYPE_EBAY_AD:
                holder = new EbayAdViewHolder(layoutInflater.inflate(R.layout.ebay_item_row, parent, false), onClickListener);
                break;
            case BaseItem.TYPE_BANNER:
                holder = new NoResultViewHolder(layoutInflater.inflate(R.layout.search_zero_result_banner, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner row at position 0 is never bound. For example, with the banner shown,
        // position 3 binds item 2. Without the banner, position 3 binds item 3.
        if (!hasTrendingResults || position > 0) {
            ((BaseItemViewHolder) holder).bind(getItemAt(hasTrendingResults ? position - 1 : position));
        }
    }

    /**
     * Uses the overridden count, so a list holding only the banner is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void setShowLikeBtn(boolean showLikeBtn) {
        this.showLikeBtn = showLikeBtn;
    }

    @Override
    public int getItemViewType(int position) {
        // Same one-row shift as in onBindViewHolder. With the banner shown, position 0 is the
        // banner, and position 5 takes the view type of superclass item 4.
        return hasTrendingResults ? position == 0 ? BaseItem.TYPE_BANNER : super.getItemViewType(position - 1) : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // For example, 10 items plus the banner give 11 rows.
        return super.getItemCount() + (hasTrendingResults ? 1 : 0);
    }

    public void setTodayTrendingTextVisibility(boolean hasTrendingResults) {
        this.hasTrendingResults = hasTrendingResults;
        // A full refresh is needed because adding or removing the banner moves every row's
        // position.
        this.notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClickLike(BaseItem item);

        void onClickItem(BaseItem item, String itemId);
    }

    /**
     * The type parameter lets each holder bind its concrete item class, while the adapter treats
     * all holders through this common base.
     */
    public abstract static class BaseItemViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder{

        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }

    static class Close5ItemViewHolder extends BaseItemViewHolder<Close5Item>{

        private final ImageView imgMain;
        private final TextView txtPrice;
        private final View txtBadge;
        private final View viewFeatured;
        private final View staffPickBorder;
        private final ImageView likeBtn;
        private final int screenWidth;
        private final String userId;
        private OnClickListener onClickListener;
        private boolean showLikeButton;

        Close5ItemViewHolder(View view, OnClickListener onClickListener,
                        boolean showLikeButton, String userId) {
            super(view);
            this.onClickListener = onClickListener;
            this.showLikeButton = showLikeButton;
            imgMain = (ImageView) view.findViewById(R.id.item_image_view_browse);
            txtPrice = (TextView) view.findViewById(R.id.price_text_view);
            txtBadge = view.findViewById(R.id.sold_tag);
            viewFeatured = view.findViewById(R.id.staff_pick_text);
            staffPickBorder = view.findViewById(R.id.staff_pick_border);
            likeBtn = (ImageView) view.findViewById(R.id.like_btn);
            screenWidth = Utils.getScreenWidth();
            // Caps the image at half the screen width, for example 540px on a 1080px-wide screen.
            int maxHeight = screenWidth / 2;
            imgMain.setMaxHeight(maxHeight);

            likeBtn.setVisibility(showLikeButton ? View.VISIBLE : View.GONE);
            this.userId = userId;
        }

        @Override
        public void bind(final Close5Item item) {
            // The full image is sized from the screen width, and a 128-wide image is loaded as a
            // thumbnail. The placeholder shows until either one arrives.
            String imgUrl = item.getOptimizedHalfSizeImageUrl(screenWidth, 0);
            String thumbnailUrl = item.getImageUrl(128, 0);
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(itemView.getContext())
                    .load(thumbnailUrl);
            Glide.with(itemView.getContext())
                    .load(imgUrl)
                    .thumbnail(thumbnailRequest)
                    .dontAnimate()
                    .placeholder(R.drawable.drawable_image_placeholder)
                    .into(imgMain);
            txtPrice.setText(Utils.getPriceTextForViewItem(item));
            viewFeatured.setVisibility(item.featured? View.VISIBLE :View.GONE);
            staffPickBorder.setVisibility(item.featured? View.VISIBLE :View.GONE);
            txtBadge.setVisibility(item.isSold() ? View.VISIBLE : View.GONE);
            // When the like button is hidden, its icon and listener are left unset.
            if (showLikeButton) {
                likeBtn.setImageResource(item.currentUserIsWatching(userId) ? R.drawable.atom_icon_item_favorite_active :
                        R.drawable.atom_icon_item_favorite_inactive);
                likeBtn.setOnClickListener(v -> onClickListener.onClickLike(item));
            }
            // Records the adapter position at bind time. This position includes the banner offset
            // when the banner is shown.
            item.setPosition(getAdapterPosition());
            // Listeners are reassigned on every bind because holders are recycled. Each lambda
            // captures the item currently bound.
            itemView.setOnClickListener(v -> onClickListener.onClickItem(item, item.getItemId()));
        }

    }

    /**
     * Sets its click listener once, in the constructor. onClick reads the ebayAdItem field that
     * bind updates, so a recycled holder always reports the ad it last bound. The ad's url is
     * passed where listings pass their item id.
     */
    private static class EbayAdViewHolder extends BaseItemViewHolder<EbayAdItem> implements View.OnClickListener{
        private OnClickListener onClickListener;
        private CustomFontTextView priceTextView;
        private ImageView imageView;
        private EbayAdItem ebayAdItem;

        EbayAdViewHolder(View itemView, OnClickListener onClickListener) {
            super(itemView);
            this.onClickListener = onClickListener;
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            priceTextView = (CustomFontTextView) itemView.findViewById(R.id.price_text_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(EbayAdItem item) {

            Glide
                    .with(itemView.getContext())
                    .load(item.getThumbnailImageUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.drawable_image_placeholder)
                    .into(imageView);

            // The price gets only a dollar-sign prefix on String.valueOf, with no other number
            // formatting.
            priceTextView.setText(DOLLAR_SIGN.concat(String.valueOf(item.price)));
            ebayAdItem = item;
            ebayAdItem.setPosition(getAdapterPosition());
        }

        @Override
        public void onClick(View view) {
            onClickListener.onClickItem(ebayAdItem, ebayAdItem.url);
        }
    }

    /**
     * This class is not static because it reads the adapter's context to convert dp to pixels. Its
     * bind does nothing, since onBindViewHolder never binds position 0 while the banner is shown.
     */
    private class NoResultViewHolder extends BaseItemViewHolder<Close5Item>{

        private final View todayTrending;

        public NoResultViewHolder(View view) {
            super(view);
            todayTrending = view.findViewById(R.id.today_trending_text);
            View container = view.findViewById(R.id.no_results_container);
            // Sets 20dp of top padding and 12dp of bottom padding, converted to pixels for the
            // current display.
            container.setPadding(0, Utils.dpToPx(context, 20), 0, Utils.dpToPx(context, 12));
            todayTrending.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(Close5Item item) { }
    }
}
