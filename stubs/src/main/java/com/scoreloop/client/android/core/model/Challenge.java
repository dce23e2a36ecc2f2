// Stands in for the Scoreloop client library's Challenge (a challenge between players, known to the server by its identifier).
package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Challenge implements Entity {

	private final String	identifier;

	public Challenge(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", this.identifier);
	}
}
