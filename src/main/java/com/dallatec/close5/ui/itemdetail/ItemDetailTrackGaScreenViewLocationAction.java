/*
 * RxJava Action1 that casts each emitted value to Close5Location and passes it, with the bound
 * activity, to the static ItemDetailActivity._lambda$trackGaScreenView$611.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.model.Close5Location;

import rx.functions.Action1;

final class ItemDetailTrackGaScreenViewLocationAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailTrackGaScreenViewLocationAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailTrackGaScreenViewLocationAction(activity);
  }

  @Override
  public void call(Object value) {
    // Unlike ItemDetailTrackGaScreenViewAction, no item is captured here; only the activity and
    // the location are passed on.
    ItemDetailActivity._lambda$trackGaScreenView$611(activity, (Close5Location) value);
  }
}
