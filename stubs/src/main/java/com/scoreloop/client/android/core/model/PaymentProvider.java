// Stands in for the Scoreloop client library's PaymentProvider (the payment methods this app can offer).
package com.scoreloop.client.android.core.model;

import java.util.HashSet;
import java.util.Set;

public class PaymentProvider {

	// The billing SDKs here are stand-ins that support nothing, so no payment kind is offered.
	public static Set getSupportedKinds() {
		return new HashSet<String>();
	}
}
