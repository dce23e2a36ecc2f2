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
	private final Runnable								runnable	= new PendingPaymentRunnable(this);

	void add(StandardPaymentProviderController controller) {
		this.pending.add(controller);
		schedule();
	}

	void remove(StandardPaymentProviderController controller) {
		this.pending.remove(controller);
	}

	void processPendingPayments() {
		for (final StandardPaymentProviderController controller : new ArrayList<StandardPaymentProviderController>(this.pending)) {
			controller.paymentController.loadPayment();
		}
		if (!this.pending.isEmpty()) {
			schedule();
		}
	}

	// The next round comes an interval after the latest pending report.
	private void schedule() {
		this.handler.removeCallbacks(this.runnable);
		this.handler.postDelayed(this.runnable, INTERVAL);
	}
}
