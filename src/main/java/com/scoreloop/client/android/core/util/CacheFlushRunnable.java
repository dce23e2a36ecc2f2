/*
 * Runnable that calls flush on the given cache each time it runs.
 */
package com.scoreloop.client.android.core.util;

final class CacheFlushRunnable implements Runnable {

	private Cache	cache;

	CacheFlushRunnable(Cache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		this.cache.flush();
	}
}
