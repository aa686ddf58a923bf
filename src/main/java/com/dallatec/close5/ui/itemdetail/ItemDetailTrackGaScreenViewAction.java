/*
 * RxJava Action1 that pairs each emitted Close5Location with the activity and Close5Item captured
 * at creation, and passes all three to the static
 * ItemDetailActivity._lambda$trackGaScreenView$610.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;

import rx.functions.Action1;

final class ItemDetailTrackGaScreenViewAction implements Action1 {

  private final ItemDetailActivity activity;
  private final Close5Item item;

  private ItemDetailTrackGaScreenViewAction(ItemDetailActivity activity, Close5Item item) {
    this.activity = activity;
    this.item = item;
  }

  /**
   * The item is fixed when the action is created, so every location this action receives is
   * reported against that same item.
   */
  public static Action1 create(ItemDetailActivity activity, Close5Item item) {
    return new ItemDetailTrackGaScreenViewAction(activity, item);
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$trackGaScreenView$610(activity, item, (Close5Location) value);
  }
}
