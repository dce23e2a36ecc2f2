// Stands in for the Scoreloop client library's achievements submission (posts awards achieved on the device).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AchievementsSubmitRequest extends Request {
	private final User			user;
	private final Set<String>	awardIdentifiers;

	AchievementsSubmitRequest(RequestCompletionCallback callback, User user, Game game, Set<String> awardIdentifiers) {
		super(callback);
		this.user = user;
		this.awardIdentifiers = awardIdentifiers;
		setMethod(RequestMethod.POST);
		setPath(String.format("/service/games/%s/achievements", game.getIdentifier()));
	}

	// Built when the request goes out, after authentication gave the user its identifier.
	@Override
	public final JSONObject getParameters() {
		try {
			return new JSONObject().put("user_id", this.user.getIdentifier()).put("achievements", new JSONArray(this.awardIdentifiers));
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid achievements", e);
		}
	}
}
