package com.scoreloop.client.android.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.StandInServer;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	private static final String	AWARD		= "es.dalnevia.switchit.maps3x3_25_award";
	private final Context		context		= RuntimeEnvironment.getApplication();
	private final List<Object>	loaded		= new ArrayList<Object>();
	private StandInServer		standIn;

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	private static void runUntil(BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	private List<Achievement> startAndLoad() throws Exception {
		final Properties settings = Session.readSettings(context);
		settings.setProperty("server.address", "http://127.0.0.1:" + standIn.getPort());
		ScoreloopManagerSingleton.init(context, settings);
		final int before = loaded.size();
		ScoreloopManagerSingleton.get().loadAchievements((value, error) -> loaded.add(value));
		runUntil(() -> loaded.size() > before);
		return ScoreloopManagerSingleton.get().getAchievements();
	}

	private static boolean achieved(List<Achievement> achievements, String award) {
		for (final Achievement achievement : achievements) {
			if (achievement.getAward().getIdentifier().equals(award)) {
				return achievement.isAchieved();
			}
		}
		throw new AssertionError(award);
	}

	@Test
	public void achievedAwardIsSyncedAndKeptAcrossRestarts() throws Exception {
		standIn = new StandInServer(0);
		final List<Achievement> first = startAndLoad();
		assertEquals(11, first.size());
		assertFalse(achieved(first, AWARD));

		ScoreloopManagerSingleton.get().achieveAward(AWARD, false, true);
		assertTrue(achieved(ScoreloopManagerSingleton.get().getAchievements(), AWARD));
		ScoreloopManagerSingleton.get().submitAchievements(null);
		final AchievementsStore store = new AchievementsStore(context);
		// the server's answer lists the award
		runUntil(() -> store.didQueryServer());

		// after a restart against a server that has nothing, the local store still has it
		standIn.stop();
		standIn = new StandInServer(0);
		final List<Achievement> second = startAndLoad();
		assertTrue(achieved(second, AWARD));
		assertFalse(achieved(second, "es.dalnevia.switchit.arcade.full"));
		assertEquals(Boolean.TRUE, loaded.get(1));
	}
}
