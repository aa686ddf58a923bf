/*
 * Click handler that captures an ItemDetailActivity and a reason string, and on each click passes
 * both, plus the clicked view, to the static ItemDetailActivity._lambda$onFailedReport$607.
 */
package com.dallatec.close5.ui.itemdetail;

import android.view.View;

final class ItemDetailFailedReportClickListener implements View.OnClickListener {

  private final ItemDetailActivity activity;
  private final String reason;

  private ItemDetailFailedReportClickListener(ItemDetailActivity activity, String reason) {
    this.activity = activity;
    this.reason = reason;
  }

  /**
   * Each call builds a new listener, so every listener keeps its own reason.
   */
  public static View.OnClickListener create(ItemDetailActivity activity, String reason) {
    return new ItemDetailFailedReportClickListener(activity, reason);
  }

  @Override
  public void onClick(View view) {
    ItemDetailActivity._lambda$onFailedReport$607(activity, reason, view);
  }
}
