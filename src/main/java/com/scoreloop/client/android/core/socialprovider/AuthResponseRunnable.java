/*
 * Step posted to the handler after an auth HTTP request returns; it passes the raw response to the
 * task's request with no status check.
 */
package com.scoreloop.client.android.core.socialprovider;

import org.apache.http.HttpResponse;

final class AuthResponseRunnable implements Runnable {

	private AuthRequestTask	task;
	private HttpResponse	response;

	AuthResponseRunnable(AuthRequestTask task, HttpResponse response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public final void run() {
		this.task.request.didReceiveResponse(this.response);
	}
}
