/*
 * RxJava Action1 that casts each value to a Facebook Sharer.Result and forwards it, with the bound
 * activity, to the static ItemDetailActivity._lambda$launchFbShare$600.
 */
package com.dallatec.close5.ui.itemdetail;

import com.facebook.share.Sharer;

import rx.functions.Action1;

final class ItemDetailLaunchFbShareResultAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailLaunchFbShareResultAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailLaunchFbShareResultAction(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Sharer.Result fails the cast with ClassCastException before the call.
    ItemDetailActivity._lambda$launchFbShare$600(activity, (Sharer.Result) value);
  }
}
