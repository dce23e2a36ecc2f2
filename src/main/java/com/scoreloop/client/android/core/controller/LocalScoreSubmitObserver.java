/*
 * Wraps the observer of a score submission so that the local storage settings are honored. On
 * failure, the score is stored locally when local storing or the local leaderboard is on. On
 * success, a score with a local id is committed before the wrapped observer hears of it. The store
 * and commit tasks read both fields.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.ScoreSubmitException;

final class LocalScoreSubmitObserver implements RequestControllerObserver {
	final ScoreController scoreController;
	final RequestControllerObserver observer;

	private LocalScoreSubmitObserver(final ScoreController scoreController, final RequestControllerObserver observer) {
		this.scoreController = scoreController;
		this.observer = observer;
	}

	/**
	 * Delegates to the private constructor; the byte argument is ignored.
	 */
	LocalScoreSubmitObserver(final ScoreController scoreController, final RequestControllerObserver observer, final byte unused) {
		this(scoreController, observer);
	}

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
		// Storing runs in the background and is not awaited, so the wrapped observer learns of the
		// failure straight away.
		if (scoreController.getSettings().isLocalScoreStoringEnabled() || scoreController.getSettings().isLocalLeaderboardEnabled()) {
			new StoreLocalScoreTask(this).execute();
		}
		if (scoreController.getSettings().isLocalLeaderboardEnabled()) {
			// With the local leaderboard on, the error is wrapped to say the score was kept
			// locally, and the original exception is kept as the cause.
			observer.requestControllerDidFail(requestController, new ScoreSubmitException("Score could not be submitted. Stored in local leaderboard.", exception));
		}
		else {
			observer.requestControllerDidFail(requestController, exception);
		}
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
		// Only a score with a local id is committed. In that case the wrapped observer is notified
		// from the commit task once the commit finishes, not here.
		if ((scoreController.score.getLocalId() != null) && (scoreController.getSettings().isLocalScoreStoringEnabled() || scoreController.getSettings().isLocalLeaderboardEnabled())) {
			new ScoreCommitTask(this, requestController).execute();
		}
		else {
			observer.requestControllerDidReceiveResponse(requestController);
		}
	}

}
