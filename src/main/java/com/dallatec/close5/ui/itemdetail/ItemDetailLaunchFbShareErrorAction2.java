/*
 * Stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * ItemDetailActivity._lambda$launchFbShare$603.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailLaunchFbShareErrorAction2 implements Action1 {

  /**
   * The class holds no state, so every create call returns this one shared instance.
   */
  private static final ItemDetailLaunchFbShareErrorAction2 instance = new ItemDetailLaunchFbShareErrorAction2();

   private ItemDetailLaunchFbShareErrorAction2() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$launchFbShare$603((Throwable) value);
  }
}
