/*
 * Android Handler that turns each message it receives into a failure callback. The message's obj
 * is the observer to notify, and its what value becomes the error code reported for the held
 * ChallengeController.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Message;

final class ChallengeMessageHandler extends Handler {

	private ChallengeController controller;

	private ChallengeMessageHandler(ChallengeController aController) {
		controller = aController;
	}

	ChallengeMessageHandler(ChallengeController aController, byte marker) {
		this(aController);
	}
	
	@Override
	public final void handleMessage(Message message) {
		// A message whose obj is not a RequestControllerObserver fails here with a
		// ClassCastException.
		RequestControllerObserver observer = (RequestControllerObserver) message.obj;
		RequestControllerException exception = new RequestControllerException(-1);
		exception.setErrorCode(message.what);
		observer.requestControllerDidFail(controller, exception);
	}
}
