/*
 * Request that addresses one user's buddy list and sends no parameters. It is tagged with its own
 * class so it can be told apart.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

import org.json.JSONObject;

class BuddiesListRequest extends UserRequest {

	public static Object requestClass = BuddiesListRequest.class;

	public BuddiesListRequest(final RequestCompletionCallback requestCompletionCallback, final Game game, final User user) {
		super(requestCompletionCallback, game, user);
		setTag(requestClass);
	}

	@Override
	public final String getPath() {
		// The user's identifier goes into the path; for example, identifier 42 gives
		// /service/users/42/buddies, and a null user throws here.
		return String.format("/service/users/%s/buddies", user.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		return null;
	}

}
