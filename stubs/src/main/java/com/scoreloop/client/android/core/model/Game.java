// Stands in for the Scoreloop client library's Game (the game's identifier, secret and modes from its settings).
package com.scoreloop.client.android.core.model;

public class Game implements Entity {

	private final String	identifier;
	private final String	secret;
	private final Integer	minMode;
	private final Integer	maxMode;

	public Game(String identifier, String secret, Integer minMode, Integer maxMode) {
		this.identifier = identifier;
		this.secret = secret;
		this.minMode = minMode;
		this.maxMode = maxMode;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}

	// Scores kept on the device are filed under the game's identifier.
	public String getLocalKey() {
		return this.identifier;
	}

	public Integer getMaxMode() {
		return this.maxMode;
	}

	public Integer getMinMode() {
		return this.minMode;
	}

	public String getSecret() {
		return this.secret;
	}
}
