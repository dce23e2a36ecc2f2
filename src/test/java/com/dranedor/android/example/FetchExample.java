/*
 * Runs the ad refresher against a local AdServer with a one-second interval, prints the first two
 * ads, then shows and hides a view through ActivityHelper and prints its visibility each time.
 * Robolectric's main looper is pumped by hand through runUntil and idleFor, so the callbacks and
 * the second refresh only run when the test drives them.
 */
package com.dranedor.android.example;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dranedor.android.AdController;
import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.net.response.Response;
import com.dranedor.android.standin.AdServer;
import com.dranedor.android.ui.ActivityHelper;
import com.dranedor.android.ui.AdRefresher;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: a host starts a refresher against the stand-in ad server, prints the first two ads and
 * each onFinished, then shows and hides its ad view through ActivityHelper.
 * Run with: mvn -q test -Dtest=FetchExample
 */
@RunWith(RobolectricTestRunner.class)
public class FetchExample
{
  @Test
  public void run() throws Exception
  {
    AdServer server = new AdServer();
    try
    {
      RequestConfig config = new RequestConfig();
      config.baseUrl = server.url();
      config.client = "switchit";
      config.deviceId = "device-1";
      config.screenSize = "480x800";
      config.age = 30;
      // A one-element array, so the anonymous callback can increment the counter that the wait
      // conditions read.
      final int[] ads = {0};
      ResponseCallback print = new ResponseCallback()
      {
        public void onResponse(Response response)
        {
          System.out.println("ad " + ++ads[0] + ": " + response);
        }

        public void onError(Throwable t)
        {
          t.printStackTrace();
        }
      };
      AdRefresher refresher = new AdRefresher(config, print, () -> System.out.println("onFinished"));
      refresher.settings.enabled = true;
      refresher.settings.intervalSeconds = 1;
      refresher.start();
      // Pumps the main looper until the first ad has been printed, failing after 10 seconds.
      runUntil(() -> ads[0] == 1, 10000);
      // Moves the paused clock forward by one interval, so the scheduled refresh can run and fetch
      // the second ad.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next refresh is due
      runUntil(() -> ads[0] == 2, 10000);

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      View adView = new View(activity);
      // Starts GONE, so the first printout shows the change made by show.
      adView.setVisibility(View.GONE);
      ActivityHelper helper = new ActivityHelper(new AdController(adView));
      helper.show(activity);
      System.out.println("after show, visible: " + (adView.getVisibility() == View.VISIBLE));
      helper.hide(activity);
      System.out.println("after hide, visible: " + (adView.getVisibility() == View.VISIBLE));
    }
    finally
    {
      // Stops the server even when one of the waits times out.
      server.stop();
    }
  }
}
