/*
 * Click handler bound to one ItemDetailActivity; each click calls that activity's onProfileClick
 * with the clicked view.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailProfileClickListener implements View.OnClickListener {

  private final ItemDetailActivity activity;

  private ItemDetailProfileClickListener(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener that holds the given activity.
   */
  public static View.OnClickListener create(ItemDetailActivity activity) {
    return new ItemDetailProfileClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onProfileClick(view);
  }
}
