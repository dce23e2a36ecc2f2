/*
 * Sends each request type through the session's Server to a local server that records the method,
 * the path and the parameters of every request. send queues a batch, waits for all of its
 * completions and trims the records to that batch, so index i in sent, received and done refers to
 * the i-th request of the batch. Some tests first send PUTs through put to store entities that the
 * later GETs then return. Failures reach a controller's observer as RequestControllerException
 * carrying the status code.
 */
package com.scoreloop.client.android.core.controller;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static com.scoreloop.client.android.core.Loopers.settingsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Device;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.GameItem;
import com.scoreloop.client.android.core.model.ImageSource;
import com.scoreloop.client.android.core.model.Message;
import com.scoreloop.client.android.core.model.MessageReceiver;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Request;
import com.scoreloop.client.android.core.server.RequestCompletionCallback;
import com.scoreloop.client.android.core.server.RequestMethod;
import com.scoreloop.client.android.core.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Each request goes through the session's Server to the stand-in, which records what arrives.
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

	/**
	 * One entry per request the server received, as method, a space and the matched path.
	 */
	private final List<String>				sent		= new ArrayList<String>();
	private final List<JSONObject>			received	= new ArrayList<JSONObject>();
	private final List<Request>				done		= new ArrayList<Request>();
	/**
	 * Every request shares this callback, so done fills in completion order.
	 */
	private final RequestCompletionCallback	callback	= done::add;
	private final Game						game		= new Game("switchit", "secret", 0, 1);
	private final User						user		= new User();
	private final User						buddy		= new User();
	private StandInServer					standIn;
	private Session							session;
	private Device							device;

	@Before
	public void start() throws Exception {
		standIn = new StandInServer(0);
		// The catch-all route records each request and returns 0, so the server still answers
		// normally, with the 200, 201 and 404 codes checked below.
		standIn.addRoute(".*", (method, path, request, answer) -> {
			sent.add(method + " " + path.group());
			received.add(request);
			return 0;
		});
		final Properties settings = settingsFor(standIn);
		session = new Session(RuntimeEnvironment.getApplication(), settings);
		device = session.getDevice();
		// The device id d1 reappears in the game searches' conditions and parameters.
		device.setIdentifier("d1");
		user.updateFromJson(new JSONObject().put("id", "u1"));
		buddy.updateFromJson(new JSONObject().put("id", "u2"));
	}

	@After
	public void stop() {
		standIn.stop();
	}

	/**
	 * Waits until done holds exactly as many entries as the batch, so callers clear done between
	 * batches. Only the last requests.length entries of sent and received are kept, which lines up
	 * their indexes with the batch, given that the requests are handled in queue order.
	 */
	private void send(Request... requests) throws InterruptedException {
		for (final Request request : requests) {
			session.getServer().addRequest(request);
		}
		runUntil(() -> done.size() == requests.length, 10000);
		sent.subList(0, sent.size() - requests.length).clear();
		received.subList(0, received.size() - requests.length).clear();
	}

	/**
	 * A minimal PUT with a fixed path and body, used to store entities on the server before the
	 * requests under test read them.
	 */
	private Request put(String path, JSONObject body) {
		return new Request(callback) {
			{
				setMethod(RequestMethod.PUT);
				setPath(path);
			}

			@Override
			public JSONObject getParameters() {
				return body;
			}
		};
	}

	/**
	 * Asserts the status of the index-th completed request and returns its JSON body.
	 */
	private JSONObject answer(int index, int status) {
		assertEquals(status, done.get(index).getResponse().getStatusCode());
		return done.get(index).getResponse().getJsonObject();
	}

	/**
	 * Some parameters are sent as JSON text inside a string; this parses the named one of the
	 * index-th request.
	 */
	private JSONObject param(int index, String name) throws Exception {
		return new JSONObject(received.get(index).getString(name));
	}

	@Test
	public void userRequestsPutAndGetTheUserAndItsContext() throws Exception {
		user.setLogin("ana");
		user.setImageSource(new ImageSource("gravatar"));
		// Each update request takes the user's state when it is built: the later GETs return the
		// first login on the game path and the second on the global one.
		final Request withGame = new UserUpdateRequest(callback, game, user);
		user.setLogin("bea");
		final Request withoutGame = new UserUpdateRequest(callback, null, user);
		user.setLogin("cy"); // sending the requests keeps this later edit
		user.setContext(Collections.singletonMap("level", 25));
		send(withGame, withoutGame, new UserDetailRequest(callback, game, user), new UserDetailRequest(callback, null, user),
				new UpdateUserContextRequest(callback, user, game), new GetUserContextRequest(callback, user, game));
		// A game puts the path under /service/games/switchit; with a null game it is
		// /service/users/u1. Updating the context is a POST.
		assertEquals(Arrays.asList("PUT /service/games/switchit/users/u1", "PUT /service/users/u1", "GET /service/games/switchit/users/u1",
				"GET /service/users/u1", "POST /service/games/switchit/users/u1/context", "GET /service/games/switchit/users/u1/context"), sent);
		assertEquals("gravatar", received.get(0).getJSONObject("user").getString("image_source"));
		assertEquals("ana", answer(2, 200).getJSONObject("user").getString("login"));
		assertEquals("bea", answer(3, 200).getJSONObject("user").getString("login"));
		assertEquals(25, received.get(4).getJSONObject("context").getInt("level"));
		assertEquals(25, answer(5, 200).getJSONObject("context").getInt("level"));
		assertEquals("cy", user.getLogin());
	}

	@Test
	public void buddyRequestsListRecommendAndRemove() throws Exception {
		final JSONObject buddyJson = new JSONObject().put("user", new JSONObject().put("id", "u2"));
		// Stores u2 as a buddy, as a game buddy and as a game user, so the list requests below
		// find one entry each.
		send(put("/service/users/u1/buddies/u2", buddyJson), put("/service/users/u1/games/switchit/buddies/u2", buddyJson),
				put("/service/games/switchit/users/u2", buddyJson));
		done.clear();
		send(new BuddiesListRequest(callback, game, user), new UserGameBuddiesRequest(callback, user, game),
				new RecommendedBuddiesRequest(callback, game, false, 5, user), new RemoveBuddyRequest(callback, user, buddy),
				new BuddiesListRequest(callback, game, user));
		// BuddiesListRequest uses the user-wide buddies path even though it is given a game;
		// recommendations are a GET on the game's users with a named search list.
		assertEquals(Arrays.asList("GET /service/users/u1/buddies", "GET /service/users/u1/games/switchit/buddies", "GET /service/games/switchit/users",
				"DELETE /service/users/u1/buddies/u2", "GET /service/users/u1/buddies"), sent);
		assertEquals("u2", answer(0, 200).getJSONArray("buddies").getJSONObject(0).getJSONObject("user").getString("id"));
		assertEquals("login", param(1, "search_list").getJSONObject("definition").getString("order_by"));
		assertEquals("ASC", param(1, "search_list").getJSONObject("definition").getString("order"));
		assertEquals(1, answer(1, 200).getJSONArray("buddies").length());
		// The recommendation search names the requesting user, and the 5 passed to the request
		// becomes per_page.
		assertEquals("u1", param(2, "user").getString("user_id"));
		assertEquals("#recommended_buddies", param(2, "search_list").getString("name"));
		assertEquals(5, param(2, "search_list").getInt("per_page"));
		assertEquals(1, answer(2, 200).getJSONArray("users").length());
		answer(3, 200);
		// The last list request runs after the DELETE, so the server no longer finds the buddy and
		// answers 404.
		answer(4, 404);
	}

	@Test
	public void gameAndItemRequests() throws Exception {
		final GameItem item = new GameItem("i1");
		// Stores the game and the item that the GETs below return.
		send(put("/service/games/switchit", new JSONObject().put("game", new JSONObject().put("id", "switchit"))),
				put("/service/games/switchit/items/i1", new JSONObject().put("game_item", new JSONObject().put("id", "i1"))));
		done.clear();
		// A game request, a featured list of 10 for the device, an item search for "coins" in
		// euros, a price lookup, then the ownership and download POSTs, both answered 201 with the
		// user's id.
		send(new EntityRequest(callback, game), new GamesListRequest(callback, null, "featured", device, 0, 10),
				new GameItemsSearchRequest(callback, device, game, user, Arrays.asList("coins"), SearchMatchMode.EXACT, "1.0", "shop", "EUR"),
				new GameItemPriceRequest(callback, game, user, device, item, "EUR"), new GameItemOwnershipRequest(callback, game, user, item),
				new GameItemDownloadRequest(callback, game, user, item));
		assertEquals(Arrays.asList("GET /service/games/switchit", "GET /service/games", "GET /service/games/switchit/items",
				"GET /service/games/switchit/items/i1", "POST /service/games/switchit/items/i1/ownerships",
				"POST /service/games/switchit/items/i1/download_url"), sent);
		assertEquals("switchit", answer(0, 200).getJSONObject("game").getString("id"));
		assertEquals("10", received.get(1).getString("per_page"));
		final JSONObject byDevice = param(1, "search_list").getJSONObject("definition").getJSONArray("conditions").getJSONObject(0);
		// The game list is limited to games the device can play, by an EXACT match on its id.
		assertEquals("playable_by_device EXACT d1", byDevice.getString("name") + " " + byDevice.getString("match") + " " + byDevice.getString("value"));
		assertEquals(1, answer(1, 200).getJSONArray("games").length());
		// The search condition's value is an array holding the one identifier passed in.
		assertEquals("coins", param(2, "search_list").getJSONObject("definition").getJSONArray("conditions").getJSONObject(0).getJSONArray("value").get(0));
		assertEquals("u1 EUR d1", received.get(2).getString("user_id") + " " + received.get(2).getString("currency") + " " + received.get(2).getString("device_id"));
		// the billing stand-ins support no payment kind, so none is sent
		assertFalse(received.get(2).has("supported_payment_method_kinds"));
		assertEquals("i1", answer(2, 200).getJSONArray("items").getJSONObject(0).getJSONObject("game_item").getString("id"));
		assertEquals("i1", answer(3, 200).getJSONObject("game_item").getString("id"));
		assertEquals("u1", answer(4, 201).getString("user_id"));
		assertEquals("u1", answer(5, 201).getString("user_id"));
	}

	@Test
	public void messageGoesToEmailUserAndSystemReceiversWhichRefuseWrongAddressees() throws Exception {
		// One message with three receivers of different kinds, sent with and without a game; the
		// second goes to /service/users/u1/message.
		final Message message = new Message();
		message.setTarget(new InvitationMessageTarget());
		message.setText("play with me");
		message.addReceiver(new MessageReceiver(new EmailMessageReceiver(), "ana@example.org"));
		message.addReceiver(new MessageReceiver(new UserMessageReceiver(), buddy));
		message.addReceiver(new MessageReceiver(new SystemMessageReceiver()));
		send(new SendMessageRequest(message, callback, game, user), new SendMessageRequest(message, callback, null, user));
		assertEquals(Arrays.asList("POST /service/games/switchit/users/u1/message", "POST /service/users/u1/message"), sent);
		final JSONObject json = answer(0, 201).getJSONObject("message");
		assertEquals("invitation play with me", json.getString("target_type") + " " + json.getString("text"));
		// Each receiver is serialized as a JSON string: an email receiver lists its address, a
		// user receiver lists the user's id, and a system receiver has an empty list.
		assertEquals("{\"type\":\"email\",\"to\":[\"ana@example.org\"]}", json.getJSONArray("receivers").getString(0));
		assertEquals("{\"type\":\"user\",\"to\":[\"u2\"]}", json.getJSONArray("receivers").getString(1));
		assertEquals("{\"type\":\"system\",\"to\":[]}", json.getJSONArray("receivers").getString(2));
		answer(1, 201);

		// A receiver must get addressees of its own kind: an email receiver with an extra user, an
		// email receiver with none, a user receiver given a string and a system receiver given a
		// user all throw.
		assertThrows(IllegalArgumentException.class, () -> new MessageReceiver(new EmailMessageReceiver(), "ana@example.org", buddy));
		assertThrows(IllegalArgumentException.class, () -> new MessageReceiver(new EmailMessageReceiver()));
		assertThrows(IllegalArgumentException.class, () -> new MessageReceiver(new UserMessageReceiver(), "u2"));
		assertThrows(IllegalArgumentException.class, () -> new MessageReceiver(new SystemMessageReceiver(), buddy));
	}

	@Test
	public void challengeUpdateIsPutAndARefusalReachesTheObserverWithItsCode() throws Exception {
		final List<Exception> failures = new ArrayList<Exception>();
		final List<RequestController> successes = new ArrayList<RequestController>();
		final ChallengeController controller = new ChallengeController(session, new RequestControllerObserver() {
			public void requestControllerDidFail(RequestController requestController, Exception exception) {
				failures.add(exception);
			}

			public void requestControllerDidReceiveResponse(RequestController requestController) {
				successes.add(requestController);
			}
		});
		// The first submit succeeds as a PUT of the challenge to its id under the game.
		controller.submitChallenge(new Challenge("c1"));
		runUntil(() -> successes.size() == 1, 10000);
		assertTrue(sent.contains("PUT /service/games/switchit/challenges/c1"));
		// Looked up with contains and indexOf instead of a full list, so the check holds whatever
		// other requests the controller sends.
		assertEquals("c1", received.get(sent.indexOf("PUT /service/games/switchit/challenges/c1")).getJSONObject("challenge").getString("id"));

		// This route answers 409 for challenge paths, and the second submit then fails.
		standIn.addRoute("/service/games/switchit/challenges/.*", (method, path, request, answer) -> 409);
		controller.submitChallenge(new Challenge("c2"));
		runUntil(() -> failures.size() == 1, 10000);
		// The 409 reaches the observer as the error code of a RequestControllerException, and the
		// failure adds no success.
		assertEquals(409, ((RequestControllerException) failures.get(0)).getErrorCode());
		assertEquals(1, successes.size());
	}
}
