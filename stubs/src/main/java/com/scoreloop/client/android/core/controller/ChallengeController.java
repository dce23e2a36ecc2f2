// Stands in for the Scoreloop client library's ChallengeController (sends a challenge's changes to the server).
package com.scoreloop.client.android.core.controller;

import android.os.Handler;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.Response;

public class ChallengeController extends RequestController {

	private final RequestControllerObserver	observer;
	private final Handler					handler	= new ChallengeMessageHandler(this, (byte) 0);

	public ChallengeController(Session session, RequestControllerObserver observer) {
		super(session, observer);
		this.observer = observer;
	}

	public void submitChallenge(Challenge challenge) {
		addRequest(new ChallengeUpdateRequest(getRequestCompletionCallback(), getGame(), challenge));
	}

	// A refused update reaches the observer through the handler, with the server's status code as error code.
	@Override
	boolean processResponse(Request request, Response response) {
		if (response.getStatusCode() != 200) {
			this.handler.obtainMessage(response.getStatusCode(), this.observer).sendToTarget();
			return false;
		}
		return true;
	}
}
