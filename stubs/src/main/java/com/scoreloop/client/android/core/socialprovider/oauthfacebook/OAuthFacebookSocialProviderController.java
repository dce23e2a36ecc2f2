// Stands in for the Scoreloop client library's OAuthFacebookSocialProviderController (Facebook sign-in through the Facebook SDK).
package com.scoreloop.client.android.core.socialprovider.oauthfacebook;

import com.b.a.b;
import com.scoreloop.client.android.core.controller.SocialProviderController;
import com.scoreloop.client.android.core.controller.SocialProviderControllerObserver;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.User;

public class OAuthFacebookSocialProviderController extends SocialProviderController {

	private final b	facebook;

	public OAuthFacebookSocialProviderController(Session session, SocialProviderControllerObserver observer, b facebook) {
		super(session, new SocialProvider("com.facebook.v1"), observer);
		this.facebook = facebook;
	}

	// The user keeps the credentials of its social providers.
	static User getUser(OAuthFacebookSocialProviderController controller) {
		return controller.getUser();
	}

	@Override
	protected void authenticationDidSucceed() {
		this.facebook.authorize(new FacebookAuthListener(this, this.facebook));
	}
}
