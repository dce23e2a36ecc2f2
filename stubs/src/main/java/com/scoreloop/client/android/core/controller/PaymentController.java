// Stands in for the Scoreloop client library's PaymentController (loads a payment from the server, or books it there).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.server.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentController extends RequestController {

	private final String	paymentIdentifier;
	private JSONObject		payment;

	public PaymentController(Session session, RequestControllerObserver observer, String paymentIdentifier) {
		super(session, observer);
		this.paymentIdentifier = paymentIdentifier;
	}

	// The payment as the server last gave it.
	public JSONObject getPayment() {
		return this.payment;
	}

	public void loadPayment() {
		addRequest(new PaymentRequest(getRequestCompletionCallback(), RequestMethod.GET, this.paymentIdentifier, null));
	}

	// The server books the payment by the given method, or refuses with an error status.
	public void bookPayment(String paymentMethod) {
		try {
			final JSONObject body = new JSONObject().put("payment", new JSONObject().put("payment_method", paymentMethod));
			addRequest(new PaymentRequest(getRequestCompletionCallback(), RequestMethod.PUT, this.paymentIdentifier, body));
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid payment data", e);
		}
	}

	@Override
	boolean processResponse(Request request, Response response) {
		final JSONObject payment = response.getJsonObject().optJSONObject("payment");
		if (response.getStatusCode() != 200 || payment == null) {
			throw new IllegalStateException("Payment request failed with status: " + response.getStatusCode());
		}
		this.payment = payment;
		return true;
	}
}
