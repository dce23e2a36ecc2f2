/*
 * Loads the given controller's achievements and then syncs them, in that order, as a disk
 * background task that returns no result.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class AchievementsSyncTask extends DiskAsyncTask {
	private AchievementsController controller;

	AchievementsSyncTask(AchievementsController achievementsController) {
		controller = achievementsController;
	}

	@Override
	protected final Object doInBackground() {
		controller.loadAchievements();
		controller.syncAchievements();
		return null;
	}
}
