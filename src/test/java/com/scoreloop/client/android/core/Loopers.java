package com.scoreloop.client.android.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.StandInServer;

import java.io.IOException;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

// Test helper shared by the Scoreloop and game tests.
public final class Loopers {

	// Runs the main looper while other threads work, until condition holds; fails after timeoutMs.
	public static void runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		// A wall-clock deadline; each turn idles the main looper so posted callbacks run, then
		// sleeps 5 ms so background threads can progress.
		final long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			// Checked before each idle, so a condition that never holds fails after timeoutMs
			// instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	// The game's settings with the server address pointed at the stand-in.
	public static Properties settingsFor(StandInServer standIn) throws IOException {
		final Properties settings = Session.readSettings(RuntimeEnvironment.getApplication());
		settings.setProperty("server.address", "http://127.0.0.1:" + standIn.getPort());
		return settings;
	}
}
