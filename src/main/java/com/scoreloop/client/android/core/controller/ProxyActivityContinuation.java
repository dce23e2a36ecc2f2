/*
 * Receives the started proxy activity and stores it on the terms-of-service controller. It then
 * shows the terms dialog on that activity, using the url and parameters held by the parent
 * runnable.
 */
package com.scoreloop.client.android.core.controller;

import android.app.Activity;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.ui.TermsOfServiceDialog;

final class ProxyActivityContinuation implements Continuation {
	private TermsOfServiceDialogRunnable parent;

	ProxyActivityContinuation(final TermsOfServiceDialogRunnable parent) {
		this.parent = parent;
	}

	public final void withValue(final Object result, final Exception unusedException) {
		// The result must be an Activity; the exception argument is not consulted.
		parent.termsOfServiceController.proxyActivity = (Activity) result;
		parent.termsOfServiceController.dialog = new TermsOfServiceDialog(parent.termsOfServiceController.proxyActivity, parent.url, parent.parameters,
				parent.termsOfServiceController);
		parent.termsOfServiceController.dialog.show();
	}
}
