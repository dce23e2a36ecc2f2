// Stands in for the ad client's refresher (com.dranedor.android.ui.AdRefresher): requests ads on a timer.
package com.dranedor.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranedor.android.net.ExecutorHolder;
import com.dranedor.android.net.FetchTask;
import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;

/** Requests ads one at a time and, through {@link RefreshTask}, again every intervalSeconds. */
final class AdRefresher
{
  /** Refresh settings. */
  static final class Settings
  {
    boolean enabled;
    int intervalSeconds;
  }

  final Settings settings = new Settings();
  final Runnable refreshTask = new RefreshTask(this);
  final RequestConfig config;
  final ResponseCallback callback;
  boolean loading;
  boolean disabled;
  private final ExecutorHolder executorHolder = new ExecutorHolder();
  private final Handler handler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message message)
    {
      // FetchTask sends 123 once a response has been fetched.
      if (message.what == 123)
      {
        loading = false;
      }
    }
  };

  AdRefresher(RequestConfig config, ResponseCallback callback)
  {
    this.config = config;
    this.callback = callback;
  }

  Handler getHandler()
  {
    return handler;
  }

  boolean isLoading()
  {
    return loading;
  }

  boolean isDisabled()
  {
    return disabled;
  }

  /** Fetches one ad in the background; the response reaches the callback through handler. */
  void requestAd(Handler handler)
  {
    loading = true;
    executorHolder.executor.execute(new FetchTask(config, callback, handler));
  }
}
