/*
 * Starts a PayPalXPaymentProviderController payment and checks the static pendingController slot:
 * it holds the controller while the provider initialises and is empty again once the observer has
 * heard the FAILED outcome.
 */
package com.scoreloop.client.android.core.paymentprovider.paypalx;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayPalInitTest {

	@Test
	public void initialisationCompletesAndNotifiesTheWaitingController() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final List<Object> events = new ArrayList<Object>();
		final PayPalXPaymentProviderController controller = new PayPalXPaymentProviderController(new Session(context, Session.readSettings(context)), "p1",
				(c, status, error) -> events.add(status), new PayPalXPaymentProvider("APP-1"));
		controller.startPayment();
		// The static slot holds the controller as soon as startPayment returns, before any looper
		// runs.
		assertEquals(controller, PayPalXPaymentProviderController.pendingController);
		runUntil(() -> !events.isEmpty(), 10000);
		// PayPal's stand-in takes no payment
		assertEquals(List.of(Status.FAILED), events);
		// The slot is cleared after the FAILED report.
		assertNull(PayPalXPaymentProviderController.pendingController);
	}
}
