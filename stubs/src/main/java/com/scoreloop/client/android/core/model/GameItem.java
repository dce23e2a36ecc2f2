// Stands in for the Scoreloop client library's GameItem (an item a game sells, known to the server by its identifier).
package com.scoreloop.client.android.core.model;

public class GameItem implements Entity {

	private final String	identifier;

	public GameItem(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getIdentifier() {
		return this.identifier;
	}
}
