/*
 * Builds a GET request for a page of games: either all games, or the games of one user when a user
 * is given. Paging uses offset and per_page. A search list is sent only when a search id is set,
 * and it can be narrowed to games playable by the device.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class GamesListRequest extends Request {
	private final int offset;
	private final int perPage;
	private final User user;
	private final String searchId;
	private final Device device;

	public GamesListRequest(final RequestCompletionCallback requestCompletionCallback, final User aUser, final String aSearchId, final Device aDevice,
			final int aOffset, final int aPerPage) {
		super(requestCompletionCallback);
		offset = aOffset;
		perPage = aPerPage;
		user = aUser;
		searchId = aSearchId;
		device = aDevice;
	}

	@Override
	public final String getPath() {
		// Example: user u1 gives /service/users/u1/games, and a null user gives /service/games.
		return user != null ? String.format("/service/users/%s/games", user.getIdentifier()) : "/service/games";
	}

	@Override
	public final JSONObject getParameters() {

		final JSONObject params = new JSONObject();

		try {
			params.put("offset", offset);
			params.put("per_page", perPage);

			if (searchId != null) {
				final JSONObject jsonSearchList = new JSONObject();
				jsonSearchList.put("id", searchId);

				// The device condition is attached only inside a search list, so a device given
				// without a search id does not change the parameters.
				if (device != null) {
					final SearchSpec searchSpec = new SearchSpec();
					searchSpec.addCondition(new SearchCondition("playable_by_device", SearchMatchMode.EXACT, device.getIdentifier()));
					jsonSearchList.put("definition", searchSpec.toJson());
				}
				params.put("search_list", jsonSearchList);
			}

		} catch (final JSONException exception) {
			throw new IllegalStateException(exception);
		}
		return params;
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
