// Stands in for the Scoreloop client library's PayPalXPaymentProviderController (checkout with PayPal's library,
// which is set up once per process, off the main thread).
package com.scoreloop.client.android.core.paymentprovider.paypalx;

import com.paypal.android.MEP.PayPal;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.paymentprovider.PaymentProviderControllerObserver;
import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController;

public class PayPalXPaymentProviderController extends StandardPaymentProviderController {

	// The controller waiting for PayPal's set-up to end.
	static PayPalXPaymentProviderController	pendingController;
	private static boolean					isInitializing;
	private static boolean					isInitialized;

	private final PayPalXPaymentProvider	paymentProvider;

	public PayPalXPaymentProviderController(Session session, String paymentIdentifier, PaymentProviderControllerObserver observer, PayPalXPaymentProvider paymentProvider) {
		super(session, paymentIdentifier, observer);
		this.paymentProvider = paymentProvider;
	}

	static void finishInitializing() {
		isInitializing = false;
		isInitialized = true;
	}

	static void clearPendingController() {
		pendingController = null;
	}

	PayPalXPaymentProvider getPaymentProvider() {
		return this.paymentProvider;
	}

	@Override
	protected void startPayment() {
		if (isInitialized) {
			onPayPalReady();
			return;
		}
		pendingController = this;
		if (!isInitializing) {
			isInitializing = true;
			new Thread(new PayPalInitRunnable(this), "PayPalInit").start();
		}
	}

	// Paid with PayPal, the payment waits for the server to book it.
	void onPayPalReady() {
		if (PayPal.getInstance().checkout(this.paymentIdentifier)) {
			updateStatus(Status.PAYMENT_PENDING);
		}
		else {
			updateStatusWithError(Status.FAILED, new IllegalStateException("PayPal payment not made"));
		}
	}
}
