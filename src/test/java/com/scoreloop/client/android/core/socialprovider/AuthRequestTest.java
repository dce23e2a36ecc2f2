/*
 * Checks that AuthRequest performs its HTTP call and delivers the outcome through
 * didReceiveResponse or didFail on the main looper. The anonymous subclass records the response or
 * exception, or the string wrong thread when called off the main looper, so the cast and
 * instanceof checks below fail on a threading mistake.
 */
package com.scoreloop.client.android.core.socialprovider;

import static com.scoreloop.client.android.core.Loopers.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthRequestTest {

	private final List<Object>	answers	= new ArrayList<Object>();
	private final AuthRequest	request	= new AuthRequest() {
		@Override
		protected void didFail(Exception exception) {
			answers.add(Looper.myLooper() == Looper.getMainLooper() ? exception : "wrong thread");
		}

		@Override
		protected void didReceiveResponse(HttpResponse response) {
			answers.add(Looper.myLooper() == Looper.getMainLooper() ? response : "wrong thread");
		}
	};

	@Test
	public void responseArrivesOnTheHandler() throws Exception {
		// A JDK HttpServer on the loopback address with a free port, answering the token path with
		// 201 and no body (length -1).
		final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/oauth/token", exchange -> {
			exchange.sendResponseHeaders(201, -1);
			exchange.close();
		});
		http.start();
		try {
			request.execute(new HttpGet("http://127.0.0.1:" + http.getAddress().getPort() + "/oauth/token"));
			runUntil(() -> !answers.isEmpty(), 10000);
			assertEquals(201, ((HttpResponse) answers.get(0)).getStatusLine().getStatusCode());
		} finally {
			// Stopped with no delay in finally so a failed assertion still frees the port.
			http.stop(0);
		}
	}

	@Test
	public void refusedConnectionFails() throws Exception {
		final int port;
		// The socket only reserves a free port and is closed at once, so connecting to that port
		// is expected to be refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		request.execute(new HttpGet("http://127.0.0.1:" + port + "/oauth/token"));
		runUntil(() -> !answers.isEmpty(), 10000);
		// The ConnectException must reach didFail on the main looper; a wrong-thread string would
		// fail this instanceof.
		assertTrue(answers.get(0) instanceof java.net.ConnectException);
	}
}
