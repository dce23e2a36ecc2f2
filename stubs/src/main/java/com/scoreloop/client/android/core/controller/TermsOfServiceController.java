// Stands in for the Scoreloop client library's TermsOfServiceController (asks the user to accept the terms while undecided).
package com.scoreloop.client.android.core.controller;

import android.app.Activity;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;
import com.scoreloop.client.android.core.ui.TermsOfServiceDialog;

import java.util.Collections;

public class TermsOfServiceController {

	Activity								activity;
	Activity								proxyActivity;
	TermsOfServiceDialog					dialog;
	final Session							session;
	final TermsOfServiceControllerObserver	observer;

	public TermsOfServiceController(Session session, TermsOfServiceControllerObserver observer) {
		this.session = session;
		this.observer = observer;
	}

	// Called on the main thread by the dialog with the user's decision, or null when it was cancelled.
	public void dialogDidFinish(TermsOfService.Status status) {
		if (status != null) {
			this.session.getUsersTermsOfService().setStatus(status);
		}
		if (this.proxyActivity != null) {
			this.proxyActivity.finish();
		}
		new TermsOfServiceFinishRunnable(this).run();
	}

	// Called on the main thread. The terms are shown in activity, or without one in a ProxyActivity,
	// only while they are pending or outdated; otherwise the observer has the decision at once.
	public void query(Activity activity) {
		this.activity = activity;
		switch (TermsOfServiceStatusSwitchMap.caseNumbers[this.session.getUsersTermsOfService().getStatus().ordinal()]) {
		case 1:
		case 2:
			new TermsOfServiceDialogRunnable(this, this.session.getSettings().getProperty("server.address") + "/terms",
					Collections.singletonMap("game_id", this.session.getGame().getIdentifier())).run();
			break;
		default:
			new TermsOfServiceFinishRunnable(this).run();
			break;
		}
	}
}
