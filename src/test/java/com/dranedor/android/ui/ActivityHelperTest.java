/*
 * Checks that ActivityHelper applies show and hide to the ad view on the UI thread and does
 * nothing when given a context that is not an Activity.
 */
package com.dranedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dranedor.android.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest
{
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final View adView = new View(activity);
  private final ActivityHelper helper = new ActivityHelper(new AdController(adView));

  @Test
  public void showAndHideReachTheAdViewOnTheUiThread() throws Exception
  {
    adView.setVisibility(View.GONE);
    // show is called from another thread: after join the view is still GONE and turns VISIBLE only
    // once the main looper runs, so the change is posted rather than applied directly.
    Thread background = new Thread(() -> helper.show(activity));
    background.start();
    background.join();
    assertEquals(View.GONE, adView.getVisibility());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, adView.getVisibility());

    // Called on the main thread, so hide takes effect without idling the looper.
    helper.hide(activity);
    assertEquals(View.GONE, adView.getVisibility());
  }

  @Test
  public void doesNothingForNonActivityContext()
  {
    // A new View starts VISIBLE; hiding through the application context leaves it so, even after
    // the looper is idled.
    helper.hide(RuntimeEnvironment.getApplication());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, adView.getVisibility());
  }
}
