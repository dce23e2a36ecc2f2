/*
 * Tests session authentication and request dispatch against a StandInServer started on a free port
 * before each test and stopped after it. Each test builds a Session from settings addressed to
 * that server, drives a controller, then spins the loopers with runUntil until the shared observer
 * has recorded enough successes or failures. The observer stores the session's state on each
 * success and the exception on each failure, so assertions can check both the outcome and the
 * state at the moment it arrived. The last test skips sessions and feeds requests straight into a
 * Server to check its response cache.
 */
package com.scoreloop.client.android.core.controller;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Session.State;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.Server;
import com.scoreloop.client.android.core.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionAuthenticationTest {

	private final Context		context		= RuntimeEnvironment.getApplication();
	/**
	 * Each success records the session State at that moment, not the controller, so a test can
	 * tell which state a queued request completed in.
	 */
	private final List<Object>	successes	= new ArrayList<Object>();
	private final List<Exception>	failures	= new ArrayList<Exception>();
	private final RequestControllerObserver	observer	= new RequestControllerObserver() {
		public void requestControllerDidFail(RequestController controller, Exception exception) {
			failures.add(exception);
		}

		public void requestControllerDidReceiveResponse(RequestController controller) {
			successes.add(controller.getSession().getState());
		}
	};
	private StandInServer		standIn;
	private Properties			settings;

	@Before
	public void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, and settingsFor builds properties pointing at
		// it; both are rebuilt for every test.
		standIn = new StandInServer(0);
		settings = settingsFor(standIn);
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	/**
	 * Builds an anonymous Request whose method, path and cache expiration are set in an instance
	 * initializer and whose body is the given parameters; parameters may be null, as for the GET
	 * requests below.
	 */
	private static Request request(RequestCompletionCallback callback, RequestMethod method, String path, JSONObject parameters, long cacheExpiration) {
		return new Request(callback) {
			{
				setMethod(method);
				setPath(path);
				setCacheExpiration(cacheExpiration);
			}

			@Override
			public JSONObject getParameters() {
				return parameters;
			}
		};
	}

	@Test
	public void firstStartRegistersTheDeviceAndSecondStartVerifiesIt() throws Exception {
		final Session first = new Session(context, settings);
		// The test relies on a fresh Session having no stored device identifier, which is what
		// makes this first start a registration.
		assertTrue(!first.getDevice().hasStoredIdentifier());
		new SessionAuthenticationController(first, observer).authenticate();
		// 10000 is the runUntil timeout; one success means the single session request has
		// completed.
		runUntil(() -> successes.size() == 1, 10000);
		assertEquals(State.AUTHENTICATED, first.getState());
		assertTrue(first.getDevice().hasStoredIdentifier());
		final String deviceId = first.getDevice().getIdentifier();
		assertNotNull(first.getUser().getIdentifier());

		// A second Session on the same context must read back the identifier stored by the first.
		final Session second = new Session(context, settings);
		assertEquals(deviceId, second.getDevice().getIdentifier());
		new SessionAuthenticationController(second, observer).authenticate();
		// the session request sent with the stored id and the one after verify both succeed
		runUntil(() -> successes.size() == 3, 10000);
		assertEquals(State.AUTHENTICATED, second.getState());
		assertEquals(deviceId, second.getDevice().getIdentifier());
		// Both sessions must resolve to the same user, so the stored device maps back to the first
		// registration.
		assertEquals(first.getUser().getIdentifier(), second.getUser().getIdentifier());
		assertTrue(failures.isEmpty());
	}

	@Test
	public void requestBeforeAuthenticationGoesOutAfterIt() throws Exception {
		final Session session = new Session(context, settings);
		// processResponse returns true only for a 201, the status this test expects the note POST
		// to get.
		final RequestController controller = new RequestController(session, observer) {
			@Override
			boolean processResponse(Request request, Response response) {
				return response.getStatusCode() == 201;
			}
		};
		final Request note = request(controller.getRequestCompletionCallback(), RequestMethod.POST, "/service/games/switchit/notes", new JSONObject().put("text", "hi"), 0);
		controller.addRequest(note);
		// Adding a request to an unauthenticated session moves it to AUTHENTICATING at once,
		// before any looper runs, and the note waits for authentication.
		assertEquals(State.AUTHENTICATING, session.getState());
		runUntil(() -> !successes.isEmpty(), 10000);
		// The first recorded success carries AUTHENTICATED, so the note was answered only after
		// the session was authenticated.
		assertEquals(State.AUTHENTICATED, successes.get(0));
		// The response body must carry the posted text.
		assertEquals("hi", note.getResponse().getJsonObject().getString("text"));
	}

	@Test
	public void serverErrorFailsTheSessionAndCancellingLeavesTheStateAlone() throws Exception {
		// Every session request gets a 500; the regex matches any game key.
		standIn.addRoute("/service/games/[^/]+/session", (method, path, request, answer) -> 500);
		final Session session = new Session(context, settings);
		final SessionAuthenticationController controller = new SessionAuthenticationController(session, observer);
		controller.authenticate();
		runUntil(() -> failures.size() == 1, 10000);
		assertEquals(State.FAILED, session.getState());
		assertTrue(failures.get(0).getMessage().contains("500"));

		// Authenticating again puts the session back into AUTHENTICATING; cancelling straight away
		// hands the observer a RequestCancelledException while the session stays in AUTHENTICATING
		// instead of going to FAILED.
		controller.authenticate();
		controller.cancelRequests();
		runUntil(() -> failures.size() == 2, 10000);
		assertTrue(failures.get(1) instanceof RequestCancelledException);
		assertEquals(State.AUTHENTICATING, session.getState());
		assertTrue(successes.isEmpty());
	}

	@Test
	public void getWithinItsCacheExpirationIsAnsweredFromTheCache() throws Exception {
		// A Server built directly with a game key and secret, no session involved; only its
		// address comes from the settings.
		final Server server = new Server(settings.getProperty("server.address"), "switchit", "secret");
		final List<Request> done = new ArrayList<Request>();
		final String path = "/service/games/switchit/board";
		// Five requests queue in order: PUT v=1, a GET cached for 60000, PUT v=2, then a cached
		// GET and a GET with expiration 0.
		server.addRequest(request(done::add, RequestMethod.PUT, path, new JSONObject().put("v", 1), 0));
		server.addRequest(request(done::add, RequestMethod.GET, path, null, 60000));
		server.addRequest(request(done::add, RequestMethod.PUT, path, new JSONObject().put("v", 2), 0));
		final Request cached = request(done::add, RequestMethod.GET, path, null, 60000);
		final Request fresh = request(done::add, RequestMethod.GET, path, null, 0);
		server.addRequest(cached);
		server.addRequest(fresh);
		runUntil(() -> done.size() == 5, 10000);
		// The cached GET still returns v=1 from the earlier GET's answer although the board was
		// set to 2, while the GET with expiration 0 goes to the server and sees 2.
		assertEquals(1, cached.getResponse().getJsonObject().getInt("v"));
		assertEquals(2, fresh.getResponse().getJsonObject().getInt("v"));
	}
}
