package com.scoreloop.client.android.core.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map whose evicted entries move into the cache's soft reference map.
 */
final class LruMemoryCache extends LinkedHashMap {

	private Cache	cache;

	LruMemoryCache(Cache cache, int maxSize) {
		// The true flag gives access order, so the eldest entry is the least recently used.
		super(maxSize, 0.75f, true);
		this.cache = cache;
	}

	// Entries pushed out of the memory cache are kept as soft references
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		boolean result = false;
		// The limit is the cache's memoryCapacity, not the maxSize passed in.
		if (size() > this.cache.memoryCapacity) {
			this.cache.softReferences.put(eldest.getKey(), new SoftReference(eldest.getValue()));
			result = true;
		}
		return result;
	}
}
