// Stands in for the Scoreloop client library's ranking request (asks where a result stands in its mode).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Targets the game's scores/ranking path, with the score's mode and result as its parameters.
 */
final class RankingRequest extends Request {
	private final Score	score;

	RankingRequest(RequestCompletionCallback callback, Game game, Score score) {
		super(callback);
		this.score = score;
		setPath(String.format("/service/games/%s/scores/ranking", game.getIdentifier()));
	}

	@Override
	public final JSONObject getParameters() {
		try {
			return new JSONObject().put("mode", this.score.getMode()).put("result", this.score.getResult());
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid score", e);
		}
	}
}
