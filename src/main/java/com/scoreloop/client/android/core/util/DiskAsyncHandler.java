/*
 * Handler for disk task messages: message 1 passes the first result to the task's postExecute,
 * while every other code, cancellation message 3 included, is ignored.
 */
package com.scoreloop.client.android.core.util;

import android.os.Handler;
import android.os.Message;

final class DiskAsyncHandler extends Handler {

	private DiskAsyncHandler() {
	}

	DiskAsyncHandler(byte ignored) {
		this();
	}

	@Override
	public final void handleMessage(Message msg) {
		DiskAsyncResult result = (DiskAsyncResult) msg.obj;
		switch (msg.what) {
		case 1:
			DiskAsyncTask.postExecute(result.task, result.results[0]);
			return;
		default:
			return;
		}
	}
}
