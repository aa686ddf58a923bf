/*
 * Click handler bound to one ItemDetailActivity; each click passes that activity and the clicked
 * view to the static ItemDetailActivity._lambda$updatePriceAndDescription$594.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailPriceDescriptionClickListener implements View.OnClickListener {

  private final ItemDetailActivity activity;

  private ItemDetailPriceDescriptionClickListener(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener, so several views can each get their own instance for the
   * same activity.
   */
  public static View.OnClickListener create(ItemDetailActivity activity) {
    return new ItemDetailPriceDescriptionClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ItemDetailActivity._lambda$updatePriceAndDescription$594(activity, view);
  }
}
