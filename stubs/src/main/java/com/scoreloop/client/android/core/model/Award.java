// Stands in for the Scoreloop client library's Award (something a player can achieve in the game).
package com.scoreloop.client.android.core.model;

public class Award {

	private final String	identifier;

	public Award(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return this.identifier;
	}
}
