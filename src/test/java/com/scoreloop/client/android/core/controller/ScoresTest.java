/*
 * Submits scores through ScoreController to a local StandInServer and reads them back with
 * ScoresController. A submit that fails while the server answers 503 is kept in the local
 * leaderboard and can be sent again later; local pages are read best first, mode by mode. Both
 * controllers report to one observer, and the tests wait on the combined count of its two lists,
 * so the expected totals grow by one with each request.
 */
package com.scoreloop.client.android.core.controller;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreSubmitException;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	/**
	 * Filled in callback order by the shared observer; the tests wait on their sizes.
	 */
	private final List<RequestController>	done		= new ArrayList<RequestController>();
	private final List<Exception>			failures	= new ArrayList<Exception>();
	private final RequestControllerObserver	observer	= new RequestControllerObserver() {
		public void requestControllerDidFail(RequestController controller, Exception exception) {
			failures.add(exception);
		}

		public void requestControllerDidReceiveResponse(RequestController controller) {
			done.add(controller);
		}
	};
	private StandInServer					standIn;
	private Session							session;
	private boolean							serverDown;

	@Before
	public void startStandIn() throws Exception {
		standIn = new StandInServer(0);
		// The scores route answers 503 while serverDown is set and returns 0 otherwise, which lets
		// the request through to a normal answer.
		standIn.addRoute("/service/games/[^/]+/scores", (method, path, request, answer) -> serverDown ? 503 : 0);
		final Properties settings = settingsFor(standIn);
		session = new Session(RuntimeEnvironment.getApplication(), settings);
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	/**
	 * Notes how many callbacks have arrived, submits one score and waits until one more success or
	 * failure comes in; the Score is returned so tests can check its identifier and local id.
	 */
	private Score submit(int mode, double result) throws InterruptedException {
		final int before = done.size() + failures.size();
		final Score score = new Score(mode, result);
		new ScoreController(session, observer).submitScore(score);
		runUntil(() -> done.size() + failures.size() > before, 10000);
		return score;
	}

	@Test
	public void failedSubmitStaysInTheLocalLeaderboardAndGoesOutLater() throws Exception {
		serverDown = true;
		final Score offline = submit(0, 42);
		assertTrue(failures.get(0) instanceof ScoreSubmitException);
		assertTrue(failures.get(0).getMessage().contains("Stored in local leaderboard"));
		// No server identifier, since the server never accepted it.
		assertEquals(null, offline.getIdentifier());

		final ScoresController scores = new ScoresController(session, observer);
		scores.loadOfflineScores();
		runUntil(() -> done.size() == 1, 10000);
		assertEquals(1, scores.getScores().size());
		final Score found = scores.getScores().get(0);
		assertEquals(offline.getLocalId(), found.getLocalId());

		serverDown = false;
		// The found copy, not a new Score, is resubmitted, so it carries the same local id as the
		// one stored offline.
		new ScoreController(session, observer).submitScore(found);
		runUntil(() -> done.size() == 2, 10000);
		assertEquals(Integer.valueOf(1), found.getRank());
		scores.loadOfflineScores();
		runUntil(() -> done.size() == 3, 10000);
		assertTrue(scores.getScores().isEmpty());
	}

	@Test
	public void localLeaderboardPagesBestFirst() throws Exception {
		submit(1, 10);
		submit(1, 30);
		submit(1, 20);
		submit(0, 99);
		final ScoresController scores = new ScoresController(session, observer);
		scores.setMode(1);
		scores.setRangeLength(2);
		scores.loadRangeAt(0);
		runUntil(() -> done.size() == 5, 10000);
		assertEquals(30.0, scores.getScores().get(0).getResult(), 0);
		assertEquals(20.0, scores.getScores().get(1).getResult(), 0);
		assertTrue(scores.hasNextRange());
		assertFalse(scores.hasPreviousRange());

		scores.loadNextRange();
		runUntil(() -> done.size() == 6, 10000);
		assertEquals(1, scores.getScores().size());
		assertEquals(10.0, scores.getScores().get(0).getResult(), 0);
		assertFalse(scores.hasNextRange());
		assertTrue(scores.hasPreviousRange());

		scores.loadPreviousRange();
		runUntil(() -> done.size() == 7, 10000);
		assertEquals(30.0, scores.getScores().get(0).getResult(), 0);
		assertEquals(20.0, scores.getScores().get(1).getResult(), 0);
		assertFalse(scores.hasPreviousRange());

		// the server ranks 25 second, so the first page is loaded again
		scores.loadRangeForScore(new Score(1, 25.0));
		// 25 lies between 30 and 20, so its rank is 2, which falls in the range starting at 0.
		runUntil(() -> done.size() == 8, 10000);
		assertEquals(Integer.valueOf(2), scores.score.getRank());
		assertEquals(30.0, scores.getScores().get(0).getResult(), 0);
		assertTrue(failures.isEmpty());
	}
}
