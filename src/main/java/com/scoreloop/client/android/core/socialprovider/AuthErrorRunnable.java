/*
 * Step posted to the handler when an auth HTTP request throws; it passes the caught exception to
 * the task's request as a failure.
 */
package com.scoreloop.client.android.core.socialprovider;

final class AuthErrorRunnable implements Runnable {

	private AuthRequestTask	task;
	private Exception		exception;

	AuthErrorRunnable(AuthRequestTask task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}

	@Override
	public final void run() {
		this.task.request.didFail(this.exception);
	}
}
