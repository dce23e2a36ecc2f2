/*
 * Fetches a user's details with a GET, scoped under a game when that game has an identifier. The
 * class and its methods are non-final, so subclasses can change the body and method.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONObject;

class UserDetailRequest extends Request {
	/**
	 * One tag is shared by all instances; reassigning this public field changes the tag of
	 * requests built afterwards.
	 */
	public static Object tag = UserDetailRequest.class;
	protected Game		 game;
	protected User		 user;

    public UserDetailRequest(RequestCompletionCallback callback, Game game, User user) {
        super(callback);
        this.user = user;
        this.game = game;
        setTag(tag);
    }
	
	@Override
	public String getPath() {
		// e.g. user "u1" with no game id gives /service/users/u1, and with game "g1" gives
		// /service/games/g1/users/u1.
		if (game == null || game.getIdentifier() == null) {
			return String.format("/service/users/%s", user.getIdentifier());
		}
		else {
			return String.format("/service/games/%s/users/%s", game.getIdentifier(), user.getIdentifier());			
		}
	}
	
	@Override
	public JSONObject getParameters() {
		// The GET sends no body.
		return null;
	}
	
	@Override
	public RequestMethod getMethod() {
		return RequestMethod.GET;
	}
	
}
