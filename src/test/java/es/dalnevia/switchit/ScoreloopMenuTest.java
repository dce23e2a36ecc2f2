/*
 * Tests the menu's Scoreloop entry against a StandInServer that records every achievement
 * submission. openMenu builds the menu and then points ScoreloopManagerSingleton at the server.
 * openScoreloop clicks the entry, accepts the terms and waits until the text shows one line per
 * mode. tearDown pauses the menu and stops the server, so every test has to call openMenu first.
 */
package es.dalnevia.switchit;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.server.StandInServer;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import es.dalnevia.switchit.board.GameProgress;

@RunWith(RobolectricTestRunner.class)
public class ScoreloopMenuTest {

	/**
	 * Holds the JSON text of each POSTed achievements array, for example
	 * ["es.dalnevia.switchit.maps3x3_25_award"]; runUntil polls it for the expected entry.
	 */
	private final List<String>				postedAwards	= new CopyOnWriteArrayList<String>();
	private StandInServer					standIn;
	/**
	 * tearDown pauses this controller, so it has to be set by openMenu in every test.
	 */
	private ActivityController<MenuActivity>	menu;

	@Before
	public void setUp() throws Exception {
		Play.freshSingletons();
		startStandIn(false);
	}

	@After
	public void tearDown() {
		menu.pause(); // stops the cover blink
		standIn.stop();
	}

	private void startStandIn(boolean refusingScores) throws Exception {
		// Port 0 lets the system choose a free port; settingsFor then builds the client settings
		// from this server.
		standIn = new StandInServer(0);
		// With refusingScores, every score request gets status 503, which makes the menu report
		// the scores as stored locally.
		standIn.addRoute("/service/games/[^/]+/scores", (method, path, request, answer) -> refusingScores ? 503 : 0);
		standIn.addRoute("/service/games/[^/]+/achievements", (method, path, request, answer) -> {
			// Only POSTs are recorded, not reads of the achievement list.
			if (method.equals("POST")) {
				postedAwards.add(request.getJSONArray("achievements").toString());
			}
			return 0;
		});
	}

	// The menu sets Scoreloop up with the game's settings; here they point at the stand-in.
	private MenuActivity openMenu() throws Exception {
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		final Properties settings = settingsFor(standIn);
		ScoreloopManagerSingleton.init(menu.get(), settings);
		return menu.get();
	}

	// Opens the Scoreloop entry, accepts the terms and waits for both scores' lines.
	private String openScoreloop(MenuActivity activity) throws Exception {
		activity.findViewById(R.id.btnScoreLoop).performClick();
		final Dialog terms = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		final TextView text = activity.findViewById(R.id.scoreLoopText);
		// Waits up to 10000 ms until the text has two lines, one per game mode.
		runUntil(() -> text.getText().toString().split("\n").length == 2, 10000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreLoopLy).getVisibility());
		return text.getText().toString();
	}

	/**
	 * Looks the award up by identifier in the client's achievement list; an unknown identifier
	 * fails the test with that identifier as its message.
	 */
	private static boolean achieved(String award) {
		for (final Achievement achievement : ScoreloopManagerSingleton.get().getAchievements()) {
			if (achievement.getAward().getIdentifier().equals(award)) {
				return achievement.isAchieved();
			}
		}
		throw new AssertionError(award);
	}

	@Test
	public void acceptedTermsSubmitTheScoresWithTheirRanksAndAchieveMetAwards() throws Exception {
		final MenuActivity activity = openMenu();
		final GameProgress progress = GameProgress.getInstance(activity.getApplicationContext());
		// Marks the first 25 levels solved, which meets the 25-level award.
		for (int level = 0; level < 25; level++) {
			progress.lightStates[level] = 1;
		}
		progress.timeAttackScore = 70;
		// The award is not yet achieved because nothing has been submitted.
		assertFalse(achieved("es.dalnevia.switchit.maps3x3_25_award"));

		// the first submit waits for the sign-in it starts, so the second may come back first
		final String lines = openScoreloop(activity);
		// Against an empty server each mode's score ranks first.
		assertTrue(lines, lines.contains("Mode 0: 100 points, rank 1\n") && lines.contains("Mode 1: 70 points, rank 1\n"));
		runUntil(() -> postedAwards.contains("[\"es.dalnevia.switchit.maps3x3_25_award\"]"), 10000);
		assertTrue(achieved("es.dalnevia.switchit.maps3x3_25_award"));
		// Only 25 levels are solved, so the 50-level award stays unachieved.
		assertFalse(achieved("es.dalnevia.switchit.maps3x3_50_award"));

		activity.findViewById(R.id.btnScoreLoopBack).performClick();
		// The back button returns to the main menu layout.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenuLy).getVisibility());
	}

	@Test
	public void milestoneAchievesAwardKeptAcrossRestartAndRefusedScoresStayLocal() throws Exception {
		openMenu();
		// Index 49 is the 50th level.
		GameProgress.getInstance(menu.get().getApplicationContext()).lightStates[49] = 1;
		final ActivityGridSeleccion grid = Robolectric.buildActivity(ActivityGridSeleccion.class,
				new Intent().putExtra("bloqueSeleccionado", 1)).setup().get();
		ActivityGridSeleccion.selectedIndex = 50;
		// Hands the grid a finished game with result code 3 without playing one; this must reach
		// the 50-level milestone.
		grid.onActivityResult(2, 3, null);
		runUntil(() -> postedAwards.contains("[\"es.dalnevia.switchit.maps3x3_50_award\"]"), 10000);

		// restart against a server that lost everything and refuses scores
		menu.pause();
		standIn.stop();
		// The new server has fresh routes and no earlier data; postedAwards is a field, so it
		// keeps the earlier entries.
		startStandIn(true);
		final MenuActivity activity = openMenu();
		// The award reads as achieved although the new server never received it.
		assertTrue(achieved("es.dalnevia.switchit.maps3x3_50_award"));
		final String lines = openScoreloop(activity);
		// Both modes report 0 points stored in the local leaderboard, because the server refuses
		// scores.
		assertTrue(lines, lines.matches("(Mode \\d: 0 points: Score could not be submitted\\. Stored in local leaderboard\\.\n){2}"));
	}
}
