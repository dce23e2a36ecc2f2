/*
 * Completion step of PayPal setup: it marks initializing as finished, then tells any waiting
 * controller that PayPal is ready and clears it.
 */
package com.scoreloop.client.android.core.paymentprovider.paypalx;

final class PayPalCompleteRunnable implements Runnable {

	PayPalCompleteRunnable() {
	}

	@Override
	public final void run() {
		PayPalXPaymentProviderController.finishInitializing();
		if (PayPalXPaymentProviderController.pendingController != null) {
			PayPalXPaymentProviderController.pendingController.onPayPalReady();
			PayPalXPaymentProviderController.clearPendingController();
		}
	}
}
