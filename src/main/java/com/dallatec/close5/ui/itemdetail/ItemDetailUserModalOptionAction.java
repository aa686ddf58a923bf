/*
 * RxJava Action1 that takes a Jackson JsonNode and forwards it, with the captured activity and
 * option string, to the static ItemDetailActivity._lambda$onUserClickModalOption$608.
 */
package com.dallatec.close5.ui.itemdetail;

import com.fasterxml.jackson.databind.JsonNode;

import rx.functions.Action1;

final class ItemDetailUserModalOptionAction implements Action1 {

  private final ItemDetailActivity activity;
  private final String option;

  private ItemDetailUserModalOptionAction(ItemDetailActivity activity, String option) {
    this.activity = activity;
    this.option = option;
  }

  public static Action1 create(ItemDetailActivity activity, String option) {
    return new ItemDetailUserModalOptionAction(activity, option);
  }

  @Override
  public void call(Object value) {
    // The option string is fixed when the action is created, and a value that is not a JsonNode
    // throws ClassCastException here.
    ItemDetailActivity._lambda$onUserClickModalOption$608(activity, option, (JsonNode) value);
  }
}
