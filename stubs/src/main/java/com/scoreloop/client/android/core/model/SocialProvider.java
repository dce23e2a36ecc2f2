// Stands in for the Scoreloop client library's SocialProvider (a user's links to social networks).
package com.scoreloop.client.android.core.model;

import org.json.JSONObject;

public class SocialProvider {

	private final String	identifier;

	public SocialProvider(String identifier) {
		this.identifier = identifier;
	}

	// The server's answer lists the user's social-network links under "connections".
	public static void updateConnections(User user, JSONObject userJson) {
		user.connections = userJson.optJSONObject("connections");
	}

	public void disconnect(User user) {
		if (user.connections != null) {
			user.connections.remove(this.identifier);
		}
	}

	public String getIdentifier() {
		return this.identifier;
	}
}
