/*
 * Drives TermsOfServiceController through Robolectric dialogs and records each answer the observer
 * receives, where null means the dialog was dismissed without a choice. One test uses a real
 * activity and checks that after a decline later queries answer FALSE without a new dialog; the
 * other passes no activity and checks that the terms appear in a ProxyActivity and that after an
 * accept later queries answer TRUE without starting anything.
 */
package com.scoreloop.client.android.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.ui.ProxyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceTest {

	private final List<Boolean>			answers		= new ArrayList<Boolean>();
	private final TermsOfServiceController	controller;

	public TermsOfServiceTest() throws Exception {
		final Session session = new Session(RuntimeEnvironment.getApplication(), Session.readSettings(RuntimeEnvironment.getApplication()));
		controller = new TermsOfServiceController(session, (c, accepted) -> answers.add(accepted));
	}

	// 0: accept, 1: decline
	private static void press(Dialog dialog, int button) {
		// Under the content root the first child holds the buttons after one leading view, hence
		// button + 1; idling the main looper then delivers the click's callback.
		final ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
		((ViewGroup) buttons.getChildAt(0)).getChildAt(button + 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void askedWhileUndecidedThenTheDeclineIsKept() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		controller.query(activity);
		final Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// Cancelling reports a null answer and leaves the question undecided, so the next query
		// shows a new dialog.
		first.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(answers.get(0));

		controller.query(activity);
		final Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		press(second, 1);
		assertEquals(Boolean.FALSE, answers.get(1));

		controller.query(activity);
		// After a decline no new dialog appears: the latest is still the second, and FALSE is
		// reported at once.
		assertSame(second, ShadowDialog.getLatestDialog());
		assertEquals(Boolean.FALSE, answers.get(2));
	}

	@Test
	public void withoutActivityTheTermsShowInAProxyActivityAndTheAcceptIsKept() {
		controller.query(null);
		// With no activity the controller starts an activity from the application; building
		// ProxyActivity from that intent shows the dialog.
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, started).setup().get();
		press(ShadowDialog.getLatestDialog(), 0);
		assertEquals(Boolean.TRUE, answers.get(0));
		// Accepting also finishes the proxy activity.
		assertTrue(proxy.isFinishing());

		controller.query(null);
		// Once accepted, a further query starts no activity and reports TRUE directly.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(Boolean.TRUE, answers.get(1));
	}
}
