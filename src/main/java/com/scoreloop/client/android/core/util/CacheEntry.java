/*
 * Immutable cache record that holds a value with its creation and last-access times, both stored
 * as long values supplied by the caller.
 */
package com.scoreloop.client.android.core.util;

final class CacheEntry {

	final Object	value;
	final long		created;
	final long		accessed;

	CacheEntry(Object value, long created, long accessed) {
		this.value = value;
		this.created = created;
		this.accessed = accessed;
	}
}
