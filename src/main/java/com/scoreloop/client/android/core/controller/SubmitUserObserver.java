/*
 * Reports the outcome of submitting a user to the social provider controller. Success passes null,
 * and failure passes an IllegalStateException wrapping the cause.
 */
package com.scoreloop.client.android.core.controller;

final class SubmitUserObserver implements RequestControllerObserver {
	private SocialProviderController socialProviderController;

	SubmitUserObserver(final SocialProviderController controller) {
		socialProviderController = controller;
	}

	public final void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
		socialProviderController.onUserSubmitted(new IllegalStateException("submit user failed", anException));
	}

	public final void requestControllerDidReceiveResponse(final RequestController aRequestController) {
		socialProviderController.onUserSubmitted(null);
	}

}
