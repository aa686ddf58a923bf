/*
 * RxJava Action1 that casts each emitted value to an Intent and starts it through the bound
 * activity's startActivity.
 */
package com.dallatec.close5.ui.itemdetail;

import android.content.Intent;

import rx.functions.Action1;

final class ItemDetailStartActivityAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailStartActivityAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailStartActivityAction(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not an Intent fails the cast with ClassCastException before anything is
    // started.
    activity.startActivity((Intent) value);
  }
}
