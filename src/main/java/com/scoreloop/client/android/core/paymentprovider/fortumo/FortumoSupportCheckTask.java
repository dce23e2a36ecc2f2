/*
 * Background task that asks the Fortumo library, off the main thread, whether the device's mobile
 * operator is supported, then reports back to the payment provider on the main thread.
 */
package com.scoreloop.client.android.core.paymentprovider.fortumo;

import android.content.Context;
import android.os.AsyncTask;

import com.fortumo.android.Fortumo;

final class FortumoSupportCheckTask extends AsyncTask {

	private FortumoPaymentProvider	paymentProvider;
	private Context					context;

	FortumoSupportCheckTask(FortumoPaymentProvider paymentProvider, Context context) {
		this.paymentProvider = paymentProvider;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return Boolean.valueOf(Fortumo.isSupportedOperator(this.context));
	}

	@Override
	protected final void onPostExecute(Object result) {
		// An unsupported operator triggers no callback at all, so the provider only ever hears of
		// the positive case.
		if (((Boolean) result).booleanValue()) {
			this.paymentProvider.onOperatorSupported();
		}
	}
}
