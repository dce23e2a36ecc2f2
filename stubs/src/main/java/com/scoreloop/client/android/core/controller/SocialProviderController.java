// Stands in for the Scoreloop client library's SocialProviderController (connects the session's user to a social network).
package com.scoreloop.client.android.core.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.User;

public abstract class SocialProviderController {

	public enum UpdateMode {
		LOAD, SUBMIT
	}

	SessionAuthenticationController				authenticationController;
	final RequestControllerObserver				requestObserver	= new SocialProviderRequestObserver(this);
	private final Session						session;
	private final SocialProvider				socialProvider;
	private final SocialProviderControllerObserver	observer;

	protected SocialProviderController(Session session, SocialProvider socialProvider, SocialProviderControllerObserver observer) {
		this.session = session;
		this.socialProvider = socialProvider;
		this.observer = observer;
	}

	// The provider is reached over the network: without a connected network it is not available.
	public void connect() {
		final NetworkInfo network = ((ConnectivityManager) this.session.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean available = network != null && network.isConnected();
		new ProviderAvailabilityContinuation(this).withValue(available, available ? null : new IllegalStateException("social provider not reachable"));
	}

	// The provider's own sign-in, once the session is authenticated.
	protected abstract void authenticationDidSucceed();

	Session getSession() {
		return this.session;
	}

	public SocialProvider getSocialProvider() {
		return this.socialProvider;
	}

	public SocialProviderControllerObserver getSocialProviderObserver() {
		return this.observer;
	}

	protected User getUser() {
		return this.session.getUser();
	}

	void onUserSubmitted(Exception exception) {
		if (exception == null) {
			this.observer.socialProviderControllerDidSucceed(this);
		}
		else {
			this.observer.socialProviderControllerDidFail(this, exception);
		}
	}

	// Only SUBMIT is asked for; LOAD does nothing here.
	public void update(UpdateMode mode) {
		switch (SocialProviderUpdateModeMap.caseNumbers[mode.ordinal()]) {
		case 1:
			new UserController(this.session, new SubmitUserObserver(this)).submitUser();
			break;
		default:
			break;
		}
	}
}
