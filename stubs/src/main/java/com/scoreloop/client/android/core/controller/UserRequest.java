// Stands in for the Scoreloop client library's UserRequest (a request about one user).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

abstract class UserRequest extends Request {

	final User	user;

	UserRequest(RequestCompletionCallback callback, Game game, User user) {
		super(callback);
		this.user = user;
	}
}
