package com.dranedor.android.ui;

import android.os.Handler;

/** Task that gets run for ad refresh. */
final class RefreshTask implements Runnable
{
  final AdRefresher owner;

  RefreshTask(AdRefresher owner)
  {
    this.owner = owner;
  }

  /** {@inheritDoc} */
  @Override
  public final void run()
  {
    final Handler handler = owner.getHandler();
    // A tick is skipped while a load is running or refreshing is disabled, and it does not
    // reschedule itself, so refreshing stops until it is restarted elsewhere.
    if (owner.isLoading() || owner.isDisabled())
    {
      return;
    }

    // Request the ad.
    owner.requestAd(handler);

    // Schedule our next refresh.
    if (owner.settings.enabled && owner.settings.intervalSeconds > 0)
    {
      // The interval is in seconds and postDelayed takes milliseconds; 30 gives 30000.
      handler.postDelayed(owner.refreshTask, owner.settings.intervalSeconds * 1000);
    }
  }
}
