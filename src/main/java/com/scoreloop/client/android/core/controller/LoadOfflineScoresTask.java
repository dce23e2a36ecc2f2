/*
 * Collects, on a background disk task, the first locally stored score of each game mode that has
 * no identifier. It then loads them into the controller's pager at location 0 and notifies the
 * controller. onPreExecute opens the controller's request before the background work starts.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.util.DiskAsyncTask;

import java.util.ArrayList;
import java.util.List;

final class LoadOfflineScoresTask extends DiskAsyncTask {
	private ScoresController scoresController;

	LoadOfflineScoresTask(final ScoresController controller) {
		scoresController = controller;
	}

	@Override
	protected final Object doInBackground() {
		final ArrayList<Score> result = new ArrayList<Score>();
		final Integer minMode = scoresController.getGame().getMinMode();
		final Integer maxMode = scoresController.getGame().getMaxMode();
		// Missing mode bounds default to 0, so a game without modes scans only mode 0. With min 1
		// and max 3, the loop visits modes 1, 2 and 3.
		int min = (minMode != null) ? minMode : 0;
		final int max = (maxMode != null) ? maxMode : 0;

		while (min <= max) {
			// Offset 0 and length 1 fetch only the first score stored for this mode.
			final List<Score> scores = scoresController.localScoreStore.getScores(min, scoresController.getGame().getLocalKey(), 0, 1);

			// An empty mode adds nothing, and a first score that already has an identifier is
			// skipped.
			if ((scores.size() > 0) && (scores.get(0).getIdentifier() == null)) {
				result.add(scores.get(0));
			}
			++min;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final List<Score> scores = (List<Score>) result;

		scoresController.pager.setLocation(0);
		scoresController.pager.setItems(scores);
		scoresController.notifyResponseReceived();

	}

	@Override
	protected final void onPreExecute() {
		scoresController.beginRequest();
	}

}
