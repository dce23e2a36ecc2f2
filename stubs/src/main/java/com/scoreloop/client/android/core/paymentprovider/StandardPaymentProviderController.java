// Stands in for the Scoreloop client library's StandardPaymentProviderController (takes one payment through its
// provider's checkout; the standard checkout is the provider's web page).
package com.scoreloop.client.android.core.paymentprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.controller.PaymentController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.paymentprovider.web.WebPaymentDialog;

public class StandardPaymentProviderController implements RequestControllerObserver {

	public enum Status {
		LOADING, PAYMENT_PENDING, PAYMENT_BOOKED, FAILED, CANCELED
	}

	static final StandardPendingPaymentProcessorModule	pendingPayments	= new StandardPendingPaymentProcessorModule();

	final PaymentController								paymentController;
	protected final String								paymentIdentifier;
	private final Session								session;
	private final PaymentProviderControllerObserver		observer;
	private final Handler								handler			= new Handler(Looper.getMainLooper());

	public StandardPaymentProviderController(Session session, String paymentIdentifier, PaymentProviderControllerObserver observer) {
		this.session = session;
		this.paymentIdentifier = paymentIdentifier;
		this.observer = observer;
		this.paymentController = new PaymentController(session, this, paymentIdentifier);
	}

	static void updateStatusToLoading(StandardPaymentProviderController controller) {
		controller.updateStatus(Status.LOADING);
	}

	public void checkout() {
		this.handler.post(new PaymentLoadRunnable(this));
	}

	public Context getContext() {
		return this.session.getContext();
	}

	public Handler getHandler() {
		return this.handler;
	}

	protected Session getSession() {
		return this.session;
	}

	// The server's word on the payment: booked and pending are reported, a new one goes to the provider.
	@Override
	public void requestControllerDidReceiveResponse(RequestController requestController) {
		final String state = this.paymentController.getPayment().optString("state");
		if ("booked".equals(state)) {
			updateStatus(Status.PAYMENT_BOOKED);
		}
		else if ("pending".equals(state)) {
			updateStatus(Status.PAYMENT_PENDING);
		}
		else {
			startPayment();
		}
	}

	@Override
	public void requestControllerDidFail(RequestController requestController, Exception exception) {
		updateStatusWithError(Status.FAILED, exception);
	}

	// The payment is made on the provider's page; the server books it when the provider tells it.
	protected void startPayment() {
		new WebPaymentDialog(getContext(), this, this.paymentController.getPayment().optString("url")).show();
		updateStatus(Status.PAYMENT_PENDING);
	}

	public void updateStatus(Status status) {
		updateStatusWithError(status, null);
	}

	// A pending payment is asked about again until it reaches another end.
	public void updateStatusWithError(Status status, Exception error) {
		if (status == Status.PAYMENT_PENDING) {
			pendingPayments.add(this);
		}
		else if (status != Status.LOADING) {
			pendingPayments.remove(this);
		}
		this.observer.paymentControllerDidChangeStatus(this, status, error);
	}
}
