// Stands in for the Scoreloop client library's Server (sends requests as JSON over HTTP, one at a time).
package com.scoreloop.client.android.core.server;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.scoreloop.client.android.core.util.Cache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Server {

	private final String				address;
	private final String				authorization;
	private final Cache					cache		= new Cache(32);
	private final Handler				handler		= new Handler(Looper.getMainLooper());
	private final LinkedList<Request>	queue		= new LinkedList<Request>();
	private Request						current;
	private final ExecutorService		executor	= Executors.newSingleThreadExecutor(runnable -> {
		final Thread thread = new Thread(runnable, "Server");
		thread.setDaemon(true);
		return thread;
	});

	// address is the server's base URL, e.g. http://127.0.0.1:8765; the game signs in with its id and secret.
	public Server(String address, String gameIdentifier, String gameSecret) {
		this.address = address;
		this.authorization = "Basic " + Base64.encodeToString((gameIdentifier + ":" + gameSecret).getBytes(), Base64.NO_WRAP);
	}

	public static void cancelRequest(Request request) {
		request.cancel();
	}

	// Called on the main thread. The next request is sent after the callback of the one before has run.
	public void addRequest(Request request) {
		this.queue.add(request);
		if (this.current == null) {
			sendNext();
		}
	}

	private void sendNext() {
		final Request request = this.queue.poll();
		this.current = request;
		if (request == null) {
			return;
		}
		this.executor.execute(() -> {
			if (!request.isCompleted()) {
				send(request);
			}
			this.handler.post(() -> {
				request.callback.onRequestCompleted(request);
				sendNext();
			});
		});
	}

	private void send(Request request) {
		try {
			final JSONObject parameters = request.getParameters();
			final boolean isGet = request.getMethod() == RequestMethod.GET;
			String url = this.address + request.getPath();
			if (isGet && parameters != null && parameters.length() > 0) {
				final StringBuilder query = new StringBuilder();
				for (final Iterator<String> keys = parameters.keys(); keys.hasNext();) {
					final String key = keys.next();
					query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
				}
				url += query;
			}
			Response response = isGet && request.cacheExpiration > 0 ? (Response) this.cache.get(url, request.cacheExpiration) : null;
			if (response == null) {
				response = exchange(url, request.getMethod(), isGet ? null : parameters);
				if (isGet && request.cacheExpiration > 0 && response.getStatusCode() / 100 == 2) {
					this.cache.put(url, response);
				}
			}
			request.response = response;
			complete(request, Request.State.COMPLETED);
		} catch (final Exception e) {
			request.exception = e;
			complete(request, Request.State.FAILED);
		}
	}

	// A request cancelled while it was out keeps the state CANCELLED.
	private static void complete(Request request, Request.State state) {
		synchronized (request) {
			if (!request.isCompleted()) {
				request.state = state;
			}
		}
	}

	private Response exchange(String url, RequestMethod method, JSONObject body) throws Exception {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Authorization", this.authorization);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
			}
			final int statusCode = connection.getResponseCode();
			final InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			final ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream stream = in) {
					final byte[] buffer = new byte[4096];
					for (int n; (n = stream.read(buffer)) > 0;) {
						text.write(buffer, 0, n);
					}
				}
			}
			final String answer = text.toString("UTF-8").trim();
			return new Response(statusCode, answer.isEmpty() ? new JSONObject() : new JSONObject(answer));
		} finally {
			connection.disconnect();
		}
	}
}
