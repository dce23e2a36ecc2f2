/*
 * Relays both outcomes of an inner request to the score controller's own observer. The score
 * controller, not the inner controller, is reported as the source.
 */
package com.scoreloop.client.android.core.controller;

final class ScoreControllerObserverForwarder implements RequestControllerObserver {
	private ScoreController _scoreController;

	private ScoreControllerObserverForwarder(final ScoreController controller) {
		_scoreController = controller;
	}

	/**
	 * Delegates to the private constructor; the byte argument is ignored.
	 */
	ScoreControllerObserverForwarder(final ScoreController controller, final byte unused) {
		this(controller);
	}

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
		_scoreController.getObserver().requestControllerDidFail(_scoreController, exception);
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
		_scoreController.getObserver().requestControllerDidReceiveResponse(_scoreController);
	}

}
