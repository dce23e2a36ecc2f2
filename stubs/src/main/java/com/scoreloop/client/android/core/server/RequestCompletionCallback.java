// Stands in for the Scoreloop client library's RequestCompletionCallback (told on the main thread when a request ends).
package com.scoreloop.client.android.core.server;

public interface RequestCompletionCallback {

	void onRequestCompleted(Request request);
}
