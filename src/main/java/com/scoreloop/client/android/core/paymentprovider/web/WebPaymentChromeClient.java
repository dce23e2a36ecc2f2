/*
 * Chrome client for the payment web view that accepts every JavaScript confirm prompt without
 * showing it; returning true marks the prompt as handled.
 */
package com.scoreloop.client.android.core.paymentprovider.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebPaymentChromeClient extends WebChromeClient {

	WebPaymentChromeClient() {
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
