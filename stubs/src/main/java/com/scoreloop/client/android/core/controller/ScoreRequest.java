// Stands in for the Scoreloop client library's score submission request (posts a score of the session's user).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreRequest extends Request {
	private final User	user;
	private final Score	score;

	ScoreRequest(RequestCompletionCallback callback, Game game, User user, Score score) {
		super(callback);
		this.user = user;
		this.score = score;
		setMethod(RequestMethod.POST);
		setPath(String.format("/service/games/%s/scores", game.getIdentifier()));
	}

	// Built when the request goes out, after authentication gave the user its identifier.
	@Override
	public final JSONObject getParameters() {
		try {
			return new JSONObject().put(Score.JSON_KEY, this.score.toJson().put("user_id", this.user.getIdentifier()));
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid score", e);
		}
	}
}
