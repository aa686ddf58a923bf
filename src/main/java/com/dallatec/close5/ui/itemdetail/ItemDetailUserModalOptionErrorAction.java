/*
 * RxJava Action1 that casts each value to Throwable and forwards it, with the captured activity
 * and option string, to the static ItemDetailActivity._lambda$onUserClickModalOption$609.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailUserModalOptionErrorAction implements Action1 {

  private final ItemDetailActivity activity;
  private final String option;

  private ItemDetailUserModalOptionErrorAction(ItemDetailActivity activity, String option) {
    this.activity = activity;
    this.option = option;
  }

  /**
   * This action keeps the same option string as ItemDetailUserModalOptionAction, so the error path
   * also knows which option was chosen.
   */
  public static Action1 create(ItemDetailActivity activity, String option) {
    return new ItemDetailUserModalOptionErrorAction(activity, option);
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$onUserClickModalOption$609(activity, option, (Throwable) value);
  }
}
