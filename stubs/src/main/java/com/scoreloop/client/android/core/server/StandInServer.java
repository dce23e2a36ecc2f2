// Stands in for the Scoreloop game-services server: a plain in-memory HTTP server on 127.0.0.1 for the client in this app.
package com.scoreloop.client.android.core.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers device verify / update / create, the session request, scores (kept per mode, ranked by
 * result) and achievements (kept per user); every other path keeps what
 * is POSTed or PUT under it, gives it back on GET and forgets it on DELETE; a GET of a path with
 * nothing kept lists what is kept one step below it. Later requests get their own answers through addRoute.
 */
public final class StandInServer {

	/** Answers one request: puts the answer's fields into answer and returns the status code. */
	public interface Route {
		int answer(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception;
	}

	private final HttpServer					http;
	private final LinkedList<Pattern>			patterns	= new LinkedList<Pattern>();
	private final LinkedList<Route>				routes		= new LinkedList<Route>();
	private final Map<String, JSONObject>		kept		= new HashMap<String, JSONObject>();
	private final Map<String, JSONObject>		devices		= new HashMap<String, JSONObject>();
	private final Map<String, JSONObject>		users		= new HashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>>	scores		= new HashMap<String, List<JSONObject>>();
	private final Map<String, Set<String>>		achieved	= new HashMap<String, Set<String>>();

	/** Listens on 127.0.0.1 at port, or at a free port for 0. */
	public StandInServer(int port) throws IOException {
		this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.http.createContext("/", this::handle);
		addRoute("/service(/games/[^/]+)?/device", this::device);
		addRoute("/service(/games/[^/]+)?/session", this::session);
		addRoute("/service/games/[^/]+/scores", this::score);
		addRoute("/service/games/[^/]+/scores/ranking", this::ranking);
		addRoute("/service/games/[^/]+/achievements", this::achievements);
		this.http.start();
	}

	/** Paths matching pathPattern are answered by route; the route added last is asked first. */
	public synchronized void addRoute(String pathPattern, Route route) {
		this.patterns.addFirst(Pattern.compile(pathPattern));
		this.routes.addFirst(route);
	}

	public int getPort() {
		return this.http.getAddress().getPort();
	}

