/*
 * Tests OAuthFacebookSocialProviderController with a StandInServer-backed session and the b object
 * handed to its constructor. The observer turns callbacks into events in arrival order: the
 * strings cancel and success, or the exception itself. The tests cover connecting with no network,
 * a full connect that authenticates the session and submits the token to the user route, and the
 * cancel and failure paths, including a failed session authentication.
 */
package com.scoreloop.client.android.core.socialprovider.oauthfacebook;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.b.a.a;
import com.b.a.b;
import com.b.a.f;
import com.scoreloop.client.android.core.controller.SocialProviderController;
import com.scoreloop.client.android.core.controller.SocialProviderControllerObserver;
import com.scoreloop.client.android.core.model.Session;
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
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

	private final Context		context	= RuntimeEnvironment.getApplication();
	private final List<Object>	events	= new ArrayList<Object>();
	/**
	 * Shared with the controller; the tests call its complete, cancel and fail to drive the
	 * controller's callbacks.
	 */
	private final b				facebook	= new b();
	private StandInServer		standIn;
	private Session				session;
	private OAuthFacebookSocialProviderController	controller;

	@Before
	public void setUp() throws Exception {
		standIn = new StandInServer(0);
		final Properties settings = settingsFor(standIn);
		session = new Session(context, settings);
		controller = new OAuthFacebookSocialProviderController(session, new SocialProviderControllerObserver() {
			public void socialProviderControllerDidCancel(SocialProviderController c) {
				events.add("cancel");
			}

			public void socialProviderControllerDidFail(SocialProviderController c, Exception e) {
				events.add(e);
			}

			public void socialProviderControllerDidSucceed(SocialProviderController c) {
				events.add("success");
			}
		}, facebook);
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	@Test
	public void unavailableProviderFails() {
		// An active network that is DISCONNECTED makes connect fail synchronously: one
		// IllegalStateException is recorded with no looper run, and the session state stays null
		// because authentication never started.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		controller.connect();
		assertEquals(1, events.size());
		assertTrue(events.get(0) instanceof IllegalStateException);
		assertEquals(null, session.getState());
	}

	@Test
	public void completedSignInStoresTheTokenAndSubmitsTheUser() throws Exception {
		final List<JSONObject> submitted = new ArrayList<JSONObject>();
		// Captures each user update body and answers 200.
		standIn.addRoute("/service/users/.*", (method, path, request, answer) -> {
			submitted.add(request);
			return 200;
		});
		controller.connect();
		// The token is completed only once the session is authenticated, and the submitted body
		// must carry that session user's id.
		runUntil(() -> session.getState() == Session.State.AUTHENTICATED, 10000);
		facebook.complete("token-1");
		runUntil(() -> events.size() == 1, 10000);
		assertEquals("success", events.get(0));
		assertEquals("token-1", submitted.get(0).getJSONObject("user").getJSONObject("connections").getJSONObject("com.facebook.v1").getString("token"));
		assertEquals(session.getUser().getIdentifier(), submitted.get(0).getJSONObject("user").getString("id"));
	}

	@Test
	public void cancelAndFailuresReachTheObserver() throws Exception {
		// Called directly without connect; each following callback is recorded synchronously, with
		// no looper run, so the four events are in place for the asserts.
		controller.authenticationDidSucceed();
		facebook.cancel();
		final a dialogError = new a("dialog");
		facebook.fail(dialogError);
		final f serviceError = new f("service");
		facebook.fail(serviceError);
		// A completion with a null token is reported as an IllegalStateException with that
		// message.
		facebook.complete(null);
		assertEquals("cancel", events.get(0));
		assertEquals(dialogError, events.get(1));
		assertEquals(serviceError, events.get(2));
		assertEquals("completed w/o token", ((IllegalStateException) events.get(3)).getMessage());

		// a failed session authentication disconnects the provider
		session.getUser().storeCredentials(controller.getSocialProvider(), "old", null, null);
		// The stored credentials give the user a connection that the failed authentication must
		// remove; every session request then gets a 500.
		standIn.addRoute("/service/games/[^/]+/session", (method, path, request, answer) -> 500);
		controller.connect();
		runUntil(() -> events.size() == 5, 10000);
		assertTrue(((Exception) events.get(4)).getMessage().contains("500"));
		// The fifth event is the 500 failure, and the user's JSON no longer lists the connection.
		assertFalse(session.getUser().toJson().getJSONObject("connections").has("com.facebook.v1"));
	}
}
