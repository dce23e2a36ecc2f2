/*
 * Turns a finished server request into a report on its request controller. The controller is
 * marked finished first. The request's state then decides between processing the response and
 * reporting a failure.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;

final class RequestCompletionForwarder implements RequestCompletionCallback {
	private RequestController _requestController;

	private RequestCompletionForwarder(final RequestController controller) {
		_requestController = controller;
	}

	RequestCompletionForwarder(final RequestController controller, final byte unused) {
		this(controller);
	}

	@Override
	public final void onRequestCompleted(final Request request) {
		// Runs before any report, whatever the outcome.
		_requestController.requestFinished();

		switch (request.getState()) {
		case COMPLETED:
			try {
				// A response is reported only when processing returns true; false produces no
				// report at all.
				if (_requestController.processResponse(request, request.getResponse())) {
					RequestController.reportResponse(_requestController);
				}
			}
			catch (final Exception e) {
				// Any exception thrown while processing becomes a failure report instead of
				// escaping the callback.
				RequestController.reportFailure(_requestController, e);
			}
			break;

		case FAILED:
			RequestController.reportFailure(_requestController, request.getException());
			break;

		case CANCELLED:
			RequestController.reportFailure(_requestController, new RequestCancelledException());
			break;

		default:
			// Any state other than completed, failed or cancelled means the request has not
			// finished, and is reported as an illegal state.
			RequestController.reportFailure(_requestController, new IllegalStateException("onRequestCompleted called for not completed request"));
			break;
		}
	}

}
