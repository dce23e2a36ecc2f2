/*
 * Future that, once its callable ends, sends the outcome to the shared DiskAsyncTask handler:
 * message 1 carries the single result and message 3 signals cancellation.
 */
package com.scoreloop.client.android.core.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class DiskAsyncFutureTask extends FutureTask {

	private DiskAsyncTask	task;

	DiskAsyncFutureTask(DiskAsyncTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done() {
		Object object = null;
		try {
			object = get();
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			// A failure inside doInBackground is rethrown as a RuntimeException carrying the
			// original cause, and no message is sent.
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			DiskAsyncTask.handler.obtainMessage(3, new DiskAsyncResult(this.task, (Object[]) null)).sendToTarget();
			return;
		} catch (Throwable t) {
			throw new RuntimeException("An error occured while executing doInBackground()", t);
		}
		DiskAsyncTask.handler.obtainMessage(1, new DiskAsyncResult(this.task, new Object[] { object })).sendToTarget();
	}
}
