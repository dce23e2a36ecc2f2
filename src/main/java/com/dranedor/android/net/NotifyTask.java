/*
 * Runs on the handler's thread and hands the fetched response to the owning FetchTask's listener.
 */
package com.dranedor.android.net;

import com.dranedor.android.net.response.Response;

final class NotifyTask implements Runnable
{
  final Response response;
  final FetchTask task;

  NotifyTask (FetchTask task, Response response)
  {
    this.task = task;
    this.response = response;
  }

  @Override
  public final void run()
  {
    task.listener.onResponse(response);
  }
}
