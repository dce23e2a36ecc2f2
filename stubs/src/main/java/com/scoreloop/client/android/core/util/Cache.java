// Stands in for the Scoreloop client library's Cache (in-memory answer cache with soft references).
package com.scoreloop.client.android.core.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Cache {

	// Entries not used for this long move to soft references at the next flush.
	private static final long	FLUSH_DELAY	= 60000L;

	final int					memoryCapacity;
	final Map					softReferences	= new HashMap();
	private final Map			memory;
	private final Handler		handler			= new Handler(Looper.getMainLooper());

	public Cache(int memoryCapacity) {
		this.memoryCapacity = memoryCapacity;
		this.memory = new LruMemoryCache(this, memoryCapacity);
	}

	// Returns the value stored under key if it is not older than maxAge, otherwise null.
	public synchronized Object get(Object key, long maxAge) {
		CacheEntry entry = (CacheEntry) this.memory.get(key);
		if (entry == null) {
			final SoftReference reference = (SoftReference) this.softReferences.remove(key);
			entry = reference == null ? null : (CacheEntry) reference.get();
		}
		final long now = System.currentTimeMillis();
		if (entry == null || now - entry.created > maxAge) {
			return null;
		}
		this.memory.put(key, new CacheEntry(entry.value, entry.created, now));
		return entry.value;
	}

	public synchronized void put(Object key, Object value) {
		if (this.memory.isEmpty() && this.softReferences.isEmpty()) {
			this.handler.postDelayed(new CacheFlushRunnable(this), FLUSH_DELAY);
		}
		final long now = System.currentTimeMillis();
		this.memory.put(key, new CacheEntry(value, now, now));
	}

	synchronized void flush() {
		final long now = System.currentTimeMillis();
		for (final Iterator it = this.memory.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			if (now - ((CacheEntry) entry.getValue()).accessed >= FLUSH_DELAY) {
				this.softReferences.put(entry.getKey(), new SoftReference(entry.getValue()));
				it.remove();
			}
		}
		this.softReferences.values().removeIf(reference -> ((SoftReference) reference).get() == null);
		if (!this.memory.isEmpty() || !this.softReferences.isEmpty()) {
			this.handler.postDelayed(new CacheFlushRunnable(this), FLUSH_DELAY);
		}
	}
}
