/*
 * Observer whose callbacks do nothing, for places that need an observer but want no reaction to
 * success or failure.
 */
package com.scoreloop.client.android.core.controller;

final class NullRequestControllerObserver implements RequestControllerObserver {

	public final void requestControllerDidFail(final RequestController requestController, final Exception exception) {
	}

	public final void requestControllerDidReceiveResponse(final RequestController requestController) {
	}

}
