// Stands in for the ad client's show task (com.dranedor.android.ui.ShowTask).
package com.dranedor.android.ui;

import android.view.View;

/** Makes the controller's ad view visible; run on the UI thread. */
final class ShowTask implements Runnable
{
  final ActivityHelper helper;

  ShowTask(ActivityHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void run()
  {
    helper.controller.adView.setVisibility(View.VISIBLE);
  }
}
