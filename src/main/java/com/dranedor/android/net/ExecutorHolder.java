/*
 * Holds a single-thread executor, so submitted tasks run one at a time, in order.
 */
package com.dranedor.android.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder
{
  public ExecutorService executor = Executors.newSingleThreadExecutor();
}
