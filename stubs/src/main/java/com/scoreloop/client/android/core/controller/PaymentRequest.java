// Stands in for the Scoreloop client library's payment request (one payment on the server, by its identifier).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;

import org.json.JSONObject;

final class PaymentRequest extends Request {

	private final JSONObject	body;

	PaymentRequest(RequestCompletionCallback callback, RequestMethod method, String paymentIdentifier, JSONObject body) {
		super(callback);
		this.body = body;
		setMethod(method);
		setPath("/service/payments/" + paymentIdentifier);
	}

	@Override
	public JSONObject getParameters() {
		return this.body;
	}
}
