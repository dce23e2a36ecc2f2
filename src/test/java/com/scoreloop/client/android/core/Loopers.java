package com.scoreloop.client.android.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

// Test helper shared by the Scoreloop and game tests.
public final class Loopers {

	// Runs the main looper while other threads work, until condition holds; fails after timeoutMs.
	public static void runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		final long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
