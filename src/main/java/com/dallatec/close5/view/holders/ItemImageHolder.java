/*
 * Holder for a RecyclerView row that shows one seller and that seller's grouped items. bindData
 * fills in the seller photo, name and listing count, then lays out images by item count. A single
 * item fills a square main image and hides the four grid views. With three items, the first is the
 * main image and the rest go into grid views. Any other count hides the main image and uses the
 * grid. On a slow connection a grid image loads a 128px thumbnail first, and the Glide listeners
 * record in isThumnail which request finished last. A tap then passes that thumbnail URL to
 * OnItemClickListener only if the thumbnail finished last.
 */
package com.dallatec.close5.view.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.managers.Connectivity;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.ItemsGroupedBySeller;
import com.dallatec.close5.model.User;
import com.dallatec.close5.widget.UserImageView;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class ItemImageHolder extends RecyclerView.ViewHolder {

	public final int viewType;
	public ArrayList<ImageView> itemImg;
	public ImageView imgMain;
	public TextView txtPrice, txtListingCount;
	public UserImageView imgProfile;
	private TextView txtSellerName;
	private ItemsGroupedBySeller currentItem;
	public OnItemClickListener listener;
	/**
	 * Pixel sizes are computed once in the constructor and reused on every bind: the profile photo
	 * is 40dp square, the main image bottom margin is 6dp, and the main image height equals the
	 * screen width.
	 */
	private int profileImageWidth;
	private int screenWidth;
	private int mainImagePaddinBottom;
	/**
	 * Keyed by item index, set by setImageThumbnail: true when a thumbnail load finished, false
	 * when the full image finished.
	 */
	private SparseBooleanArray isThumnail = new SparseBooleanArray(3);

	/**
	 * full is the URL of the tapped image. thumnail is null for the main image; for a grid image
	 * it is the 128px URL or an empty string.
	 */
	public interface OnItemClickListener {
		void onItemClick(Item item, User seller, View viewImg, String full, String thumnail);
	}

	public ItemImageHolder(View itemView, int viewType, Context context) {
		super(itemView);
		this.viewType = viewType;
		this.listener = null;
		initHolder(itemView);
		screenWidth = Utils.getDisplayWidth(context);
		// applyDimension converts dp to pixels for the device density; at density 2.0, 40dp
		// becomes 80px and the 6dp margin below becomes 12px.
		profileImageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources()
				.getDisplayMetrics());
		mainImagePaddinBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
	}

	private void initHolder(View root) {
		imgProfile = (UserImageView) root.findViewById(R.id.img_item_image_main_user);
		txtSellerName = (TextView) root.findViewById(R.id.txt_item_image_main_user);
		txtListingCount = (TextView) root.findViewById(R.id.txt_item_listing_count);
		imgMain = (ImageView) root.findViewById(R.id.main_image);
		txtPrice = (TextView) root.findViewById(R.id.price_text_view);

		itemImg = new ArrayList<>();
		itemImg.add((ImageView) root.findViewById(R.id.image_11));
		itemImg.add((ImageView) root.findViewById(R.id.image_12));
		itemImg.add((ImageView) root.findViewById(R.id.image_21));
		itemImg.add((ImageView) root.findViewById(R.id.image_22));
	}

	/**
	 * Does nothing when no listener is set. The seller is read from currentItem at tap time, so it
	 * is the seller of the group bound most recently.
	 */
	private void callOnClickListener(Item item, View viewImg, String full, String thumnail) {
		if (listener != null) {
			listener.onItemClick(item, currentItem.seller, viewImg, full, thumnail);
		}
	}

	/**
	 * Must be called on each bind. It replaces currentItem, and the click lambdas read that field
	 * when tapped, so taps always refer to the group bound last.
	 */
	public void bindData(@Nonnull ItemsGroupedBySeller items, final Context context) {
		currentItem = items;
		imgProfile.setUrl(currentItem.seller.getPhoto(profileImageWidth, profileImageWidth));
		txtSellerName.setText(currentItem.seller.getDisplayName());
		txtListingCount.setText(context.getResources().getQuantityString(R.plurals.listing_count,
				currentItem.seller.itemCount.intValue(), currentItem.seller.itemCount));

			// The main image is full width and as tall as the screen is wide, which makes it
			// square; the margin changes only in the three-item case.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					screenWidth);
			lp.setMargins(0, 0, 0, 0);
			if (currentItem.items.size() == 1) {
					String fullImg = currentItem.items.get(0).getOptimizedFullSizeImageUrl(screenWidth, 0);

				// LoadImageNormal sets the view to VISIBLE, which undoes a GONE left by an earlier
				// bind of this reused holder.
				LoadImageNormal(context, 0, fullImg, imgMain);
				for (ImageView temp : itemImg)
					temp.setVisibility(View.GONE);
				imgMain.setOnClickListener(v -> {
					callOnClickListener(currentItem.items.get(0), imgMain, fullImg, null);
				});
			}
			else if (currentItem.items.size() == 3) {
				lp.setMargins(0, 0, 0, mainImagePaddinBottom);
				String fullImg = currentItem.items.get(0).getOptimizedFullSizeImageUrl(screenWidth, 0);
				imgMain.setOnClickListener(v -> {
					callOnClickListener(currentItem.items.get(0), imgMain, fullImg, null);
				});

				LoadImageNormal(context, 0, fullImg, imgMain);
				// true makes loadAllImages skip item 0, which is already in the main image.
				loadAllImages(context, true);
			} else {
				// Reached for 0, 2, or 4 or more items; all of these use the grid only.
				imgMain.setVisibility(View.GONE);
				loadAllImages(context, false);
			}
			// The layout params are applied even when the main image is hidden.
			imgMain.setLayoutParams(lp);
	}

	private void loadAllImages(Context context, boolean showingMainImage) {
		for (int i = showingMainImage ? 1 : 0; i < currentItem.items.size(); i++) {
			final Item tmpItem = currentItem.items.get(i);
			// The item index is mapped to a grid view: with the main image shown, item 1 goes to
			// view 0 and item 2 to view 1. Without it, item i goes to view i, and any index above
			// 3 is clamped to view 3.
			final ImageView tmpView = itemImg.get(Math.min(3, showingMainImage ? i - 1 : i));

			String fullImg = tmpItem.getOptimizedHalfSizeImageUrl(screenWidth, 0);
			// A 128px thumbnail URL is passed on click only if item i last recorded a thumbnail;
			// otherwise the string is empty.
			String thumnail = tmpItem.getImageUrl(128, 0);
			// The lambda can only capture effectively final locals, so i is copied here; it is the
			// item index and also the isThumnail key.
			final int slot = i;

			tmpView.setOnClickListener(v -> {
				// SparseBooleanArray.get returns false for a missing key, so an item with no
				// recorded thumbnail load passes an empty string.
				callOnClickListener(tmpItem, tmpView, fullImg, isThumnail.get(slot) ? thumnail : "");
			});

			// A fast connection loads the half-size image directly, with no listener, so nothing
			// is written to isThumnail.
			if (Connectivity.isConnectedFast(context)) {
				Log.d("isConnectedFast", " - true");
				LoadImageNormal(context, 0, fullImg, tmpView);
			}
			else {
				// The group size and item index are passed so the load listeners can write the
				// right isThumnail key.
				LoadImageWithThumbnail(context, currentItem.items.size(), 0, i, thumnail, fullImg, tmpView);
			}
		}
	}

	/**
	 * Makes the target visible, center-crops the image, and caches the source data on disk.
	 */
	private void LoadImageNormal(Context context, int placeHolder, String url, ImageView target) {
		target.setVisibility(View.VISIBLE);
		Glide.with(context)
				.load(url)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.placeholder(placeHolder)
				.into(target);
	}

	/**
	 * Glide shows the thumbnail request's result until the full image arrives. Each listener
	 * returns false, so Glide still sets the drawable on the target, and the listener only records
	 * which of the two finished.
	 */
	private void LoadImageWithThumbnail(Context context, final int imageCount, int placeHolder, final int i,
			String thumnail, String full, ImageView target) {
		target.setVisibility(View.VISIBLE);
		DrawableRequestBuilder<String> thumbnailRequest = Glide
				.with(context)
				.load(thumnail)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override public boolean onException(Exception e, String model, Target<GlideDrawable> target,
							boolean isFirstResource)
					{
						// Returning false leaves failure handling to Glide.
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model,
							Target<GlideDrawable> target,
							boolean isFromMemoryCache, boolean isFirstResource)
					{
						// The thumbnail is ready, so the key is set to true, and a tap will pass
						// the thumbnail URL.
						setImageThumbnail(true, i, imageCount);
						return false;
					}
				});

		Glide.with(context)
				.load(full)
				.dontAnimate()
				.thumbnail(thumbnailRequest)
				.placeholder(placeHolder)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override public boolean onException(Exception e, String model, Target<GlideDrawable> target,
							boolean isFirstResource)
					{
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model,
							Target<GlideDrawable> target,
							boolean isFromMemoryCache, boolean isFirstResource)
					{
						// The full image is ready, so the key is set to false, and later taps pass
						// an empty thumbnail string.
						setImageThumbnail(false, i, imageCount);
						return false;
					}
				})
				.into(target);
	}

	/**
	 * Slot mapping: the key is the item index i.
	 * Appending to an existing key overwrites its value.
	 */
	private void setImageThumbnail(boolean in, int i, int size) {
		// For size 1 the key is forced to 0. In the other branch both paths store under i, so the
		// key is the item index.
		if (size == 1) {
			isThumnail.append(0, in);
		} else {
			if (i == (0)) {
				isThumnail.append(0, in);
			} else {
				isThumnail.append(i, in);
			}
		}
	}

	/**
	 * Glide.clear cancels any pending load on each of the four grid views and frees its resource.
	 * The main image's request is not cleared here.
	 */
	public void clearGlideRequest() {
		for (ImageView item : itemImg) {
			Glide.clear(item);
		}
	}
}
