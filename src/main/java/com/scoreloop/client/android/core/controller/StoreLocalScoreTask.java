/*
 * Stores the submitted score locally on a background disk task and reports nothing when done, so
 * nothing waits on it.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class StoreLocalScoreTask extends DiskAsyncTask {
	private LocalScoreSubmitObserver observer;

	StoreLocalScoreTask(final LocalScoreSubmitObserver observer) {
		this.observer = observer;
	}

	@Override
	protected final Object doInBackground() {
		observer.scoreController.localScoreStore.storeScore(observer.scoreController.score);
		return null;
	}

}
