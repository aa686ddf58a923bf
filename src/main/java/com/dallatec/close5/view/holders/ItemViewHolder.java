/*
 * RecyclerView holder for one item tile or row: the image, status text, price, sold tag, watch
 * icon, and owner-only removed and action controls. The constructor binds the views and computes a
 * half-screen image size, plus a small corner radius below KITKAT_WATCH. FillUI runs on every bind
 * and sends all taps to the ItemClicksCallback given at construction. Optional views are
 * null-checked, so layouts without them still bind.
 */
package com.dallatec.close5.view.holders;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.image.RoundedCornersTransformation;
import com.dallatec.close5.model.Item;

public class ItemViewHolder extends RecyclerView.ViewHolder {

	private ImageView itemImageView;
	private TextView priceTextView;
	private TextView statusTextView;
	private ImageView actionButton;
	private ImageView iconWatchItem;
	private ImageView soldTag;
	private ImageView itemRemovedIcon;
	private String userId;
	private ItemClicksCallback clicksCallback;
	private Item item;
	private int itemWidth = 0, roundCorner = 0;


	public ItemViewHolder(final View itemView, final String userId, ItemClicksCallback clickCallback) {
		super(itemView);
		BindUI();
		this.userId = userId;
		this.clicksCallback = clickCallback;
		// Half the screen width in pixels, for example 1080 becomes 540; this is used as the image
		// size unless the callback asks for the row layout.
		itemWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels / 2;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
			// density is cast to int before doubling, so density 1.5 gives 1 * 2 = 2px. From API
			// 20 up, roundCorner stays 0.
			roundCorner = (int) itemView.getContext().getResources().getDisplayMetrics().density * 2;
		}
	}

	private void BindUI() {
		itemImageView = (ImageView) itemView.findViewById(R.id.item_image_view);
		statusTextView = (TextView)itemView.findViewById(R.id.status_text_view);
		actionButton = ((ImageView)itemView.findViewById(R.id.item_row_button));
		priceTextView = (TextView)itemView.findViewById(R.id.price_text_view);
		soldTag = (ImageView) itemView.findViewById(R.id.sold_tag);
		iconWatchItem = (ImageView) itemView.findViewById(R.id.watch_icon);
		itemRemovedIcon = (ImageView) itemView.findViewById(R.id.icon_removed);

		CardView cardView = (CardView) itemView.findViewById(R.id.cardview);
		// Corner overlap prevention is turned off only on older APIs, and only if the layout has a
		// CardView.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
			if (cardView != null) {
				cardView.setPreventCornerOverlap(false);
			}
		}

	}

	public void FillUI(final Item itemToShow, boolean isUserItems) {
		item = itemToShow;
		// Clearing the old drawable keeps a recycled view from showing the previous item's image
		// while Glide loads the new one.
		itemImageView.setImageDrawable(null);
		itemImageView.setVisibility(View.VISIBLE);

		int imageSize = itemWidth;
		if (clicksCallback.isRowlayout()) {
			// The row layout uses a fixed 60dp image instead of half the screen width.
			imageSize = (int) Utils.convertDpToPixel(60);
		}
		String imageUrl = item.getImageUrl(imageSize, 0);

		Glide.with(itemView.getContext())
				.load(Utils.isValidURL(imageUrl) ? imageUrl : Integer.valueOf(R.drawable.drawable_image_placeholder))
				.override(imageSize, imageSize)
				.bitmapTransform(new RoundedCornersTransformation(itemView.getContext(),
						roundCorner,
						1))
				.placeholder(R.drawable.drawable_image_placeholder)
				.into(itemImageView);

		if(statusTextView != null) {
			statusTextView.setVisibility(View.VISIBLE);
			// For items owned by userId, contentButtonAndTextView may overwrite this text.
			statusTextView.setText(item.buyingViewTitle(userId, item.owner));
		}

		if(soldTag != null){
			if(item.isSold()){
				soldTag.setVisibility(View.VISIBLE);
			} else {
				soldTag.setVisibility(View.GONE);
			}
		}

		if (priceTextView != null) {
			priceTextView.setText(Utils.getPriceTextForViewItem(item));
		}

		// This branch uses the watch icon without a null check. The icon shows the active or
		// inactive state from currentUserIsWatching and reports taps to onClickWatchItem.
		if(isUserItems){
			iconWatchItem.setVisibility(View.VISIBLE);
			iconWatchItem.setOnClickListener(v -> clicksCallback.onClickWatchItem(item));

			if(item.currentUserIsWatching(userId)) {
				iconWatchItem.setImageResource(R.drawable.atom_icon_item_favorite_active);
			} else {
				iconWatchItem.setImageResource(R.drawable.atom_icon_item_favorite_inactive);
			}
		} else if(iconWatchItem != null) {
			iconWatchItem.setVisibility(View.GONE);
		}

		// The lambda reads the field item at tap time, so a rebound holder reports its current
		// item; removed items go to onClickRemovedItem instead.
		itemView.setOnClickListener(v -> {
							if(item.isRemoved()) {
								clicksCallback.onClickRemovedItem(item);
							} else {
								clicksCallback.onClickItem(item);
							}
						}
		);

		// The owner controls are set only when the status view exists.
		if (item.isOwner(userId)) {
			if (statusTextView != null) {
				contentButtonAndTextView(item);
			}
		}

	}

	/**
	 * Does nothing when the state is null or empty. A removed item gets HTML status text, a
	 * visible removed icon, and a clickable close button that calls onClickDeleteItem. Any other
	 * item hides the removed icon and shows a non-clickable next icon.
	 */
	private void contentButtonAndTextView(final Item item) {
		if (item.getState() != null && !item.getState().isEmpty()) {
			if (item.isRemoved()) {
				statusTextView.setText(Html.fromHtml(itemView.getContext().getString(R.string.item_row_removed_item)));
				statusTextView.setOnClickListener(v -> clicksCallback.onClickRemovedItem(item));
				itemRemovedIcon.setVisibility(View.VISIBLE);

				actionButton.setImageResource(R.drawable.atom_icon_profile_close);
				actionButton.setClickable(true);
				actionButton.setOnClickListener(v -> clicksCallback.onClickDeleteItem(item));

			} else {
				statusTextView.setOnClickListener(v -> clicksCallback.onClickItem(item));
				itemRemovedIcon.setVisibility(View.GONE);
				actionButton.setImageResource(R.drawable.atom_icon_profile_next);
				actionButton.setClickable(false);
			}
		}
	}

	/**
	 * isRowlayout is queried on every FillUI to choose the image size; the other methods receive
	 * the bound item when a view is tapped.
	 */
	public interface ItemClicksCallback{
		void onClickItem(Item item);
		void onClickRemovedItem(Item item);
		void onClickDeleteItem(Item item);
		void onClickWatchItem(Item item);
		boolean isRowlayout();
	}
}
