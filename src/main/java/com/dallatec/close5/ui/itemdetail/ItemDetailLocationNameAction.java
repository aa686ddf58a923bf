/*
 * RxJava Action1 that casts each emitted value to Close5Location and passes it, with the bound
 * activity, to the static ItemDetailActivity._lambda$setLocationNameText$604.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.model.Close5Location;

import rx.functions.Action1;

final class ItemDetailLocationNameAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailLocationNameAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailLocationNameAction(activity);
  }

  @Override
  public void call(Object value) {
    // A value of any other type throws ClassCastException here.
    ItemDetailActivity._lambda$setLocationNameText$604(activity, (Close5Location) value);
  }
}
