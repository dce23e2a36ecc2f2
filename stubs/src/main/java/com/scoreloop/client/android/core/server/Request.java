// Stands in for the Scoreloop client library's Request (one call to the game-services server).
package com.scoreloop.client.android.core.server;

import org.json.JSONObject;

public abstract class Request {

	public enum State {
		IDLE, COMPLETED, FAILED, CANCELLED
	}

	final RequestCompletionCallback	callback;
	long							cacheExpiration;
	volatile State					state	= State.IDLE;
	Response						response;
	Exception						exception;
	private RequestMethod			method	= RequestMethod.GET;
	private String					path;
	private Object					tag;

	protected Request(RequestCompletionCallback callback) {
		this.callback = callback;
	}

	// A request not yet ended is ended as cancelled; its callback still comes.
	public synchronized void cancel() {
		if (!isCompleted()) {
			this.state = State.CANCELLED;
		}
	}

	public Exception getException() {
		return this.exception;
	}

	public RequestMethod getMethod() {
		return this.method;
	}

	// GET sends these in the query, the other methods as the JSON body; null sends none.
	public JSONObject getParameters() {
		return null;
	}

	public String getPath() {
		return this.path;
	}

	public Response getResponse() {
		return this.response;
	}

	public State getState() {
		return this.state;
	}

	public boolean isCompleted() {
		return this.state != State.IDLE;
	}

	// A GET answer younger than this many milliseconds is taken from the cache.
	protected void setCacheExpiration(long cacheExpiration) {
		this.cacheExpiration = cacheExpiration;
	}

	protected void setMethod(RequestMethod method) {
		this.method = method;
	}

	protected void setPath(String path) {
		this.path = path;
	}

	protected void setTag(Object tag) {
		this.tag = tag;
	}
}
