/*
 * RxJava Action1 that casts each value to Throwable and passes it, with the bound activity, to the
 * static ItemDetailActivity._lambda$shareItem$599.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailShareItemErrorAction2 implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailShareItemErrorAction2(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * This action keeps an activity reference, so each call builds a new instance instead of sharing
   * one.
   */
  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailShareItemErrorAction2(activity);
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$shareItem$599(activity, (Throwable) value);
  }
}
