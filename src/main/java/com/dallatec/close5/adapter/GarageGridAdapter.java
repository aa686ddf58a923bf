/*
 * Shows a user's garage items in a RecyclerView as a grid of fixed-size square tiles. Positions
 * below the limit are regular item tiles, and any later position becomes a "more" tile.
 * getItemViewType and onBindViewHolder both split on mLimit, so onCreateViewHolder builds exactly
 * the holder class that onBindViewHolder later casts to. Both holder types forward taps to the
 * GarageItemClickListener held by the adapter. Each holder keeps the listener it was built with,
 * so setGarageItemListener must be called before holders are created. setItems replaces the whole
 * list and redraws, while setCount only stores the total shown on the more tile for later binds.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.image.ImageUtility;
import com.dallatec.close5.image.RoundedTransformation;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.widget.ExtraItemView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class GarageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; they only need to differ from each other.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_MORE = 2;

    private LayoutInflater mInflater;
    private ArrayList<Item> mAllItems;
    private String mUserId;
    /**
     * Total drawn on the more tile; set by setCount and read only when a more tile is bound.
     */
    private int mCount;
    /**
     * First position that becomes a more tile; for example, a limit of 5 with 6 items gives item
     * tiles at 0–4 and a more tile at 5.
     */
    private int mLimit;
    /**
     * Tile side in pixels, also used as the requested image size and as the image width on older
     * devices.
     */
    private int mItemDimen;
    private int mCornerRad;
    private Context mContext;
    private GarageItemClickListener mListener;

    public interface GarageItemClickListener {
        void onItemClicked(int position);
        void onFooterClicked();
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ExtraItemView mImageView;
        private GarageItemClickListener listener;

        public MoreViewHolder(View v, GarageItemClickListener listener) {
            super(v);
            this.mImageView = (ExtraItemView) v.findViewById(R.id.item_image);
            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFooterClicked();
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Adapter position from the last bind, reported to the listener on click.
         */
        private int pos;
        public ImageView imgMain;
        public TextView txtPrice;
        public TextView txtBadge;
        private GarageItemClickListener listener;

        public ViewHolder(View v, GarageItemClickListener listener, int itemDimen) {
            super(v);
            imgMain = (ImageView) v.findViewById(R.id.item_image_view_browse);
            txtPrice = (TextView) v.findViewById(R.id.price_text_view);
            txtBadge = (TextView) v.findViewById(R.id.badge_text_view);

            this.listener = listener;
            v.setOnClickListener(this);

            // Below Lollipop the image width is fixed to the tile size by editing its
            // RelativeLayout params in place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) imgMain.getLayoutParams();
                ivParams.width = itemDimen;
            }
        }

        public void setPosition(int idx) {
            this.pos = idx;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(pos);
            }
        }
    }

    public GarageGridAdapter(Context context, String userId, int limit) {
        this.mInflater = LayoutInflater.from(context);
        this.mAllItems = new ArrayList<>();

        // 116dp and 7dp are converted with the screen density, so at density 2.0 tiles are 232px
        // and corners 14px.
        this.mItemDimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 116, context.getResources().getDisplayMetrics());
        this.mCornerRad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        this.mUserId = userId;
        this.mLimit = limit;
        this.mCount = 0;
        mContext = context;
    }

    public Item getItem(int itemIdx) {
        return mAllItems.get(itemIdx);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't show until
     * setItems runs again.
     */
    public void setItems(ArrayList<Item> items) {
        mAllItems.clear();
        mAllItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setGarageItemListener(GarageItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View v = mInflater.inflate(R.layout.item_garage_image, parent, false);
            return new ViewHolder(v, this.mListener, this.mItemDimen);
        } else {
            View v = mInflater.inflate(R.layout.item_more, parent, false);
            return new MoreViewHolder(v, this.mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both branches read the item at this position, so a more tile shows that item's image
        // under the count.
        Item item = mAllItems.get(position);
        String imgUrl = item.getImageUrl(mItemDimen, 0);

        // Same test as getItemViewType, so the cast below matches the holder created for this
        // position.
        if (position < mLimit) {
            ViewHolder vh = (ViewHolder) holder;
            vh.setPosition(position);
            ImageUtility.getInstance().loadImage(imgUrl, ImageUtility.IMAGE_TYPE.URL, R.drawable.drawable_image_placeholder, mItemDimen, mItemDimen, mCornerRad, vh.imgMain);
            vh.txtPrice.setText(item.getPriceTextForViewItem(mUserId));
            vh.txtBadge.setVisibility(item.isSold()? View.VISIBLE : View.INVISIBLE);
        } else {
            MoreViewHolder vh = (MoreViewHolder) holder;
            vh.mImageView.setItemCounts(mCount);
            // The more tile loads through Picasso into the view acting as a Target, resized to the
            // tile and rounded, while normal tiles go through ImageUtility.
            Picasso.with(mContext).load(imgUrl)
                    .resize(mItemDimen, mItemDimen)
                    .transform(new RoundedTransformation(mCornerRad, 0))
                    .into((Target) vh.mImageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((position < mLimit)? TYPE_NORMAL : TYPE_MORE);
    }

    @Override
    public int getItemCount() {
        return mAllItems.size();
    }

}
