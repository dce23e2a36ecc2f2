/*
 * Message payload pairing a disk task with its results array, which is null for a cancelled task.
 */
package com.scoreloop.client.android.core.util;

final class DiskAsyncResult {

	final DiskAsyncTask	task;
	final Object[]		results;

	DiskAsyncResult(DiskAsyncTask task, Object... results) {
		this.task = task;
		this.results = results;
	}
}
