// Stands in for the Scoreloop client library's PayPal payment provider (the game's PayPal application id).
package com.scoreloop.client.android.core.paymentprovider.paypalx;

public class PayPalXPaymentProvider {

	private final String	appId;

	public PayPalXPaymentProvider(String appId) {
		this.appId = appId;
	}

	String getAppId() {
		return this.appId;
	}
}
