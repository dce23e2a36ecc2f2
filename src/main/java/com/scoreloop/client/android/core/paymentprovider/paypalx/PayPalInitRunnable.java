/*
 * Initialises the PayPal library with the provider's app id and the controller's context, sets its
 * language and turns shipping off, then posts the completion step to the controller's handler.
 */
package com.scoreloop.client.android.core.paymentprovider.paypalx;

import com.paypal.android.MEP.PayPal;

import java.util.Locale;

final class PayPalInitRunnable implements Runnable {

	private PayPalXPaymentProviderController	controller;

	PayPalInitRunnable(PayPalXPaymentProviderController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		String language;
		PayPal mep = PayPal.initWithAppID(this.controller.getPaymentProvider().getAppId(), this.controller.getContext(), 1);
		language = Locale.getDefault().getLanguage();
		// An empty default locale language falls back to "en_US".
		if (language.length() <= 0) {
			language = "en_US";
		}
		mep.setLanguage(language);
		mep.setShippingEnabled(false);
		this.controller.getHandler().post(new PayPalCompleteRunnable());
	}
}
