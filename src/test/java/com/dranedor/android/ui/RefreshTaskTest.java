/*
 * Checks AdRefresher's refresh task: it starts a load and reschedules itself after intervalSeconds
 * only while settings.enabled is true, skips entirely while loading or while disabled is set, and
 * with a real server reports each loaded ad to the finish callback once.
 */
package com.dranedor.android.ui;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.net.response.Response;
import com.dranedor.android.standin.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshTaskTest
{
  /**
   * No callback and no finish action: the first two tests look only at the loading flag and the
   * handler queue.
   */
  private final AdRefresher refresher = new AdRefresher(new RequestConfig(), null, null);

  @Before
  public void enable()
  {
    refresher.settings.enabled = true;
    refresher.settings.intervalSeconds = 30;
  }

  /**
   * True when refreshTask is waiting in the refresher's handler queue.
   */
  private boolean rescheduled()
  {
    return refresher.getHandler().hasCallbacks(refresher.refreshTask);
  }

  @Test
  public void requestsAnAdAndReschedulesOnlyWhileEnabled()
  {
    refresher.start();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(refresher.isLoading());
    assertTrue(rescheduled());
    // With intervalSeconds 30 the next run is due 30 × 1000 = 30000 ms after the current uptime.
    assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 30000),
        shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

    // Clears the pending run and the loading flag so that running the task by hand isolates the
    // effect of settings.enabled being false: a load still starts but no new run is queued.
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
    // While a load is in progress the task neither loads nor reschedules.
    refresher.loading = true;
    refresher.refreshTask.run();
    assertFalse(rescheduled());

    refresher.loading = false;
    // The disabled field is separate from settings.enabled; with it set, no load starts and
    // nothing is queued.
    refresher.disabled = true;
    refresher.refreshTask.run();
    assertFalse(refresher.isLoading());
    assertFalse(rescheduled());
  }

  /**
   * Each ad received leads to one finish call: one ad gives 1, and after the clock moves one
   * 1-second interval the second ad gives 2.
   */
  @Test
  public void eachLoadedAdFinishesOnce() throws Exception
  {
    AdServer server = new AdServer();
    RequestConfig config = new RequestConfig();
    config.baseUrl = server.url();
    config.client = "switchit";
    final List<Response> ads = new ArrayList<>();
    final int[] finished = {0};
    AdRefresher host = new AdRefresher(config, new ResponseCallback()
    {
      public void onResponse(Response response)
      {
        ads.add(response);
      }

      public void onError(Throwable t)
      {
      }
    }, () -> finished[0]++);
    host.settings.enabled = true;
    host.settings.intervalSeconds = 1;
    try
    {
      host.start();
      runUntil(() -> ads.size() == 1, 10000);
      assertEquals(1, finished[0]);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      runUntil(() -> ads.size() == 2, 10000);
      assertEquals(2, finished[0]);
    }
    finally
    {
      server.stop();
    }
  }
}
