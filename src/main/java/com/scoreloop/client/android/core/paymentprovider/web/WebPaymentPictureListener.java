/*
 * Refreshes the web payment dialog's layout each time the web view draws a new picture, but only
 * for the first ten pictures.
 */
package com.scoreloop.client.android.core.paymentprovider.web;

import android.graphics.Picture;
import android.webkit.WebView;

final class WebPaymentPictureListener implements WebView.PictureListener {

	private WebPaymentDialog	dialog;
	private int					pictureCount;

	WebPaymentPictureListener(WebPaymentDialog dialog) {
		this.dialog = dialog;
		this.pictureCount = 0;
	}

	@Override
	public final void onNewPicture(WebView view, Picture picture) {
		// Once the count reaches 10, later pictures are ignored and the counter stops growing.
		if (this.pictureCount < 10) {
			this.dialog.refreshLayout();
			this.pictureCount++;
		}
	}
}
