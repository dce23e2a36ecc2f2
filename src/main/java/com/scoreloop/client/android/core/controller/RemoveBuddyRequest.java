/*
 * DELETE request that removes one buddy from a user's buddy list. It carries no game and no
 * parameters.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONObject;

class RemoveBuddyRequest extends BuddyRequest {

	public static Object requestClass = RemoveBuddyRequest.class;

	public RemoveBuddyRequest(final RequestCompletionCallback requestCompletionCallback, final User user, final User buddy) {
		super(requestCompletionCallback, null, user, buddy);
		setTag(requestClass);
	}

	@Override
	public final String getPath() {
		// The path names owner first, then user; for example, owner 5 and user 9 give
		// /service/users/5/buddies/9.
		return String.format("/service/users/%s/buddies/%s", owner.getIdentifier(), user.getIdentifier());
	}

	@Override
	public final JSONObject getParameters() {
		return null;
	}

	@Override
	public final RequestMethod getMethod() {
		return RequestMethod.DELETE;
	}

}
