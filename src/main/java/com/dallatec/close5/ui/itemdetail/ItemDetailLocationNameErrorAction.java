/*
 * Stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * ItemDetailActivity._lambda$setLocationNameText$605.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Action1;

final class ItemDetailLocationNameErrorAction implements Action1 {

  /**
   * The class holds no state, so one shared instance serves every create call.
   */
  private static final ItemDetailLocationNameErrorAction instance =
      new ItemDetailLocationNameErrorAction();

   private ItemDetailLocationNameErrorAction() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ItemDetailActivity._lambda$setLocationNameText$605((Throwable) value);
  }
}
