/*
 * Runs FortumoPaymentProvider's operator check with AsyncTask work executed inline, idles the main
 * looper so any posted result would be delivered, and asserts the callback never fired.
 */
package com.scoreloop.client.android.core.paymentprovider.fortumo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FortumoSupportTest {

	@Test
	public void unsupportedOperatorGivesNoCallback() {
		final List<Object> supported = new ArrayList<Object>();
		// Running AsyncTask work on the calling thread makes the check finish before idle, so an
		// empty list means no callback rather than a late one.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new FortumoPaymentProvider((value, error) -> supported.add(value)).checkOperator(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(supported.isEmpty());
	}
}
