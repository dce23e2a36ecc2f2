// Stands in for the ad client's hide task (com.dranedor.android.ui.HideTask).
package com.dranedor.android.ui;

import android.view.View;

/** Hides the controller's ad view; run on the UI thread. */
final class HideTask implements Runnable
{
  final ActivityHelper helper;

  HideTask(ActivityHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void run()
  {
    helper.controller.adView.setVisibility(View.GONE);
  }
}
