/*
 * RxJava Func1 that casts each value to User and returns the result of the static
 * ItemDetailActivity._lambda$shareItem$596, called with the bound activity and that user.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.model.User;

import rx.functions.Func1;

final class ItemDetailShareItemUserFunc implements Func1 {

  private final ItemDetailActivity activity;

  private ItemDetailShareItemUserFunc(ItemDetailActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ItemDetailActivity activity) {
    return new ItemDetailShareItemUserFunc(activity);
  }

  @Override
  public Object call(Object value) {
    // The result goes back to the caller, and a value that is not a User throws ClassCastException
    // here.
    return ItemDetailActivity._lambda$shareItem$596(activity, (User) value);
  }
}
