// Stands in for the Scoreloop client library's BuddyRequest (a request about a user's buddy).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

abstract class BuddyRequest extends Request {

	final User	owner;
	final User	user;

	BuddyRequest(RequestCompletionCallback callback, Game game, User owner, User buddy) {
		super(callback);
		this.owner = owner;
		this.user = buddy;
	}
}
