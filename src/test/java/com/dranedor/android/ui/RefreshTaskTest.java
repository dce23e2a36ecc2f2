package com.dranedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.dranedor.android.net.request.RequestConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshTaskTest
{
  private final AdRefresher refresher = new AdRefresher(new RequestConfig(), null);

  @Before
  public void enable()
  {
    refresher.settings.enabled = true;
    refresher.settings.intervalSeconds = 30;
  }

  private boolean rescheduled()
  {
    return refresher.getHandler().hasCallbacks(refresher.refreshTask);
  }

  @Test
  public void requestsAnAdAndReschedulesOnlyWhileEnabled()
  {
    refresher.refreshTask.run();
    assertTrue(refresher.isLoading());
    assertTrue(rescheduled());
    assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 30000),
        shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

    refresher.getHandler().removeCallbacks(refresher.refreshTask);
    refresher.loading = false;
    refresher.settings.enabled = false;
    refresher.refreshTask.run();
    assertTrue(refresher.isLoading());
    assertFalse(rescheduled());
  }

  @Test
  public void skipsWhileLoadingOrDisabled()
  {
    refresher.loading = true;
    refresher.refreshTask.run();
    assertFalse(rescheduled());

    refresher.loading = false;
    refresher.disabled = true;
    refresher.refreshTask.run();
    assertFalse(refresher.isLoading());
    assertFalse(rescheduled());
  }
}
