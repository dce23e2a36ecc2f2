/*
 * Runnable that puts the given controller into its loading status first and then has the
 * controller's payment controller load the payment.
 */
package com.scoreloop.client.android.core.paymentprovider;

final class PaymentLoadRunnable implements Runnable {

	private StandardPaymentProviderController	controller;

	PaymentLoadRunnable(StandardPaymentProviderController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		StandardPaymentProviderController.updateStatusToLoading(this.controller);
		this.controller.paymentController.loadPayment();
	}
}
