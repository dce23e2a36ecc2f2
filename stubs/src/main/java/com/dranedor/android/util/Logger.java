// Stands in for the ad client's logger (com.dranedor.android.util.Logger): writes to android.util.Log.
package com.dranedor.android.util;

import android.util.Log;

/** Logging under the tag "Dranedor". */
public final class Logger
{
  private static final String TAG = "Dranedor";

  public static boolean isDebug()
  {
    return Log.isLoggable(TAG, Log.DEBUG);
  }

  public static void debug(String message)
  {
    Log.d(TAG, message);
  }

  public static void verbose(String message)
  {
    Log.v(TAG, message);
  }
}
