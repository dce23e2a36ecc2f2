/*
 * Reads, on a background disk task, whether the achievements store has already queried the server.
 * It then hands that Boolean, together with any read error, to the continuation.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class AchievementsQueryTask extends DiskAsyncTask {
	/**
	 * Set only when the store read throws. It stays null on success and goes to the continuation
	 * alongside the result.
	 */
	private Exception exception;
	private AchievementsController achievementsController;
	private Continuation continuation;

	AchievementsQueryTask(final AchievementsController controller, final Continuation continuation) {
		achievementsController = controller;
		this.continuation = continuation;
	}

	private Boolean didQueryServer() {
		// Defaults to false, so a failed read still yields a non-null Boolean next to the
		// exception.
		Boolean result = false;
		try {
			result = achievementsController.getAchievementsStore().didQueryServer();
		}
		catch (final Exception e) {
			exception = new Exception("can't read did query server", e);
		}
		return result;
	}

	@Override
	protected final Object doInBackground() {
		return didQueryServer();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		continuation.withValue(result, exception);
	}

}
