/*
 * Commits the controller's score in the local store on a background disk task. Only then does it
 * tell the wrapped observer that the submitting request succeeded.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class ScoreCommitTask extends DiskAsyncTask {
	private LocalScoreSubmitObserver observer;
	private RequestController controller;

	ScoreCommitTask(final LocalScoreSubmitObserver observer, final RequestController requestController) {
		this.observer = observer;
		controller = requestController;
	}

	@Override
	protected final Object doInBackground() {
		observer.scoreController.localScoreStore.commitScore(observer.scoreController.score);
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Passes on the request controller that succeeded, not the score controller.
		observer.observer.requestControllerDidReceiveResponse(controller);
	}
}
