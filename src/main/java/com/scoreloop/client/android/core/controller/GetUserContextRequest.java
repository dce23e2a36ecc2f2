/*
 * Builds a GET request for one user's context within one game. It is addressed by both identifiers
 * and tagged with its own class.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

class GetUserContextRequest extends UserRequest {

	public static Object requestClass = GetUserContextRequest.class;

	/**
	 * Kept here as well as passed to the superclass, because getPath reads the game identifier
	 * from it.
	 */
	private final Game game;

	public GetUserContextRequest(final RequestCompletionCallback requestCompletionCallback, final User user, final Game game) {
		super(requestCompletionCallback, game, user);
		this.game = game;
		setTag(requestClass);
	}

	@Override
	public final String getPath() {
		// Game g1 and user u7 give /service/games/g1/users/u7/context; a null game or user throws
		// here.
		return String.format("/service/games/%s/users/%s/context", game.getIdentifier(), user.getIdentifier());
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.GET;
	}

}
