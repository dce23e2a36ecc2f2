/*
 * Checks the payment controllers' status sequences against a StandInServer whose single route
 * serves payments from the payments map by id. pay seeds the map with a payment in a given state,
 * starts checkout and loops until the observer has seen the wanted status; the observer appends
 * every status and its error, which may be null, in order. The standard controller is checked with
 * a booked payment, a pending one that a later poll books, and a web dialog that is cancelled; the
 * virtual-currency controller is checked with a booking and a refusal.
 */
package com.scoreloop.client.android.core.paymentprovider;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.paymentprovider.StandardPaymentProviderController.Status;
import com.scoreloop.client.android.core.paymentprovider.virtualcurrency.SLVirtualCurrencyPaymentProviderController;
import com.scoreloop.client.android.core.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

	private final Context					context		= RuntimeEnvironment.getApplication();
	/**
	 * Keyed by the id the route captures; each test seeds its entry through pay before checkout.
	 */
	private final Map<String, JSONObject>	payments	= new HashMap<String, JSONObject>();
	private final List<Status>				statuses	= new ArrayList<Status>();
	private final List<Exception>			errors		= new ArrayList<Exception>();
	private final PaymentProviderControllerObserver	observer	= (controller, status, error) -> {
		statuses.add(status);
		errors.add(error);
	};
	private StandInServer					standIn;
	private Session							session;

	@Before
	public void setUp() throws Exception {
		standIn = new StandInServer(0);
		// the payments known to the server; a virtual-currency booking is refused for "poor"
		standIn.addRoute("/service/payments/(\\w+)", (method, path, request, answer) -> {
			// path is the regex Matcher, so group(1) is the payment id; an id never seeded gives a
			// null payment.
			final JSONObject payment = payments.get(path.group(1));
			if (method.equals("PUT")) {
				if (path.group(1).equals("poor")) {
					return 402;
				}
				// A PUT books the stored payment in place, so the map itself shows whether a
				// booking happened.
				payment.put("state", "booked");
			}
			answer.put("payment", payment);
			return 200;
		});
		final Properties settings = settingsFor(standIn);
		session = new Session(context, settings);
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	private void pay(StandardPaymentProviderController controller, String state, Status until) throws Exception {
		// paymentIdentifier must already be set by the constructor, since it keys the seeded
		// payment, whose url field is about:blank.
		payments.put(controller.paymentIdentifier, new JSONObject().put("state", state).put("url", "about:blank"));
		controller.checkout();
		runUntil(() -> statuses.contains(until), 10000);
	}

	@Test
	public void loadRunsThroughPaymentLoadRunnable() throws Exception {
		pay(new StandardPaymentProviderController(session, "p1", observer), "booked", Status.PAYMENT_BOOKED);
		// A booked payment yields exactly LOADING then PAYMENT_BOOKED.
		assertEquals(List.of(Status.LOADING, Status.PAYMENT_BOOKED), statuses);
	}

	@Test
	public void pendingPaymentsAreProcessed() throws Exception {
		pay(new StandardPaymentProviderController(session, "p2", observer), "pending", Status.PAYMENT_PENDING);
		// Booking it on the server and then advancing the main looper by the module's INTERVAL
		// lets the pending-payment processor poll again and report the booked state.
		payments.get("p2").put("state", "booked");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandardPendingPaymentProcessorModule.INTERVAL));
		runUntil(() -> statuses.contains(Status.PAYMENT_BOOKED), 10000);
		assertEquals(List.of(Status.LOADING, Status.PAYMENT_PENDING, Status.PAYMENT_BOOKED), statuses);
	}

	@Test
	public void webDialogCancelMarksThePaymentCanceled() throws Exception {
		pay(new StandardPaymentProviderController(session, "p3", observer), "created", Status.PAYMENT_PENDING);
		// A payment still in the created state leaves an alert dialog open; its negative button
		// cancels.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Status.CANCELED, statuses.get(statuses.size() - 1));
		assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void virtualCurrencyBooksThePaymentOrFailsWithTheError() throws Exception {
		// For rich the controller's PUT books the payment, which the route writes back into the
		// map.
		pay(new SLVirtualCurrencyPaymentProviderController(session, "rich", observer), "created", Status.PAYMENT_BOOKED);
		assertEquals("booked", payments.get("rich").getString("state"));

		// Both lists are cleared so the poor run's statuses and errors are checked alone.
		statuses.clear();
		errors.clear();
		pay(new SLVirtualCurrencyPaymentProviderController(session, "poor", observer), "created", Status.FAILED);
		// The route answers 402 for poor before touching the payment, so the error carries that
		// status and the state stays created.
		assertTrue(errors.get(errors.size() - 1).getMessage().contains("402"));
		assertEquals("created", payments.get("poor").getString("state"));
	}
}
