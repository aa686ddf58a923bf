/*
 * Stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * ItemDetailActivity._lambda$launchFbShare$601.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailLaunchFbShareErrorAction implements Action1 {

  /**
   * The class holds no state, so every create call returns this one shared instance.
   */
  private static final ItemDetailLaunchFbShareErrorAction instance = new ItemDetailLaunchFbShareErrorAction();

  private ItemDetailLaunchFbShareErrorAction() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$launchFbShare$601((Throwable) value);
  }
}
