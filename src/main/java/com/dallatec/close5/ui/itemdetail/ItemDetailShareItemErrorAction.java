/*
 * RxJava Action1 that casts each value to Throwable and passes it, with the bound activity, to the
 * static ItemDetailActivity._lambda$shareItem$598.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailShareItemErrorAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailShareItemErrorAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Unlike the stateless error actions, this one keeps an activity, so each call builds a new
   * instance.
   */
  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailShareItemErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$shareItem$598(activity, (Throwable) value);
  }
}
