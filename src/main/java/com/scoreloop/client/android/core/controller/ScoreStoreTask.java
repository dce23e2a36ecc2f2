/*
 * Stores the controller's score in the local store on a background disk task. The controller is
 * notified afterwards only when notifyResult was true at construction.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class ScoreStoreTask extends DiskAsyncTask {
	private ScoreController _scoreController;
	private boolean _notifyResult;

	ScoreStoreTask(final ScoreController controller, final boolean notifyResult) {
		_scoreController = controller;
		_notifyResult = notifyResult;
	}

	@Override
	protected final Object doInBackground() {
		_scoreController.localScoreStore.storeScore(_scoreController.score);

		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		if (_notifyResult) {
			_scoreController.notifyResponseReceived();
		}
	}

}
