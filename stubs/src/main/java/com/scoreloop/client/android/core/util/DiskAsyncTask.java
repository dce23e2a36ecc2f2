// Stands in for the Scoreloop client library's DiskAsyncTask (background disk work with results on the main thread).
package com.scoreloop.client.android.core.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DiskAsyncTask {

	// Created on the first thread that loads the class, which is the main thread.
	static final Handler	handler	= new DiskAsyncHandler((byte) 0);

	// One thread, so disk tasks run in the order they are started.
	private static final ExecutorService	executor	= Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "DiskAsyncTask");
		thread.setDaemon(true);
		return thread;
	});

	static void postExecute(DiskAsyncTask task, Object result) {
		task.onPostExecute(result);
	}

	protected abstract Object doInBackground();

	public void execute() {
		onPreExecute();
		executor.execute(new DiskAsyncFutureTask(this, new DiskAsyncCallable(this)));
	}

	protected void onPostExecute(Object result) {
	}

	protected void onPreExecute() {
	}
}
