package com.dranedor.android.ui;

import android.app.Activity;
import android.content.Context;

import com.dranedor.android.AdController;

/**
 * Helper which can determine Activity from Context and run in its UI thread.
 */
public final class ActivityHelper
{
  AdController controller;

  /** The host hands in the controller whose ad view show and hide act on. */
  public ActivityHelper(AdController controller)
  {
    this.controller = controller;
  }

  /**
   * Returns null when there is no controller or when the context is not an Activity, in which case
   * the cast failure is caught.
   */
  private Activity getActivity(Context context)
  {
    if (controller == null)
    {
      return null;
    }
    try
    {
      return (Activity)context;
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * Runs a {@link ShowTask} in the Activity UI thread.
   */
  public final void show(Context context)
  {
    runOnUiThread(context, new ShowTask(this));
  }

  /**
   * Runs a {@link HideTask} in the Activity UI thread.
   */
  public final void hide(Context context)
  {
    runOnUiThread(context, new HideTask(this));
  }

  /**
   * The runnable is dropped without notice when no Activity can be found or when posting it
   * throws.
   */
  final void runOnUiThread(Context context, Runnable runnable)
  {
    Activity activity = getActivity(context);
    if (activity != null)
    {
      try
      {
        activity.runOnUiThread(runnable);
      }
      catch (Throwable ignored)
      {
      }
    }
  }
}
