/*
 * Handles the reply to a ranking request made for a scores controller. Failures are passed to the
 * scores controller's observer with the scores controller as source. A ranking fills in a missing
 * rank on the controller's score, then loads the score range for that rank.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Ranking;

final class RankingResponseObserver implements RequestControllerObserver {
	private ScoresController scoresController;

	private RankingResponseObserver(final ScoresController controller) {
		scoresController = controller;
	}

	RankingResponseObserver(final ScoresController controller, final byte unused) {
		this(controller);
	}

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
		scoresController.getObserver().requestControllerDidFail(scoresController, exception);
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
		// The controller reporting success must be a RankingController, or this cast throws.
		final Ranking ranking = ((RankingController) requestController).getRanking();

		// An existing rank is kept; only a null rank is overwritten, and only when there is a
		// score.
		if ((scoresController.score != null) && (scoresController.score.getRank() == null)) {
			scoresController.score.setRank(ranking.getRank());
		}
        ScoresController.loadRangeForRank(scoresController, ranking.getRank());
	}

}
