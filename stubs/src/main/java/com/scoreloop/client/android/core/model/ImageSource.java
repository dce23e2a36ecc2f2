// Stands in for the Scoreloop client library's ImageSource (where a user's picture comes from, by name).
package com.scoreloop.client.android.core.model;

public class ImageSource {

	private final String	name;

	public ImageSource(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
