/*
 * Builds a GET request for one user's achievements in a game. The path carries the game
 * identifier, and the parameters carry the user identifier plus an award list identifier nested
 * under an achievement object.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class AchievementsRequest extends Request {
	private final AwardList awardList;
	private final Game game;
	private final User user;

	public AchievementsRequest(final RequestCompletionCallback aRequestCompletionCallback, final User aUser,
			final Game aGame, final AwardList anAwardList) {
		super(aRequestCompletionCallback);
		user = aUser;
		game = aGame;
		awardList = anAwardList;
	}

	@Override
	public final String getPath() {
		return String.format("/service/games/%s/achievements", game.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		final JSONObject jsonRoot = new JSONObject();

		try {
			jsonRoot.put("user_id", user.getIdentifier());

			// A missing award list gives a null identifier here instead of a NullPointerException.
			final String awardListId = (awardList != null) ? awardList.getListIdentifier() : null;

			final JSONObject jsonAchievement = new JSONObject();
			jsonAchievement.put("achievable_list_id", awardListId);

			jsonRoot.put("achievement", jsonAchievement);
		} catch (final JSONException exception) {
			throw new IllegalStateException("Invalid achievement request", exception);
		}

		return jsonRoot;
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
