/*
 * Builds a POST request for a game item's download_url on behalf of one user. The constructor
 * fixes the method, the path and the tag, and getParameters sends only the user identifier.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.GameItem;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

class GameItemDownloadRequest extends Request {
	private final User user;

	protected GameItemDownloadRequest(RequestCompletionCallback aRequestCompletionCallback, Game aGame, User aUser,
			GameItem anItem) {
		super(aRequestCompletionCallback);
		user = aUser;
		setMethod(RequestMethod.POST);
		setPath(String.format("/service/games/%s/items/%s/download_url", aGame.getIdentifier(), anItem.getIdentifier()));
		// Every request of this kind carries the same tag, the class object itself.
		setTag(GameItemDownloadRequest.class);
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("user_id", user.getIdentifier());
		} catch (final JSONException exception) {
			throw new IllegalStateException("Invalid user-id", exception);
		}
		return jsonObject;
	}
}
