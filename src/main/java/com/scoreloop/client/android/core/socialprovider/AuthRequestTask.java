/*
 * Executes one auth HTTP request on a new DefaultHttpClient and posts either the response or the
 * thrown exception to the handler, so the request object is called back on the handler's thread.
 */
package com.scoreloop.client.android.core.socialprovider;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

final class AuthRequestTask implements Runnable {

	final AuthRequest	request;
	private Handler		handler;
	private HttpUriRequest	httpRequest;

	AuthRequestTask(AuthRequest request, HttpUriRequest httpRequest, Handler handler) {
		this.request = request;
		this.httpRequest = httpRequest;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = new DefaultHttpClient().execute(this.httpRequest);
			this.handler.post(new AuthResponseRunnable(this, response));
		} catch (Exception e) {
			this.handler.post(new AuthErrorRunnable(this, e));
		}
	}
}
