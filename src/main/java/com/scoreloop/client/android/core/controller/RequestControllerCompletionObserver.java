package com.scoreloop.client.android.core.controller;

/**
 * Observer that runs a pending step on the controller once another request finishes, whether it
 * succeeded or failed.
 */
final class RequestControllerCompletionObserver implements RequestControllerObserver {
	private RequestController _controller;

	private RequestControllerCompletionObserver(final RequestController controller) {
		_controller = controller;
	}

	RequestControllerCompletionObserver(final RequestController controller, final byte unused) {
		this(controller);
	}

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
		// A failing authentication controller that still has a pending request, or a cancellation,
		// does not reach the exception handler; the pending step runs in every case.
		final boolean windowing = (requestController instanceof SessionAuthenticationController) && ((SessionAuthenticationController) requestController).hasPendingRequest();
		final boolean cancelled = (exception instanceof RequestCancelledException);

		if (!(windowing || cancelled)) {
			// The exception handler is optional; a null handler is skipped, and the pending step
			// below still runs.
			if (_controller.exceptionHandler != null) {
				_controller.exceptionHandler.handleException(exception);
			}
		}
		RequestController.sendHeldRequest(_controller);
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
		RequestController.sendHeldRequest(_controller);
	}

}
