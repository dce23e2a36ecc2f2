/*
 * Whenever the score service calls back, the value and exception are ignored and the AwardChecker
 * singleton grants achievements.
 */
package es.dalnevia.switchit;

import com.scoreloop.client.android.core.model.Continuation;

import es.dalnevia.switchit.cache.AwardChecker;

final class MenuRefreshCallback
	implements Continuation
{
	final MenuActivity activity;
	
	MenuRefreshCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void withValue(Object value, Exception e)
	{
		activity.getApplicationContext();
		AwardChecker.getInstance().awardAchievements();
	}
}
