/*
 * RxJava Action1 that casts each value it receives to String and hands it to the bound activity's
 * launchFbShare.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailLaunchFbShareAction implements Action1 {

  private final ItemDetailActivity activity;

  private ItemDetailLaunchFbShareAction(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ItemDetailActivity activity) {
    return new ItemDetailLaunchFbShareAction(activity);
  }

  @Override
  public void call(Object value) {
    // A value that is not a String fails this cast with ClassCastException, and launchFbShare is
    // not reached.
    activity.launchFbShare((String) value);
  }
}
