// Stands in for the Scoreloop client library's pending-payment module (asks the server again about pending payments).
package com.scoreloop.client.android.core.paymentprovider;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

final class StandardPendingPaymentProcessorModule {

	static final long									INTERVAL	= 30000L;

	private final Handler								handler		= new Handler(Looper.getMainLooper());
	private final Set<StandardPaymentProviderController>	pending		= new LinkedHashSet<StandardPaymentProviderController>();
	private boolean										scheduled;

	void add(StandardPaymentProviderController controller) {
		this.pending.add(controller);
		schedule();
	}

	void remove(StandardPaymentProviderController controller) {
		this.pending.remove(controller);
	}

	void processPendingPayments() {
		this.scheduled = false;
		for (final StandardPaymentProviderController controller : new ArrayList<StandardPaymentProviderController>(this.pending)) {
			controller.paymentController.loadPayment();
		}
		if (!this.pending.isEmpty()) {
			schedule();
		}
	}

	private void schedule() {
		if (!this.scheduled) {
			this.scheduled = true;
			this.handler.postDelayed(new PendingPaymentRunnable(this), INTERVAL);
		}
	}
}
