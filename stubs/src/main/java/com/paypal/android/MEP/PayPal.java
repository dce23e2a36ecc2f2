// Stands in for PayPal's Mobile Express Payment library (billing service): a plain stand-in that never takes a payment.
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {

	private static PayPal	instance;
	private String			language;
	private boolean			shippingEnabled;

	public static PayPal initWithAppID(String appId, Context context, int environment) {
		instance = new PayPal();
		return instance;
	}

	public static PayPal getInstance() {
		return instance;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	// The billing answer: unpaid.
	public boolean checkout(String paymentIdentifier) {
		return false;
	}
}
