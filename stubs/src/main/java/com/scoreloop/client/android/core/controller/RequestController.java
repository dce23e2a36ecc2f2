// Stands in for the Scoreloop client library's RequestController (sends a controller's requests, signing in first).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Session.State;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.Server;

public abstract class RequestController {

	interface ExceptionHandler {
		void handleException(Exception exception);
	}

	// Told of authentication failures before the held request goes out; none by default.
	ExceptionHandler							exceptionHandler;
	private final Session						session;
	private final RequestControllerObserver		observer;
	private final RequestCompletionCallback		requestCompletionCallback	= new RequestCompletionForwarder(this, (byte) 0);
	private Request								request;
	private Request								heldRequest;

	RequestController(Session session, RequestControllerObserver observer) {
		this.session = session;
		this.observer = observer;
	}

	static void reportResponse(RequestController controller) {
		controller.observer.requestControllerDidReceiveResponse(controller);
	}

	static void reportFailure(RequestController controller, Exception exception) {
		controller.reportFailure(exception);
	}

	// Sends the request held while the session authenticated, whether that succeeded or not.
	static void sendHeldRequest(RequestController controller) {
		final Request held = controller.heldRequest;
		controller.heldRequest = null;
		if (held != null) {
			controller.request = held;
			controller.session.getServer().addRequest(held);
		}
	}

	// Requests of a session not yet authenticated wait for its authentication; the server sends
	// them in order, so a request added while it authenticates goes out after it.
	void addRequest(Request request) {
		final State state = this.session.getState();
		if (state == State.AUTHENTICATED || state == State.AUTHENTICATING) {
			this.request = request;
			this.session.getServer().addRequest(request);
		}
		else {
			this.heldRequest = request;
			new SessionAuthenticationController(this.session, new RequestControllerCompletionObserver(this, (byte) 0)).authenticate();
		}
	}

	// A held request is cancelled but still handed to the server, which reports it cancelled.
	void cancelRequests() {
		if (this.heldRequest != null) {
			Server.cancelRequest(this.heldRequest);
		}
		if (this.request != null && !this.request.isCompleted()) {
			Server.cancelRequest(this.request);
		}
		this.request = null;
	}

	Game getGame() {
		return this.session.getGame();
	}

	RequestControllerObserver getObserver() {
		return this.observer;
	}

	RequestCompletionCallback getRequestCompletionCallback() {
		return this.requestCompletionCallback;
	}

	Session getSession() {
		return this.session;
	}

	abstract boolean processResponse(Request request, Response response);

	void reportFailure(Exception exception) {
		this.observer.requestControllerDidFail(this, exception);
	}

	void requestFinished() {
		this.request = null;
	}
}
