/*
 * RxJava Action1 that takes a Facebook LoginResult and forwards it, together with the captured
 * activity and name string, to the static ItemDetailActivity._lambda$launchFbShare$602.
 */
package com.dallatec.close5.ui.itemdetail;

import com.facebook.login.LoginResult;

import rx.functions.Action1;

final class ItemDetailLaunchFbShareLoginAction implements Action1 {

  private final ItemDetailActivity activity;
  private final String name;

  private ItemDetailLaunchFbShareLoginAction(ItemDetailActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  public static Action1 create(ItemDetailActivity activity, String name) {
    return new ItemDetailLaunchFbShareLoginAction(activity, name);
  }

  @Override
  public void call(Object value) {
    // The raw Object is cast to LoginResult, so a value of any other type throws
    // ClassCastException here.
    ItemDetailActivity._lambda$launchFbShare$602(activity, name, (LoginResult) value);
  }
}
