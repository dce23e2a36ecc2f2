/*
 * Sends an existing challenge to the server as a PUT to that challenge's own path under its game.
 * It uses the game and challenge fields held by ChallengeRequest.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

final class ChallengeUpdateRequest extends ChallengeRequest {
	public ChallengeUpdateRequest(final RequestCompletionCallback aRequestCompletionCallback, final Game aGame,
			final Challenge aChallenge) {
		super(aRequestCompletionCallback, aGame, aChallenge);
	}

	@Override
	public final String getPath() {
		// Example: game g1 and challenge c7 give /service/games/g1/challenges/c7.
		return String.format("/service/games/%s/challenges/%s", game.getIdentifier(), challenge.getIdentifier());
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.PUT;
	}
}
