// Stands in for the Scoreloop client library's Range (a stretch of a list: where it starts and how long it is).
package com.scoreloop.client.android.core.model;

public class Range {

	private final int	location;
	private final int	length;

	public Range(int location, int length) {
		this.location = location;
		this.length = length;
	}

	public int getLength() {
		return this.length;
	}

	public int getLocation() {
		return this.location;
	}
}
