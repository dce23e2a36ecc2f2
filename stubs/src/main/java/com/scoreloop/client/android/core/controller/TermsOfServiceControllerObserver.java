// Stands in for the Scoreloop client library's TermsOfServiceControllerObserver (told the user's decision on the terms).
package com.scoreloop.client.android.core.controller;

public interface TermsOfServiceControllerObserver {

	// accepted: true, false, or null while the user has not decided.
	void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted);
}
