/*
 * Turns the callbacks of a Facebook OAuth flow into social provider observer events: a cancel, a
 * failure, or, on completion, storing the access token as the user's credentials and submitting an
 * update.
 */
package com.scoreloop.client.android.core.socialprovider.oauthfacebook;

import android.os.Bundle;

import com.b.a.b;
import com.b.a.d;
import com.b.a.f;
import com.scoreloop.client.android.core.controller.SocialProviderController.UpdateMode;

final class FacebookAuthListener implements d {

	private b							facebook;
	private OAuthFacebookSocialProviderController	controller;

	FacebookAuthListener(OAuthFacebookSocialProviderController controller, b facebook) {
		this.controller = controller;
		this.facebook = facebook;
	}

	@Override
	public final void a() {
		this.controller.getSocialProviderObserver().socialProviderControllerDidCancel(this.controller);
	}

	@Override
	public final void a(Bundle values) {
		// The token is read from the facebook object; the values bundle is not used.
		String accessToken = this.facebook.b();
		if (accessToken != null) {
			OAuthFacebookSocialProviderController.getUser(this.controller).storeCredentials(this.controller.getSocialProvider(), accessToken, null, null);
			// Credentials are stored before the SUBMIT update so that the update can use the new
			// token.
			this.controller.update(UpdateMode.SUBMIT);
			return;
		}
		// Completing without a token is reported as a failure with an IllegalStateException.
		this.controller.getSocialProviderObserver().socialProviderControllerDidFail(this.controller, new IllegalStateException("completed w/o token"));
	}

	/**
	 * This callback and the next one both forward their exception unchanged as a failure.
	 */
	@Override
	public final void a(com.b.a.a e) {
		this.controller.getSocialProviderObserver().socialProviderControllerDidFail(this.controller, e);
	}

	@Override
	public final void a(f e) {
		this.controller.getSocialProviderObserver().socialProviderControllerDidFail(this.controller, e);
	}
}
