// Stands in for the Scoreloop client library's SearchListRequest (a named search over the users of the game, or of all games).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

abstract class SearchListRequest extends Request {

	private final Game				game;
	private final boolean			isGlobal;
	final int						perPage;
	final NamedSearchSpec			searchList;
	User							user;

	SearchListRequest(RequestCompletionCallback callback, Game game, boolean isGlobal, int perPage, String searchName, SearchSpec searchSpec) {
		super(callback);
		this.game = game;
		this.isGlobal = isGlobal;
		this.perPage = perPage;
		this.searchList = new NamedSearchSpec(searchName, searchSpec);
	}

	@Override
	public String getPath() {
		return this.isGlobal ? "/service/users" : String.format("/service/games/%s/users", this.game.getIdentifier());
	}

	void setUser(User user) {
		this.user = user;
	}
}
