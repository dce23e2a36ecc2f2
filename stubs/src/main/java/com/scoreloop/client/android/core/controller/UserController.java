// Stands in for the Scoreloop client library's UserController (sends the session's user to the server).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.server.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class UserController extends RequestController {

	UserController(Session session, RequestControllerObserver observer) {
		super(session, observer);
	}

	// The user as it is when the request goes out, with its social-provider credentials.
	void submitUser() {
		final User user = getSession().getUser();
		addRequest(new Request(getRequestCompletionCallback()) {
			{
				setMethod(RequestMethod.PUT);
				setPath("/service/users/" + user.getIdentifier());
			}

			@Override
			public JSONObject getParameters() {
				try {
					return new JSONObject().put(User.JSON_KEY, user.toJson());
				} catch (JSONException e) {
					throw new IllegalStateException("Invalid user data", e);
				}
			}
		});
	}

	@Override
	boolean processResponse(Request request, Response response) {
		if (response.getStatusCode() != 200) {
			throw new IllegalStateException("User submit failed with status: " + response.getStatusCode());
		}
		return true;
	}
}