	public void stop() {
		this.http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status;
		JSONObject answer = new JSONObject();
		try {
			final String method = exchange.getRequestMethod();
			final String path = exchange.getRequestURI().getPath();
			final JSONObject request = readRequest(exchange);
			status = 0;
			for (int i = 0; i < this.patterns.size() && status == 0; i++) {
				final Matcher matcher = this.patterns.get(i).matcher(path);
				if (matcher.matches()) {
					status = this.routes.get(i).answer(method, matcher, request, answer);
				}
			}
			if (status == 0) {
				status = keep(method, path, request, answer);
			}
		} catch (Exception e) {
			status = 500;
			answer = new JSONObject(java.util.Collections.singletonMap("error", String.valueOf(e)));
		}
		final byte[] bytes = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// GET carries its parameters in the query, the others a JSON body.
	private static JSONObject readRequest(HttpExchange exchange) throws Exception {
		final JSONObject request = new JSONObject();
		final String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (final String pair : query.split("&")) {
				final int eq = pair.indexOf('=');
				request.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		final String text = body.toString("UTF-8").trim();
		return text.isEmpty() ? request : new JSONObject(text);
	}

	private int keep(String method, String path, JSONObject request, JSONObject answer) throws Exception {
		final JSONObject stored;
		switch (method) {
		case "POST":
		case "PUT":
			this.kept.put(path, request);
			stored = request;
			break;
		case "DELETE":
			stored = this.kept.remove(path);
			break;
		default:
			stored = this.kept.containsKey(path) ? this.kept.get(path) : list(path);
			break;
		}
		if (stored == null) {
			answer.put("error", path + " not found");
			return 404;
		}
		copy(stored, answer);
		return method.equals("POST") ? 201 : 200;
	}

	// Named by the path's last step, e.g. {"buddies": [...]} for /service/users/u/buddies; null when there is nothing.
	private JSONObject list(String path) throws Exception {
		final JSONArray items = new JSONArray();
		for (final Map.Entry<String, JSONObject> entry : this.kept.entrySet()) {
			if (entry.getKey().startsWith(path + "/") && entry.getKey().indexOf('/', path.length() + 1) < 0) {
				items.put(entry.getValue());
			}
		}
		return items.length() == 0 ? null : new JSONObject().put(path.substring(path.lastIndexOf('/') + 1), items);
	}

	// verify: GET with id or uuid; update: PUT with the known device; create: POST gives a new id.
	private int device(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception {
		final JSONObject sent = request.optJSONObject("device");
		JSONObject device = null;
		switch (method) {
		case "GET":
			device = this.devices.get(request.optString("id", null));
			for (final JSONObject known : this.devices.values()) {
				if (device == null && request.has("uuid") && request.getString("uuid").equals(known.optString("uuid"))) {
					device = known;
				}
			}
			break;
		case "PUT":
			if (sent != null && this.devices.containsKey(sent.optString("id", null))) {
				device = sent;
				this.devices.put(sent.getString("id"), sent);
			}
			break;
		case "POST":
			if (sent != null) {
				device = new JSONObject(sent.toString()).put("id", UUID.randomUUID().toString());
				this.devices.put(device.getString("id"), device);
			}
			break;
		default:
			return 405;
		}
		if (device == null) {
			answer.put("error", "device not found");
			return 404;
		}
		answer.put("device", device);
		return method.equals("POST") ? 201 : 200;
	}

	// The user of a device is made the first time the device opens a session.
	private int session(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception {
		final JSONObject sent = request.optJSONObject("device");
		final String deviceId = sent == null ? null : sent.optString("id", null);
		if (!method.equals("POST") || !this.devices.containsKey(deviceId)) {
			answer.put("error", "unknown device");
			return 404;
		}
		JSONObject user = this.users.get(deviceId);
		if (user == null) {
			// A new user starts with nothing; the currency code is ISO 4217's "no currency".
			user = new JSONObject().put("id", UUID.randomUUID().toString()).put("device_id", deviceId)
					.put("balance", new JSONObject().put("amount", "0").put("currency", "XXX"));
			this.users.put(deviceId, user);
		}
		answer.put("user", user);
		return 200;
	}

	// POST keeps a score; the answer gives it an id and its rank in its mode.
	private int score(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception {
		if (!method.equals("POST")) {
			return 405;
		}
		final JSONObject score = new JSONObject(request.getJSONObject("score").toString()).put("id", UUID.randomUUID().toString());
		this.scores.computeIfAbsent(score.optString("mode"), mode -> new ArrayList<JSONObject>()).add(score);
		answer.put("score", new JSONObject(score.toString()).put("rank", rank(score.optString("mode"), score.getDouble("result"))));
		return 201;
	}

	private int ranking(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception {
		answer.put("ranking", new JSONObject().put("rank", rank(request.getString("mode"), request.getDouble("result"))));
		return 200;
	}

	// 1 for the best result of the mode; equal results share a rank.
	private int rank(String mode, double result) {
		int rank = 1;
		for (final JSONObject score : this.scores.getOrDefault(mode, new ArrayList<JSONObject>())) {
			rank += score.optDouble("result") > result ? 1 : 0;
		}
		return rank;
	}

	// The award identifiers a user achieved: POST adds to them, both answer them all.
	private int achievements(String method, Matcher path, JSONObject request, JSONObject answer) throws Exception {
		final Set<String> awards = this.achieved.computeIfAbsent(request.getString("user_id"), user -> new LinkedHashSet<String>());
		final JSONArray sent = request.optJSONArray("achievements");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			awards.add(sent.getString(i));
		}
		answer.put("achievements", new JSONArray(awards));
		return 200;
	}

	private static void copy(JSONObject from, JSONObject to) throws Exception {
		for (final java.util.Iterator<String> keys = from.keys(); keys.hasNext();) {
			final String key = keys.next();
			to.put(key, from.get(key));
		}
	}
}
