/*
 * Maps URL strings to SoftReference-wrapped bitmaps in a synchronized HashMap. get unwraps the
 * reference, so a bitmap the garbage collector has cleared reads the same as one never put.
 */
package com.torroren.session;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The images in memory, keyed by URL. Held through soft references, so the system can take them
 * back when memory runs low.
 */
final class MemoryCache {

	private final Map<String, SoftReference<Bitmap>> cache =
			Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/** The image of the url, or null if it is not (or no longer) held. */
	public final Bitmap get(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		// A cleared reference leaves its entry in the map; put with the same url replaces it, and
		// clear removes all entries.
		return ref == null ? null : ref.get();
	}

	public final void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public final void clear() {
		cache.clear();
	}
}
