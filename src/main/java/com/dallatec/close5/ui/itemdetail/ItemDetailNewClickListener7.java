/*
 * Click handler bound to one ItemDetailActivity; each click passes that activity and the clicked
 * view to the static ItemDetailActivity._lambda$new$612.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailNewClickListener7 implements View.OnClickListener {

  private final ItemDetailActivity activity;

  private ItemDetailNewClickListener7(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener that holds the given activity.
   */
  public static View.OnClickListener create(ItemDetailActivity activity) {
    return new ItemDetailNewClickListener7(activity);
  }

  @Override
  public void onClick(View view) {
    ItemDetailActivity._lambda$new$612(activity, view);
  }
}
