// Stands in for the Scoreloop client library's payment observer (told each status a payment reaches).
package com.scoreloop.client.android.core.paymentprovider;

public interface PaymentProviderControllerObserver {

	void paymentControllerDidChangeStatus(StandardPaymentProviderController controller, StandardPaymentProviderController.Status status, Exception error);
}
