/*
 * Shows the terms-of-service dialog directly on the controller's activity when one is set.
 * Otherwise it first starts a proxy activity from the session context. Its fields stay
 * package-visible because the continuation that finishes the second path reads them.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.ui.ProxyActivity;
import com.scoreloop.client.android.core.ui.TermsOfServiceDialog;

import java.util.Map;

final class TermsOfServiceDialogRunnable implements Runnable {
	final TermsOfServiceController termsOfServiceController;
	final String url;
	final Map parameters;

	TermsOfServiceDialogRunnable(final TermsOfServiceController termsOfServiceController, final String url, final Map parameters) {
		this.termsOfServiceController = termsOfServiceController;
		this.url = url;
		this.parameters = parameters;
	}

	public final void run() {
		if (termsOfServiceController.activity != null) {
			termsOfServiceController.dialog = new TermsOfServiceDialog(termsOfServiceController.activity, url, parameters, termsOfServiceController);
			termsOfServiceController.dialog.show();
		}
		else {
			// No dialog is built here; the continuation creates and shows it once the proxy
			// activity exists.
			ProxyActivity.start(new ProxyActivityContinuation(this), termsOfServiceController.session.getContext(), termsOfServiceController);
		}
	}

}
