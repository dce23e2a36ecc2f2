// Stands in for the Scoreloop client library's RequestControllerObserver (told when a controller's request ends).
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {

	void requestControllerDidFail(RequestController requestController, Exception exception);

	void requestControllerDidReceiveResponse(RequestController requestController);
}
