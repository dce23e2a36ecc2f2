// Stands in for the Scoreloop client library's SocialProviderControllerObserver (told how a social sign-in ended).
package com.scoreloop.client.android.core.controller;

public interface SocialProviderControllerObserver {

	void socialProviderControllerDidCancel(SocialProviderController controller);

	void socialProviderControllerDidFail(SocialProviderController controller, Exception exception);

	void socialProviderControllerDidSucceed(SocialProviderController controller);
}
