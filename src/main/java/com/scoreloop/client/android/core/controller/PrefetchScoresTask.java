/*
 * Asks the local score store, on a background disk task, to prefetch scores for every mode of the
 * game from the minimum to the maximum. It then notifies the controller.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class PrefetchScoresTask extends DiskAsyncTask {
	private ScoresController scoresController;

	PrefetchScoresTask(final ScoresController controller) {
		scoresController = controller;
	}

	@Override
	protected final Object doInBackground() {
		// At least one score is prefetched while the local leaderboard is on; for example,
		// leaderboard on with count 0 gives 1. Otherwise the configured count is used.
		final int count = Math.max(scoresController.getSettings().isLocalLeaderboardEnabled() ? 1 : 0, scoresController.getSettings().getLocalScoreCount());
		final Integer minMode = scoresController.getGame().getMinMode();
		final Integer maxMode = scoresController.getGame().getMaxMode();
		// Null mode bounds fall back to 0, so a game without modes prefetches mode 0 only.
		int min = minMode != null ? minMode : 0;
		final int max = maxMode != null ? maxMode : 0;

		while (min <= max) {
			scoresController.localScoreStore.prefetchScores(min, count, scoresController.getGame().getLocalKey());
			++min;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		scoresController.notifyResponseReceived();
	}

}
