/*
 * Builds a POST request to a game item's ownerships path for one user. The constructor fixes the
 * method, the path and the class tag, and the body holds only the user identifier.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.GameItem;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONObject;

class GameItemOwnershipRequest extends Request {
	private final User user;

	protected GameItemOwnershipRequest(RequestCompletionCallback aRequestCompletionCallback, Game aGame, User aUser,
			GameItem anItem) {
		super(aRequestCompletionCallback);
		user = aUser;
		setMethod(RequestMethod.POST);
		setPath(String.format("/service/games/%s/items/%s/ownerships", aGame.getIdentifier(), anItem.getIdentifier()));
		setTag(GameItemOwnershipRequest.class);
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("user_id", user.getIdentifier());
		} catch (final Exception exception) {
			throw new IllegalStateException("Invalid user-id", exception);
		}
		return jsonObject;
	}
}
