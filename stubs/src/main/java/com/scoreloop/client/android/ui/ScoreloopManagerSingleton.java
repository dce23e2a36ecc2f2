// Stands in for the Scoreloop UI package's ScoreloopManagerSingleton (the game's one entry to the terms, scores and achievements).
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.TermsOfServiceController;
import com.scoreloop.client.android.core.controller.TermsOfServiceControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class ScoreloopManagerSingleton implements RequestControllerObserver, TermsOfServiceControllerObserver {

	private static ScoreloopManagerSingleton	instance;

	private final Context						context;
	private final Session						session;
	private final AchievementsController		achievementsController;
	private Continuation							termsContinuation;
	private Continuation						achievementsContinuation;

	private ScoreloopManagerSingleton(Context context, Properties settings) throws IOException {
		this.context = context;
		this.session = new Session(context, settings);
		this.achievementsController = new AchievementsController(this.session, this, AwardList.read(context, this.session.getGame()));
	}

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	// settings: those of Session; the awards come from the app's AwardList.AWARDS_FILE.
	public static void init(Context context, Properties settings) throws IOException {
		instance = new ScoreloopManagerSingleton(context.getApplicationContext(), settings);
	}

	// storeLocally keeps it on the device for submitAchievements; showToast tells the player.
	public void achieveAward(String awardIdentifier, boolean showToast, boolean storeLocally) {
		this.achievementsController.achieveAward(awardIdentifier, storeLocally);
		if (showToast) {
			Toast.makeText(this.context, awardIdentifier, Toast.LENGTH_SHORT).show();
		}
	}

	// The continuation gets true, false or null (not decided) as value.
	public void askUserToAcceptTermsOfService(Activity activity, Continuation continuation) {
		this.termsContinuation = continuation;
		new TermsOfServiceController(this.session, this).query(activity);
	}

	public List<Achievement> getAchievements() {
		return this.achievementsController.getAchievements();
	}

	// The continuation gets true, or false with the error.
	public void loadAchievements(Continuation continuation) {
		this.achievementsContinuation = continuation;
		this.achievementsController.loadAchievements();
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
		final Continuation continuation = this.achievementsContinuation;
		this.achievementsContinuation = null;
		if (continuation != null) {
			continuation.withValue(false, exception);
		}
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller) {
		final Continuation continuation = this.achievementsContinuation;
		this.achievementsContinuation = null;
		if (continuation != null) {
			continuation.withValue(true, null);
		}
	}

	// The continuation, if any, is told like that of loadAchievements.
	public void submitAchievements(Continuation continuation) {
		this.achievementsContinuation = continuation;
		this.achievementsController.submitAchievements();
	}

	// The continuation gets the score, with its rank once the server took it, and the error if not.
	public void submitScore(int mode, int result, final Continuation continuation) {
		final Score score = new Score(mode, (double) result);
		new ScoreController(this.session, new RequestControllerObserver() {
			@Override
			public void requestControllerDidFail(RequestController controller, Exception exception) {
				continuation.withValue(score, exception);
			}

			@Override
			public void requestControllerDidReceiveResponse(RequestController controller) {
				continuation.withValue(score, null);
			}
		}).submitScore(score);
	}

	@Override
	public void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted) {
		this.termsContinuation.withValue(accepted, null);
	}
}
