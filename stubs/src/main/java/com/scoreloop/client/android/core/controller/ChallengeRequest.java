// Stands in for the Scoreloop client library's ChallengeRequest (sends a challenge of a game).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ChallengeRequest extends Request {

	final Game		game;
	final Challenge	challenge;

	ChallengeRequest(RequestCompletionCallback callback, Game game, Challenge challenge) {
		super(callback);
		this.game = game;
		this.challenge = challenge;
	}

	@Override
	public JSONObject getParameters() {
		try {
			return new JSONObject().put("challenge", this.challenge.toJson());
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid challenge data", e);
		}
	}
}
