// Stands in for the Scoreloop client library's Response (status code and JSON answer of a request).
package com.scoreloop.client.android.core.server;

import org.json.JSONObject;

public class Response {

	private final int			statusCode;
	private final JSONObject	jsonObject;

	Response(int statusCode, JSONObject jsonObject) {
		this.statusCode = statusCode;
		this.jsonObject = jsonObject;
	}

	// Never null: an empty answer gives an empty object.
	public JSONObject getJsonObject() {
		return this.jsonObject;
	}

	public int getStatusCode() {
		return this.statusCode;
	}
}
