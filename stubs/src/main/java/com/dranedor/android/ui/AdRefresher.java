// Stands in for the ad client's refresher (com.dranedor.android.ui.AdRefresher): requests ads on a timer.
package com.dranedor.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranedor.android.net.ExecutorHolder;
import com.dranedor.android.net.FetchTask;
import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.state.AdState;
import com.dranedor.android.state.State;
import com.dranedor.android.state.StateChangeListener;

/**
 * Requests ads one at a time and, through {@link RefreshTask}, again every intervalSeconds; each
 * load moves its ad's state to LOADING, then to DONE when the answer arrives.
 */
public final class AdRefresher
{
  /** Refresh settings. */
  public static final class Settings
  {
    public boolean enabled;
    public int intervalSeconds;
  }

  public final Settings settings = new Settings();
  final Runnable refreshTask = new RefreshTask(this);
  final RequestConfig config;
  final ResponseCallback callback;
  boolean loading;
  boolean disabled;
  private final AdState adState;
  private final StateChangeListener stateListener;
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
        stateListener.onStateChanged(adState.state, State.DONE);
      }
    }
  };

  /** finished is told once per loaded ad. */
  public AdRefresher(RequestConfig config, ResponseCallback callback, AdState.Callback finished)
  {
    this.config = config;
    this.callback = callback;
    adState = new AdState(finished);
    stateListener = new StateChangeListener(adState);
  }

  /** Requests the first ad right away; {@link RefreshTask} schedules the next ones. */
  public void start()
  {
    handler.post(refreshTask);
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
    stateListener.onStateChanged(adState.state, State.LOADING);
    executorHolder.executor.execute(new FetchTask(config, callback, handler));
  }
}
