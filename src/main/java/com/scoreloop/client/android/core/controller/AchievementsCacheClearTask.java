/*
 * Empties the achievements cache of the AchievementsController given at construction, running as a
 * disk background task that returns no result.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class AchievementsCacheClearTask extends DiskAsyncTask {
	private AchievementsController controller;

	AchievementsCacheClearTask(AchievementsController achievementsController) {
		controller = achievementsController;
	}

	@Override
	protected final Object doInBackground() {
		controller.getAchievementsCache().clear();
		return null;
	}
}
