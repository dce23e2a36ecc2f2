// Stands in for the Scoreloop client library's AuthRequest (one HTTP call to a social provider, answered on the main thread).
package com.scoreloop.client.android.core.socialprovider;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class AuthRequest {

	private final Handler	handler	= new Handler(Looper.getMainLooper());

	public void execute(HttpUriRequest httpRequest) {
		new Thread(new AuthRequestTask(this, httpRequest, this.handler), "AuthRequest").start();
	}

	protected abstract void didFail(Exception exception);

	protected abstract void didReceiveResponse(HttpResponse response);
}
