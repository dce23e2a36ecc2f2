/*
 * Observer for a virtual currency payment request that maps the outcome onto the controller's
 * status: a failure sets FAILED with the exception attached, and a received response sets
 * PAYMENT_BOOKED.
 */
package com.scoreloop.client.android.core.paymentprovider.virtualcurrency;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController.Status;

final class VirtualCurrencyRequestObserver implements RequestControllerObserver {

	private SLVirtualCurrencyPaymentProviderController	controller;

	private VirtualCurrencyRequestObserver(SLVirtualCurrencyPaymentProviderController controller) {
		this.controller = controller;
	}

	/**
	 * The byte argument is never read; this constructor only delegates to the private one.
	 */
	VirtualCurrencyRequestObserver(SLVirtualCurrencyPaymentProviderController controller, byte ignored) {
		this(controller);
	}

	@Override
	public final void requestControllerDidFail(RequestController requestController, Exception exception) {
		this.controller.updateStatusWithError(Status.FAILED, exception);
	}

	@Override
	public final void requestControllerDidReceiveResponse(RequestController requestController) {
		// Any received response counts as booked; the response itself is not inspected here.
		SLVirtualCurrencyPaymentProviderController.updateStatus(this.controller, Status.PAYMENT_BOOKED);
	}
}
