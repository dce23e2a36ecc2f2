/*
 * Callable that runs a disk task's background work by yielding the thread once and then returning
 * whatever doInBackground produces.
 */
package com.scoreloop.client.android.core.util;

import java.util.concurrent.Callable;

final class DiskAsyncCallable implements Callable {

	private DiskAsyncTask	task;

	private DiskAsyncCallable() {
	}

	DiskAsyncCallable(DiskAsyncTask task) {
		this();
		this.task = task;
	}

	@Override
	public final Object call() {
		Thread.yield();
		return this.task.doInBackground();
	}
}
