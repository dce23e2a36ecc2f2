/*
 * Cancel button handler for the web payment dialog that stops the page loading, dismisses the
 * dialog, and then reports CANCELED to the dialog's controller.
 */
package com.scoreloop.client.android.core.paymentprovider.web;

import android.content.DialogInterface;

import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController.Status;

final class WebPaymentCancelListener implements DialogInterface.OnClickListener {

	private WebPaymentDialog	dialog;

	WebPaymentCancelListener(WebPaymentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		WebPaymentDialog.stopLoading(this.dialog);
		this.dialog.dismiss();
		this.dialog.controller.updateStatus(Status.CANCELED);
	}
}
