/*
 * Click handler bound to one ItemDetailActivity; each click calls that activity's
 * onGotoMessagesClicked with the clicked view.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailGotoMessagesClickListener implements View.OnClickListener {

  private final ItemDetailActivity activity;

  private ItemDetailGotoMessagesClickListener(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new instance that holds the given activity in a final field.
   */
  public static View.OnClickListener create(ItemDetailActivity activity) {
    return new ItemDetailGotoMessagesClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onGotoMessagesClicked(view);
  }
}
