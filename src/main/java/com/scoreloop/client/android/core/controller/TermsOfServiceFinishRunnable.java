/*
 * Tells the observer how the terms of service ended: true if accepted, false if rejected, and null
 * for any other status.
 */
package com.scoreloop.client.android.core.controller;

final class TermsOfServiceFinishRunnable implements Runnable {
	private TermsOfServiceController termsOfServiceController;

	TermsOfServiceFinishRunnable(final TermsOfServiceController termsOfServiceController) {
		this.termsOfServiceController = termsOfServiceController;
	}

	public final void run() {
		Boolean result = null;
		// A null terms object or status throws here, before the observer is called.
		switch (termsOfServiceController.session.getUsersTermsOfService().getStatus()) {
		case ACCEPTED:
			result = true;
			break;
		case REJECTED:
			result = false;
			break;
		default:
			break;
		}
		termsOfServiceController.observer.termsOfServiceControllerDidFinish(termsOfServiceController, result);
	}

}
