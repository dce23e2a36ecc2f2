// Stands in for the Scoreloop client library's FortumoPaymentProvider (paying on the phone bill, where the operator takes part).
package com.scoreloop.client.android.core.paymentprovider.fortumo;

import android.content.Context;

import com.scoreloop.client.android.core.model.Continuation;

public class FortumoPaymentProvider {

	private final Continuation	continuation;

	// The continuation receives this provider once the operator is found to take part.
	public FortumoPaymentProvider(Continuation continuation) {
		this.continuation = continuation;
	}

	public void checkOperator(Context context) {
		new FortumoSupportCheckTask(this, context).execute();
	}

	void onOperatorSupported() {
		this.continuation.withValue(this, null);
	}
}
