// Stands in for the Scoreloop client library's WebPaymentDialog (the provider's payment page, with done and cancel).
package com.scoreloop.client.android.core.paymentprovider.web;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController;

public class WebPaymentDialog extends AlertDialog {

	final StandardPaymentProviderController	controller;
	private final WebView					webView;

	public WebPaymentDialog(Context context, StandardPaymentProviderController controller, String url) {
		super(context);
		this.controller = controller;
		this.webView = new WebView(context);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebChromeClient(new WebPaymentChromeClient());
		this.webView.setPictureListener(new WebPaymentPictureListener(this));
		this.webView.loadUrl(url);
		setView(this.webView);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new WebPaymentDismissListener());
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new WebPaymentCancelListener(this));
	}

	// A cancelled page stops loading.
	static void stopLoading(WebPaymentDialog dialog) {
		dialog.webView.stopLoading();
	}

	// The page grows as it draws; the dialog follows it.
	void refreshLayout() {
		this.webView.requestLayout();
	}
}
