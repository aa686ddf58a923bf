/*
 * Builds an Android back stack of activity intents so a screen opened from a notification has
 * parent screens to return to. withContext makes a ContextBuilder, which owns one SyntheticStack
 * and its TaskStackBuilder. Each with/build call appends intents to that shared builder, so the
 * calls must come before getPendingIntent or launchActivities. getItem loads an item over HTTP
 * with the injected OkHttpClient and ObjectMapper.
 */
package com.dallatec.close5.notification.component;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.dallatec.close5.ApiConstants;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.StackType;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.ui.itemdetail.ItemDetailActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.ui.profile.UserProfileActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Generates a synthetic activity stack, e.g. for launching screens from notifications.
 */
public final class SyntheticStack {

  public static final String ITEMS = "items";
  public static final String ACTION = "action";
  public static final String COMMENTED = "commented";
  public static final String MESSAGE = "message";
  /**
   * USER_ID names the key read from notification extras, while USER_ID_KEY names the extra put on
   * the profile intent.
   */
  public static final String USER_ID = "userId";
  public static final String USER_ID_KEY = "user_id";

  @Inject UserService userService;
  @Inject ObjectMapper mapper;
  @Inject OkHttpClient client;

  private Context context;
  private TaskStackBuilder builder;

  /**
   * Joins the base URL and route with a slash, e.g. route "items/42" gives API_URL + "/items/42".
   */
  private Request.Builder generateRequest(String route) {
    return new Request.Builder()
        .get()
        .url(String.format("%s/%s", ApiConstants.API_URL, route));
  }

  /**
   * Fields are injected before the TaskStackBuilder is created. Only ContextBuilder calls this.
   */
  private SyntheticStack(Context context) {
    this.context = context;
    Close5Application.getApp().getDataComponents().inject(this);
    builder = TaskStackBuilder.create(context);
  }

  /**
   * Maps the "ref" extra through StackType.typeFrom. Only Followed adds a stack, using the
   * "userId" extra, and any other type leaves the builder unchanged.
   */
  private void fromNotification(Bundle extras) {
    StackType type = StackType.typeFrom(extras.getString("ref"));

    if (type == StackType.Followed) {
      buildUserProfileStack(extras.getString(USER_ID));
    }
  }

  private void buildItemDetailStack(String id) {
    Intent itemDetailIntent = new Intent(context, ItemDetailActivity.class);
    itemDetailIntent.putExtra("itemId", id);

    // MainActivity's parent chain is pushed first, so going back from the detail screen leads to
    // the main screen.
    builder.addParentStack(MainActivity.class);
    builder.addNextIntentWithParentStack(itemDetailIntent);
  }

  private void buildInviteStack() {
    Intent intIntent = new Intent(context, InviteActivity.class);
    builder.addNextIntentWithParentStack(intIntent);
  }

  private void buildUserProfileStack(String id) {
    long timeStamp = System.currentTimeMillis();
    // Unique action so each pending intent for a profile is distinct
    String userUri = ACTION + String.valueOf(timeStamp);
    Intent userProfileIntent = new Intent(context, UserProfileActivity.class);
    userProfileIntent.putExtra(USER_ID_KEY, id);
    userProfileIntent.setAction(userUri);

    builder.addParentStack(MainActivity.class);
    builder.addNextIntentWithParentStack(userProfileIntent);
  }

  /**
   * Blocks on the network, so it must not run on the main thread. Returns null on an IOException,
   * which includes Jackson parse failures.
   */
  private Close5Item getItem(String id) {
    try {
      Request request = generateRequest(String.format("items/%s", id)).build();
      Response response = client.newCall(request).execute();
      Close5Item item = mapper.readValue(response.body().bytes(), Close5Item.class);
      item.splitLocationValue();
      return item;
    } catch (IOException e) {
      return null;
    }
  }

  public static ContextBuilder withContext(Context context) {
    return new ContextBuilder(context);
  }

  public static final class ContextBuilder {
    private SyntheticStack generator;

    public ContextBuilder(Context context) {
      generator = new SyntheticStack(context);
    }

    public ContextBuilder fromNotification(Bundle extras) {
      generator.fromNotification(extras);
      return this;
    }

    public ContextBuilder withItem(String id) {
      generator.buildItemDetailStack(id);
      return this;
    }

    public ContextBuilder withUserId(String id) {
      generator.buildUserProfileStack(id);
      return this;
    }

    public ContextBuilder buildInviteStack() {
      generator.buildInviteStack();
      return this;
    }

    public PendingIntent getPendingIntent(int flags) {
      // The request code is always 0, so PendingIntents for different stacks are told apart only
      // by their intents. The flags are passed straight through.
      return generator.builder.getPendingIntent(0, flags);
    }

    public void launchActivities() {
      // TaskStackBuilder refuses to start an empty stack, e.g. after fromNotification with a type
      // other than Followed.
      generator.builder.startActivities();
    }
  }
}
