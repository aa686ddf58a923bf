/*
 * Runnable bound to one ItemDetailActivity; each run passes that activity to the static
 * ItemDetailActivity._lambda$onItemDetailsChange$613.
 */
package com.dallatec.close5.ui.itemdetail;

final class ItemDetailItemDetailsChangeRunnable implements Runnable {

  private final ItemDetailActivity activity;

  private ItemDetailItemDetailsChangeRunnable(ItemDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new Runnable that keeps the given activity.
   */
  public static Runnable create(ItemDetailActivity activity) {
    return new ItemDetailItemDetailsChangeRunnable(activity);
  }

  @Override
  public void run() {
    ItemDetailActivity._lambda$onItemDetailsChange$613(activity);
  }
}
