/*
 * Binds one RecyclerView cell to one of four kinds of content: a Close5Item listing, a top-seller
 * UserInfo, a Category, or an EBayItem partner listing. Each kind has its own set method, which
 * fills whichever optional views the layout has and wires click handlers. Every click first
 * dispatches a Google-tracker event through the injected EventCourier, using the screen,
 * moduleIndex and itemIndex fields, and then opens a detail, profile, search or web page. Partner
 * listings open in a Chrome Custom Tab whose session comes from a helper bound in the constructor
 * and unbound on detach. Binding a partner listing can also fire an impression request on IO
 * schedulers.
 */
package com.dallatec.close5.ui.discoverynew;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.broadcastreceiver.CloseBayGABroadcastReceiver;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.EBayItem;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.ItemService;
import com.dallatec.close5.ui.discoverynew.topseller.UserInfo;
import com.dallatec.close5.ui.infrastucture.ChromeCustomTabsHelper;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.dallatec.close5.ui.search.AboutListingDialogActivity;
import com.dallatec.close5.ui.search.SearchResultActivity;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The view fields may be null because different module layouts omit some of them, so each set
 * method checks a view before using it.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Passed to trackShowItem by partner-listing clicks; getModuleType maps it to module type "7"
	 * instead of moduleIndex.
	 */
	public static final String MOD_SIM_EBAY_ITEMS = "MOD_SIM_EBAY_ITEMS";//modulename
	/**
	 * Publisher, tool and campaign ids sent unchanged with every impression request in
	 * trackEPNImpressions.
	 */
	public static final String CLOSEBAY_PUB = "5575245887";
	public static final String CLOSEBAY_TOOLID = "11006";
	public static final String CLOSEBAY_CAMPID = "5338057172";
	
	public View view;
    public int moduleIndex;
    public String screen;
    private String moduleName;
    /**
     * trackEPNImpressions fires an impression only when the new position is greater than the one
     * bound before it on this holder. For example, binding 3 then 5 fires, but 5 then 2 does not.
     * Both start at 0, so a first bind at position 0 fires nothing.
     */
    private int lastEbayItemPos = 0;
    private int currentEbayItemPos = 0;
    public ImageView imageView;
    public CustomFontTextView textView;
    public ImageView sellerAvatar;
    public CustomFontTextView sellerName;
    public CustomFontTextView initial;

    /**
     * These three services are filled by field injection in the constructor and are null until
     * that call returns.
     */
    @Inject
    EventCourier eventCourier;

    @Inject
    EbayCloseBayEPNService ebayCloseBayEPNService;
    
    @Inject
    ItemService itemService;

	/**
	 * itemListener reads this field at click time, so a recycled holder opens the item from its
	 * latest setItem call.
	 */
	private Close5Item item;
    /**
     * Zero-based position of the bound entry; the tracking methods report it one-based.
     */
    public int itemIndex;
    
    /**
     * Shared by the price label and the image. Passing null to trackShowItem makes the module type
     * fall back to moduleIndex.
     */
    private final View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            trackShowItem(null);
            ItemDetailActivity.startActivity(textView.getContext(), null, item.getItemId());
        }
    };
    
    private ChromeCustomTabsHelper customTabsHelper;
    /**
     * The view's context must be an Activity, because the custom tabs helper is built with a cast
     * that otherwise throws ClassCastException.
     */
    public ItemViewHolder(String screen,int moduleIndex, View view) {
        super(view);
        Close5Application.getApp().getDataComponents().inject(this);
        this.view = view;
        this.customTabsHelper = new ChromeCustomTabsHelper((Activity)view.getContext());
        // Bound up front so that a session exists when onEbayAdClicked asks the helper for one.
        customTabsHelper.bind();
        this.moduleIndex = moduleIndex;
        this.screen = screen;
        this.imageView = (ImageView) view.findViewById(R.id.img);
        this.textView = (CustomFontTextView) view.findViewById(R.id.header);
        this.sellerAvatar = (ImageView) view.findViewById(R.id.avatar);
        this.sellerName = (CustomFontTextView) view.findViewById(R.id.name);
        this.initial = (CustomFontTextView) view.findViewById(R.id.initial);

        // Only detach does work. The attach callback is empty, so reattaching the view does not
        // bind the helper again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            	customTabsHelper.unbind();
            }
        });
    }
    
    /**
     * Price -1 shows "Best Offer", 0 shows "Free", and any other value is prefixed with a dollar
     * sign, so 25 gives "$25".
     */
    public void setItem(Close5Item item, int imageWidth, int index, String moduleName) {
        this.itemIndex = index;
        this.item = item;
        this.moduleName = moduleName;
        if(textView != null) {
            if(item.price == -1) {
                textView.setText("Best Offer");
            } else if(item.price == 0){
            	textView.setText("Free");
            } else {
                textView.setText("$"+item.price);
            }

            textView.setOnClickListener(itemListener);
        }
        if(imageView != null) {
            int screenWidth = Utils.getScreenWidth();
            // The half-size URL, computed from the full screen width, is the final image in both
            // branches below.
            String fallbackUrl = item.getOptimizedHalfSizeImageUrl(screenWidth, 0);
            // Cells wider than 200 px load the half-size URL directly with a cross-fade. Narrower
            // ones first show a thumbnail sized to imageWidth, then swap to the half-size image
            // without animation; for example, imageWidth 150 loads both URLs.
            if (imageWidth > 200) {
                Glide.with(imageView.getContext()).load(fallbackUrl)
                        .crossFade()
                        .placeholder(R.drawable.drawable_image_placeholder)
                        .into(imageView);
            }else{
                String thumbnail = item.getImageUrl(imageWidth, 0);
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(itemView.getContext())
                        .load(thumbnail);
                Glide.with(imageView.getContext()).load(fallbackUrl)
                        .thumbnail(thumbnailRequest)
                        .dontAnimate()
                        .placeholder(R.drawable.drawable_image_placeholder)
                        .into(imageView);
            }
            imageView.setOnClickListener(itemListener);
        }
		// The seller name is clickable only when owner, name and userId all exist. Otherwise its
		// text and listener are cleared, so a recycled holder does not show the previous seller.
		if (sellerName != null && item.owner!=null && item.owner.name != null && item.owner.userId!=null) {
			sellerName.setText(item.owner.name);
			sellerName.setOnClickListener(v -> {
				trackShowItem(null);
				UserProfileActivity.startActivity(sellerName.getContext(), null, null,item.owner.userId);
			});
		} else if (sellerName != null) {
			sellerName.setText(null);
			sellerName.setOnClickListener(null);
		}

		// The photo is loaded only if its string form passes Utils.isValidURL, but the click
		// listener is set whenever mediumPhoto is non-null.
		if (sellerAvatar != null && item.owner!=null && item.owner.mediumPhoto != null) {
			if(Utils.isValidURL(String.valueOf(item.owner.mediumPhoto)))
			Glide.with(sellerAvatar.getContext()).load(item.owner.mediumPhoto)
					.bitmapTransform(new CropCircleTransformation(sellerAvatar.getContext()))
					.into(sellerAvatar);
			sellerAvatar.setOnClickListener(v -> {
				trackShowItem(null);
				UserProfileActivity.startActivity(sellerName.getContext(), null, null,item.owner.userId);
			});
		} else if (sellerAvatar != null) {
			// Clearing the pending Glide request keeps a late load from an earlier bind out of
			// this view.
			Glide.clear(sellerAvatar);
			sellerAvatar.setImageDrawable(null);
			sellerAvatar.setOnClickListener(null);
		}
		
		// substring takes the first letter of the owner's name and throws on an empty name. The
		// text is left as it was when no owner name exists.
		if (initial != null && item.owner!=null && item.owner.name != null) {
			initial.setText(item.owner.name.substring(0, 1).toUpperCase());
		}
    }
    
	/**
	 * Builds a "ViewItem" event categorised by screen. Dimension 171 gets getModuleType's result
	 * and dimension 126 gets the one-based position, so itemIndex 0 sends "1".
	 */
	private void trackShowItem(String mod_sim_ebay_items) {
		final DispatchedEvent.Builder builder = DispatchedEvent
	            .withGoogleTracker("ViewItem")
	            .addCategory(screen);
	    	
	    builder.addAction("ViewItem");
	    builder.appendDimension(171,getModuleType(mod_sim_ebay_items));
	    builder.appendDimension(126, "" + (itemIndex+1));

	    eventCourier.dispatchEvent(builder.build());
			
	}
	@NonNull
	private String getModuleType(String mod_sim_ebay_items) {
		String module_type;
		if (mod_sim_ebay_items != null) {
			switch(mod_sim_ebay_items){
				case MOD_SIM_EBAY_ITEMS:
					module_type = "7";
					break;
				default:
					module_type = "" + moduleIndex;
					break;
			}
		} else {
			module_type = "" + moduleIndex;
		}
		return module_type;
	}
	
	
	/**
	 * Same shape as trackShowItem, but the event is named "AdSellerProfile" and always reports
	 * moduleIndex as the module type.
	 */
	private void trackShowUser() {
		final DispatchedEvent.Builder builder = DispatchedEvent
                .withGoogleTracker("AdSellerProfile")
                .addCategory(screen);
	    	
	    builder.addAction("AdSellerProfile");
	    builder.appendDimension(171, moduleIndex+"");
	    builder.appendDimension(126, "" + (itemIndex+1));

	    eventCourier.dispatchEvent(builder.build());
			
	}

	/**
	 * R.id.view and R.id.button are used without null checks, so the layout must contain both.
	 * Each one tracks the click and then opens the profile for user.userId.
	 */
	public void setUser(UserInfo user, int position) {
        this.itemIndex = position;
        View linearView = view.findViewById(R.id.view);
        linearView.setOnClickListener(v -> {
            trackShowUser();
            UserProfileActivity.startActivity(view.getContext(), null, null, user.userId);
        });

		if (textView != null) {
			textView.setText("24 listings");
		}

		if (sellerName != null) {
			sellerName.setText(user.name);
		}

		// String.valueOf turns a null photo into the text "null" before the URL check.
		if (sellerAvatar != null && Utils.isValidURL(String.valueOf(user.photo))) {
			Glide.with(sellerAvatar.getContext())
					.load(user.photo)
					.bitmapTransform(new CropCircleTransformation(sellerAvatar.getContext()))
					.into(sellerAvatar);
		}

		if (initial != null) {
			// Unlike setItem, this line has no guard, so user.name must be non-null and non-empty.
			initial.setText(user.name.substring(0, 1).toUpperCase());
		}
        CustomFontTextView user_button =  (CustomFontTextView)view.findViewById(R.id.button);
        user_button.setOnClickListener(v -> {
            trackShowUser();
            UserProfileActivity.startActivity(view.getContext(), null, null, user.userId);
        });
	}

	/**
	 * A click tracks "ViewItem" with moduleIndex as the module type, then sends a separate
	 * "Search" event labelled "SearchByCategory", then opens SearchResultActivity with the
	 * category parcelled under the key "category".
	 */
	public void setCategory(Category category,int position) {
        this.itemIndex = position;
		if (textView != null) {
			textView.setText(category.name);
			textView.setOnClickListener(v -> {
				trackShowItem(null);
				DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("Search")
						.addCategory("Homepage").addLabel("SearchByCategory");
				eventCourier.dispatchEvent(builder.build());
				Intent resultActivity = new Intent(view.getContext(), SearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("category",category);
				resultActivity.putExtras(bundle);
				view.getContext().startActivity(resultActivity);
			});
		}
		if (imageView != null) {
			// Loads the image map entry keyed "240", so category.image must be non-null.
			Glide.with(imageView.getContext()).load(category.image.get("240"))
					.dontAnimate()
					.placeholder(R.drawable.drawable_image_placeholder)
					.into(imageView);
		}
	}

    /**
     * Uses the same price rules as setItem. Both clicks report module type "7" and open
     * itm.itemWebUrl in a custom tab, and the impression check runs on every bind.
     */
    public void setEbayItem(EBayItem itm, int position) {
		this.itemIndex = position;
        if(textView != null){

            if(itm.price == -1) {
            	textView.setText("Best Offer");
			} else if(itm.price == 0){
				textView.setText("Free");
			} else {
                textView.setText("$"+itm.price);
            }
            textView.setOnClickListener(view -> {
                trackShowItem(MOD_SIM_EBAY_ITEMS);
                // itemIndex is read at click time, so it reflects the latest bind of this holder.
                onEbayAdClicked(imageView.getContext(), itm.ebid, itm.itemWebUrl,itemIndex);
            });
        }
        if(imageView != null) {
            String fallbackUrl = itm.image;
            Glide.with(imageView.getContext()).load(fallbackUrl).crossFade()
                    .placeholder(R.drawable.drawable_image_placeholder).into(imageView);

            imageView.setOnClickListener(view -> {
                trackShowItem(MOD_SIM_EBAY_ITEMS);
                onEbayAdClicked(imageView.getContext(), itm.ebid, itm.itemWebUrl,itemIndex);
            });
        }


        trackEPNImpressions(position);
    }

	private void trackEPNImpressions(int position) {
		lastEbayItemPos = currentEbayItemPos;
		currentEbayItemPos = position;
		if(currentEbayItemPos > lastEbayItemPos) {
			//Send impression
			ebayCloseBayEPNService.fireImpressionForEbayAd(CLOSEBAY_PUB, CLOSEBAY_TOOLID, CLOSEBAY_CAMPID, UUID.randomUUID().toString())
			.compose(RxHelpers.IOAndIOSchedulers())
                    .subscribe(aVoid -> Log.d("sendImpressionToEbay", "sendImpressionToEbay"), throwable -> Crittercism.logHandledException(throwable));

		}

	}

	/**
	 * The tab uses the helper's session, hides the URL bar and shows the page title. Share and
	 * about-listing menu items are always added, while the open-in-app item is added only when
	 * Utils.isEbayAppInstalled returns true.
	 */
	private void onEbayAdClicked(Context context, String ebayItemId, String webUrl,int position) {
		Uri uri = Uri.parse(webUrl);
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsHelper.getSession(null));
		builder.enableUrlBarHiding();
		builder.setShowTitle(true);
		builder.addMenuItem(context.getString(R.string.share_via), createPendingShareIntent(context, webUrl));
		builder.addMenuItem(context.getString(R.string.about_ebay_listing_title), createDialogIntent(context));

		if (Utils.isEbayAppInstalled(context)) {
			builder.addMenuItem(context.getString(R.string.open_in_ebay), createPendingOpenInEbayIntent(context, ebayItemId, webUrl));
		}
		CustomTabsIntent customTabsIntent = builder.build();
		customTabsIntent.launchUrl(context, uri);

	}

	/**
	 * The web URL is URL-encoded into the deep link's referrer parameter. The deep link is not
	 * started directly: it travels as an extra in a broadcast to CloseBayGABroadcastReceiver
	 * tagged TYPE_OPEN_EBAY.
	 */
	private PendingIntent createPendingOpenInEbayIntent(Context context, String ebayItemId, String webUrl) {
		String encodedUrl = null;
		try {
			encodedUrl = URLEncoder.encode(webUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String ebayItemUrl = "ebay://link/?nav=item.view&id=" + ebayItemId + "&referrer=" + encodedUrl;
		Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ebayItemUrl));

		Intent broadcastIntent = new Intent(context, CloseBayGABroadcastReceiver.class);
		broadcastIntent.setAction("com.dallatec.close5.intent.CLOSEBAY_INTENT");
		broadcastIntent.putExtra("EXTRA_CHROME_TYPE", "TYPE_OPEN_EBAY");
		broadcastIntent.putExtra("EXTRA_CHROME_PENDING_INTENT", actionIntent);

		// Request codes 100 and 200 keep the open and share PendingIntents apart.
		// FLAG_UPDATE_CURRENT overwrites the extras of an existing one with the same code, so the
		// latest click's link is used.
		return PendingIntent.getBroadcast(context, 100, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}


	/**
	 * Wraps a plain-text share of the URL and sends it by the same broadcast route, tagged
	 * TYPE_SHARE_EBAY.
	 */
	private PendingIntent createPendingShareIntent(Context context, String webUrl){
		Intent actionIntent = new Intent(Intent.ACTION_SEND);
		actionIntent.setType("text/plain");
		actionIntent.putExtra(Intent.EXTRA_TEXT, webUrl);

		Intent broadcastIntent = new Intent(context, CloseBayGABroadcastReceiver.class);
		broadcastIntent.setAction("com.dallatec.close5.intent.CLOSEBAY_INTENT");
		broadcastIntent.putExtra("EXTRA_CHROME_TYPE", "TYPE_SHARE_EBAY");
		broadcastIntent.putExtra("EXTRA_CHROME_PENDING_INTENT", actionIntent);

		return PendingIntent.getBroadcast(context, 200, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Opens AboutListingDialogActivity directly as an activity PendingIntent, with no broadcast
	 * and no extras.
	 */
	private PendingIntent createDialogIntent(Context context){
		Intent actionIntent = new Intent(context, AboutListingDialogActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, actionIntent, 0);

		return pendingIntent;
	}

}
