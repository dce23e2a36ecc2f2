/*
 * Reads one page of locally stored scores for the controller's current mode, starting at a given
 * offset, on a background disk task. It then places them in the pager at that same offset and
 * notifies the controller.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.util.DiskAsyncTask;

import java.util.List;

final class LoadScoresPageTask extends DiskAsyncTask {
	private ScoresController scoresController;
	private int offset;

	LoadScoresPageTask(final ScoresController controller, final int offset) {
		this.scoresController = controller;
		this.offset = offset;
	}

	@Override
	protected final Object doInBackground() {
		// Requests one score beyond the pager's range length; for example, a range of 25 asks the
		// store for 26 scores from the offset.
		return scoresController.localScoreStore.getScores(scoresController.mode, scoresController.getGame().getLocalKey(), offset, scoresController.pager._rangeLength + 1);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final List<Score> scores = (List<Score>) result;

		scoresController.pager.setLocation(offset);
		scoresController.pager.setItems(scores);
		scoresController.notifyResponseReceived();
	}

}
