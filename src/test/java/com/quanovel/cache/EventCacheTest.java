/*
 * Opens EventCache under the same name four times, closing it in between. It checks that stored
 * events and the bundle map they were stored under survive a reopen. Opening with a different map
 * must leave the old map readable while events still use it, and after clear and another reopen
 * the old map must be gone.
 */
package com.quanovel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quanovel.lib.model.Event;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Test
    public void keepsEventsAndBundleInfoAcrossReopenAndPurgesUnusedBundleInfo() {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, Object> bundleA = new HashMap<String, Object>();
        bundleA.put("bundle_version", 1);
        Map<String, Object> bundleB = new HashMap<String, Object>();
        bundleB.put("bundle_version", 2);

        EventCache<Event> cache = new EventCache<Event>(app, "events", bundleA);
        cache.add(new Event());
        cache.add(new Event());
        // Closed before reopening, so each new cache reads what the previous one left.
        cache.close();

        cache = new EventCache<Event>(app, "events", bundleA);
        assertEquals(2, cache.size());
        Event stored = cache.getEvent(0);
        // The stored event must report bundleA, the map current when it was added, compared by
        // HashMap equality.
        assertEquals(bundleA, cache.getBundleInfo(stored));
        cache.close();

        // Bundle A is still used by the stored events, so it stays until they are gone.
        cache = new EventCache<Event>(app, "events", bundleB);
        assertEquals(2, cache.size());
        assertEquals(bundleA, cache.getBundleInfo(stored));
        cache.clear();
        cache.close();

        cache = new EventCache<Event>(app, "events", bundleB);
        assertEquals(0, cache.size());
        assertNull(cache.getBundleInfo(stored));
        cache.close();
    }
}
