/*
 * Click handler bound to one ItemDetailActivity; each click passes that activity and the clicked
 * view to the static ItemDetailActivity._lambda$new$589.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailNewClickListener1 implements View.OnClickListener {

  private final ItemDetailActivity activity;

  private ItemDetailNewClickListener1(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener that holds the given activity.
   */
  public static View.OnClickListener create(ItemDetailActivity activity) {
    return new ItemDetailNewClickListener1(activity);
  }

  @Override
  public void onClick(View view) {
    ItemDetailActivity._lambda$new$589(activity, view);
  }
}
