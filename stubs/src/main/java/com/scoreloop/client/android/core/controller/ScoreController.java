// Stands in for the Scoreloop client library's ScoreController (submits a score, keeping it on the device as the settings say).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreController extends RequestController {

	final LocalScoreStore			localScoreStore;
	Score							score;
	private final ScoreSettings		settings;
	// Sends the score; its results pass LocalScoreSubmitObserver and reach the observer as this controller's.
	private final RequestController	submitter;

	public ScoreController(Session session, RequestControllerObserver observer) {
		super(session, observer);
		this.settings = new ScoreSettings(session.getSettings());
		this.localScoreStore = LocalScoreStore.get(session.getContext(), getGame().getLocalKey());
		this.submitter = new RequestController(session, new LocalScoreSubmitObserver(this, new ScoreControllerObserverForwarder(this, (byte) 0), (byte) 0)) {
			@Override
			boolean processResponse(Request request, Response response) {
				return ScoreController.this.processResponse(request, response);
			}
		};
	}

	ScoreSettings getSettings() {
		return this.settings;
	}

	void notifyResponseReceived() {
		getObserver().requestControllerDidReceiveResponse(this);
	}

	// The server's answer gives the score its identifier and rank.
	@Override
	boolean processResponse(Request request, Response response) {
		final JSONObject json = response.getJsonObject().optJSONObject(Score.JSON_KEY);
		if (response.getStatusCode() / 100 != 2 || json == null) {
			throw new IllegalStateException("Score submission failed with status: " + response.getStatusCode());
		}
		try {
			this.score.updateFromJson(json);
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid score", e);
		}
		return true;
	}

	// With local storing or the local leaderboard on, the score is kept on the device before it goes out.
	public void submitScore(Score score) {
		this.score = score;
		if (this.settings.isLocalScoreStoringEnabled() || this.settings.isLocalLeaderboardEnabled()) {
			if (score.getLocalId() == null) {
				score.setLocalId(UUID.randomUUID().toString());
			}
			new ScoreStoreTask(this, false).execute();
		}
		this.submitter.addRequest(new ScoreRequest(this.submitter.getRequestCompletionCallback(), getGame(), getSession().getUser(), score));
	}
}
