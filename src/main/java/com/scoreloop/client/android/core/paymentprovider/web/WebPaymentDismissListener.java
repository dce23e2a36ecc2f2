/*
 * Dialog button handler that only dismisses the dialog it was clicked in and changes no payment
 * status.
 */
package com.scoreloop.client.android.core.paymentprovider.web;

import android.content.DialogInterface;

final class WebPaymentDismissListener implements DialogInterface.OnClickListener {

	WebPaymentDismissListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
