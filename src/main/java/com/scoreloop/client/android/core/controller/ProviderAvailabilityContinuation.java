/*
 * Receives the result of a social provider availability check. An explicit false reports failure
 * to the provider observer. Any other value makes the controller authenticate its session,
 * creating the authentication controller only once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Continuation;

final class ProviderAvailabilityContinuation implements Continuation {
	private SocialProviderController socialProviderController;

	ProviderAvailabilityContinuation(final SocialProviderController controller) {
		socialProviderController = controller;
	}

	public final void withValue(final Object value, final Exception exception) {
		final Boolean isAvailable = (Boolean) value;

		// A null value counts as available, so authentication still goes ahead.
		if ((isAvailable != null) && !isAvailable) {
			socialProviderController.getSocialProviderObserver().socialProviderControllerDidFail(socialProviderController, exception);
			return;
		}
		// Created lazily, wired to the controller's request observer, and reused on later calls.
		if (socialProviderController.authenticationController == null) {
			socialProviderController.authenticationController = new SessionAuthenticationController(socialProviderController.getSession(), socialProviderController.requestObserver);
		}
		socialProviderController.authenticationController.authenticate();
	}

}
