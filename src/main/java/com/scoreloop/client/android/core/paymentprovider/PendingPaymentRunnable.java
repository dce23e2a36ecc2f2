/*
 * Runnable that has the given pending payment processor module process its pending payments each
 * time it runs.
 */
package com.scoreloop.client.android.core.paymentprovider;

final class PendingPaymentRunnable implements Runnable {

	private StandardPendingPaymentProcessorModule	module;

	PendingPaymentRunnable(StandardPendingPaymentProcessorModule module) {
		this.module = module;
	}

	@Override
	public final void run() {
		this.module.processPendingPayments();
	}
}
