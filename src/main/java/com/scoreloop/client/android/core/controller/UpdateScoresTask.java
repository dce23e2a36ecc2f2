/*
 * Has the local score store update the scores of the controller's current mode on a background
 * disk task, then notifies the controller that a response arrived.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class UpdateScoresTask  extends DiskAsyncTask {
		private ScoresController scoresController;

		UpdateScoresTask (final ScoresController controller) {
			scoresController = controller;
		}

		@Override
		protected final Object doInBackground() {
			scoresController.localScoreStore.updateScores(scoresController.mode);

			return null;
		}

		@Override
		protected final void onPostExecute(final Object result) {
			scoresController.notifyResponseReceived();
		}

	}
