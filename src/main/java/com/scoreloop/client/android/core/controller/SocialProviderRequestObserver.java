/*
 * Follows requests made for a social provider controller. A failure disconnects the user from the
 * provider and then reports the failure. A success is acted on only when it comes from session
 * authentication.
 */
package com.scoreloop.client.android.core.controller;

final class SocialProviderRequestObserver implements RequestControllerObserver {
	private SocialProviderController socialProviderController;

	SocialProviderRequestObserver(final SocialProviderController controller) {
		socialProviderController = controller;
	}

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
		socialProviderController.getSocialProvider().disconnect(socialProviderController.getUser());
		socialProviderController.getSocialProviderObserver().socialProviderControllerDidFail(socialProviderController, exception);
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
		// True when the reporting controller's class is SessionAuthenticationController or a
		// superclass of it; every other success is ignored.
		if (requestController.getClass().isAssignableFrom(SessionAuthenticationController.class)) {
			socialProviderController.authenticationDidSucceed();
		}
	}

}
