/*
 * RxJava Func1 that turns each String value into whatever the static
 * ItemDetailActivity._lambda$shareItem$597 returns, using the captured activity and int index as
 * extra inputs.
 */
package com.dallatec.close5.ui.itemdetail;

import rx.functions.Func1;

final class ItemDetailShareItemStringFunc implements Func1 {

  private final int index;
  private final ItemDetailActivity activity;

  private ItemDetailShareItemStringFunc(ItemDetailActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public static Func1 create(ItemDetailActivity activity, int index) {
    return new ItemDetailShareItemStringFunc(activity, index);
  }

  @Override
  public Object call(Object value) {
    // The result is returned to the caller, and a value that is not a String throws
    // ClassCastException here.
    return ItemDetailActivity._lambda$shareItem$597(activity, index, (String) value);
  }
}
