/*
 * Builds an artificial Android back stack of activity intents, either from a push-notification
 * bundle or from direct calls, and hands it out as a PendingIntent or launches it at once. Callers
 * start with with(context), which creates a Builder; the Builder creates one SyntheticStack that
 * injects its HTTP client and JSON mapper and then creates the shared TaskStackBuilder. Each
 * chained Builder call appends intents to that one TaskStackBuilder, so getPendingIntent or
 * launchActivities has to come last. The offer and item-comment paths fetch the item over HTTP
 * synchronously before adding their intents.
 */
package com.dallatec.close5.service.notification.component;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.ItemCommentsActivity;
import com.dallatec.close5.activity.MainActivity;
import com.dallatec.close5.activity.TransactionActivity;
import com.dallatec.close5.activity.UserProfileActivity;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.data.UserService;
import com.dallatec.close5.model.Item;
import com.dallatec.close5.model.StackType;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SyntheticStack {
	public static final String USER_ID = "userId";
	public static final String MESSAGE = "message";
	public static final String REFERENCE = "ref";
	public static final String ACTION = "action";
	public static final String COMMENTED = "commented";
	public static final String ITEMS = "items";

	@Inject
	UserService userService;
	@Inject
	ObjectMapper mapper;
	@Inject
	OkHttpClient client;

	private TaskStackBuilder builder;
	private Context context;
	/**
	 * Injection runs before the TaskStackBuilder is created, and every build method runs after the
	 * constructor, so client and mapper are set before any fetch uses them.
	 */
	private SyntheticStack(Context context) {
		this.context = context;
		Close5Application.getApp().getDataComponents().inject(this);
		builder = TaskStackBuilder.create(context);
	}

	/**
	 * Dispatches on the "ref" value. Any type other than Offer, Item or Followed adds no intent,
	 * which leaves the builder empty for that call.
	 */
	private void fromNotification(final Bundle bundle) {
		StackType type = StackType.typeFrom(bundle.getString(REFERENCE));
		if (type == StackType.Offer) {
			buildTransactionStack(bundle);

		} else if (type == StackType.Item) {
			buildItemCommentStack(bundle);

		} else if (type == StackType.Followed) {
			buildUserProfileStack(bundle.getString(USER_ID));
		}
	}

	/**
	 * Passes only the item id to the detail screen, while the comment path passes a fully fetched
	 * Item.
	 */
	private void buildItemDetailStack(String itemId) {
		Intent item = new Intent(context, ItemDetailActivity.class);
		item.putExtra("itemId", itemId);
		builder.addParentStack(MainActivity.class);
        builder.addNextIntentWithParentStack(item);
	}
	
	private void buildInviteStack() {
		Intent invite = new Intent(context, InviteActivity.class);
        builder.addNextIntentWithParentStack(invite);
	}

	private void buildUserProfileStack(String userId) {
		long now = System.currentTimeMillis();
		Intent userProfile = new Intent(context, UserProfileActivity.class);
		userProfile.putExtra("user_id", userId);
		// The timestamp suffix gives every profile intent a different action. Intents that differ
		// only in extras count as equal when matching PendingIntents, so this keeps separate
		// notifications apart.
		userProfile.setAction(ACTION+String.valueOf(now));
		builder.addParentStack(MainActivity.class);
        builder.addNextIntentWithParentStack(userProfile);
	}

	/**
	 * Reads "itemId" from the bundle, so itemId "42" becomes the route "items/42". If the fetch or
	 * the parse throws IOException, only MainActivity is pushed.
	 */
	private void buildTransactionStack(final Bundle bundle) {
		String itemId = bundle.getString("itemId");
		try {

			Request request = generateRequest(String.format("%s/%s", ITEMS, itemId)).build();
			Response response = client.newCall(request).execute();
            Intent transaction = new Intent(context, TransactionActivity.class);
			Item item = mapper.readValue(response.body().bytes(), Item.class);
            item.splitLocationValue();
            transaction.putExtra("item", item);
			String buyerId =  bundle.getString("buyerId");
			transaction.putExtra("buyer_id_key",buyerId);
			transaction.putExtra("nav_item_key", 1);
			// The category (keyed on itemId) and the action (keyed on buyerId) make each offer
			// intent distinct from the others.
			transaction.addCategory("com.dallatec.close5.offer."+itemId);
			transaction.setAction(ACTION+buyerId);
			builder.addParentStack(TransactionActivity.class);
			builder.addNextIntent(transaction);
			
		} catch (IOException e) {
			Intent main = new Intent(context, MainActivity.class);
			builder.addNextIntent(main);
		}
	}

	/**
	 * Joins the fixed base URL and the route with a slash, so "items/42" becomes the base followed
	 * by "/items/42".
	 */
	private Request.Builder generateRequest(String route) {
		return new Request.Builder()
                .get()
                .url(String.format("%s/%s", "https://api.marketplace.example", route));
	}

	/**
	 * When the message contains "commented", the detail screen goes under the comments screen, so
	 * Back from the comments lands on the item. Other messages get the detail screen only. A null
	 * item falls back to MainActivity.
	 */
	private void buildItemCommentStack(final Bundle bundle) {
		long now = System.currentTimeMillis();
		String itemId = bundle.getString("itemId");
		Item item = getItem(itemId);
		if (item != null){
			String message = bundle.getString(MESSAGE);
			if (message != null && message.contains(COMMENTED)){
				Intent comments = new Intent(context, ItemCommentsActivity.class);
				Intent detail = new Intent(context, ItemDetailActivity.class);
				detail.putExtra("item", item);
				builder.addNextIntentWithParentStack(detail);
				comments.putExtra("item", item);
				comments.setAction(ACTION+String.valueOf(now));
				builder.addNextIntent(comments);
			}else{
				Intent intent = new Intent(context, ItemDetailActivity.class);
				intent.putExtra("item", item);
				builder.addNextIntentWithParentStack(intent);
			}
		}else{
			Intent main = new Intent(context, MainActivity.class);
			builder.addNextIntent(main);
		}
	}
	
	/**
	 * Returns null instead of throwing when the request or the parse fails. buildItemCommentStack
	 * relies on that null to pick its fallback.
	 */
	private Item getItem(String itemId) {
		Item item = null;
		try {
			Request request = generateRequest(String.format("%s/%s", ITEMS, itemId)).build();
			Response response = client.newCall(request).execute();
			item = mapper.readValue(response.body().bytes(), Item.class);
            item.splitLocationValue();
        } catch (IOException e) {
			item = null;
		}
		return item;
	}
	
	public static Builder with(Context context) {
		return new Builder(context);
	}

	/**
	 * Each mutator returns this so calls can chain. All of them add to the same generator's
	 * TaskStackBuilder.
	 */
	public static final class Builder {

		private SyntheticStack generator;

		public Builder(Context context) {
			generator = new SyntheticStack(context);
		}

		public Builder fromNotification(Bundle bundle) {
			generator.fromNotification(bundle);
			return this;
		}

		public Builder withItem(String itemId) {
			generator.buildItemDetailStack(itemId);
			return this;
		}

		public Builder withUserId(String userId) {
			generator.buildUserProfileStack(userId);
			return this;
		}

		public Builder buildInviteStack(){
			generator.buildInviteStack();
			return this;
		}
		
		public PendingIntent getPendingIntent(int flags){
			// The request code is always 0, so the caller's flags, together with the distinct
			// actions and categories above, decide whether an existing PendingIntent is reused or
			// updated.
			return generator.builder.getPendingIntent(0, flags);
		}
		
		public void launchActivities(){
			generator.builder.startActivities();
		}
	}
}
