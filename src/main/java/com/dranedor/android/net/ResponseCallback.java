package com.dranedor.android.net;

import com.dranedor.android.net.response.Response;

/**
 * Receives the result of one ad request; a single request reports through at most one of these two
 * methods.
 */
public interface ResponseCallback
{
  /**
   * Called when we receive a response from the server.
   */
  void onResponse(Response response);

  /**
   * Called when we can't return a valid response to the user due to exception.
   */
  void onError(Throwable t);
}
