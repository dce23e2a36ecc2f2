// Stands in for the Scoreloop client library's SLVirtualCurrencyPaymentProviderController (paying from the user's
// balance of the game's virtual currency, which the server books or refuses).
package com.scoreloop.client.android.core.paymentprovider.virtualcurrency;

import com.scoreloop.client.android.core.controller.PaymentController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.paymentprovider.PaymentProviderControllerObserver;
import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController;

public class SLVirtualCurrencyPaymentProviderController extends StandardPaymentProviderController {

	public SLVirtualCurrencyPaymentProviderController(Session session, String paymentIdentifier, PaymentProviderControllerObserver observer) {
		super(session, paymentIdentifier, observer);
	}

	static void updateStatus(SLVirtualCurrencyPaymentProviderController controller, Status status) {
		controller.updateStatus(status);
	}

	@Override
	protected void startPayment() {
		new PaymentController(getSession(), new VirtualCurrencyRequestObserver(this, (byte) 0), this.paymentIdentifier).bookPayment("virtual_currency");
	}
}
