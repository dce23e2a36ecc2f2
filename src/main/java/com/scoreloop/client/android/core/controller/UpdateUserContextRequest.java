/*
 * POST request that writes a user's context for a game. The body holds the context converted to
 * JSON together with the user's context version.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUserContextRequest extends UserRequest {

	public static Object requestClass = UpdateUserContextRequest.class;

	private final Game game;

	public UpdateUserContextRequest(final RequestCompletionCallback requestCompletionCallback, final User user, final Game game) {
		super(requestCompletionCallback, game, user);
		this.game = game;
		setTag(requestClass);
	}

	@Override
	public final String getPath() {
		// Same path as the context read, for example /service/games/g1/users/u7/context; only the
		// method differs.
		return String.format("/service/games/%s/users/%s/context", game.getIdentifier(), user.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject object = new JSONObject();
		try {
			// With a null user, the body stays an empty JSON object.
			if (user != null) {
				object.put("context", JSONUtils.toJSONObject(user.getContext()));
				object.put("version", user.getContextVersion());
			}
		}
		catch (final JSONException e) {
			// JSON errors surface as an unchecked IllegalStateException, since getParameters
			// declares no checked exception.
			throw new IllegalStateException("Invalid user data", e);
		}
		return object;
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.POST;
	}

}
