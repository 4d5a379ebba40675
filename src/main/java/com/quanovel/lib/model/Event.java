/*
 * Holds a session event's two storage ids and the bundle timestamp taken when it was built, and
 * turns an array of events into an "events" request parameter.
 */
package com.quanovel.lib.model;

import com.quanovel.lib.Config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A session event, recorded with the bundle that was running. Id and bundle info id are -1 until
 * the event cache stores it.
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id = -1;
    private long bundleInfoId = -1;
    /**
     * Final and copied from Config.bundleTimestamp in the constructor, so a later change to that
     * static does not alter an event that already exists.
     */
    private final long bundleTimestamp;

    public Event() {
        this.bundleTimestamp = Config.bundleTimestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBundleInfoId() {
        return bundleInfoId;
    }

    public void setBundleInfoId(long bundleInfoId) {
        this.bundleInfoId = bundleInfoId;
    }

    public long getBundleTimestamp() {
        return bundleTimestamp;
    }

    /**
     * Puts the events under "events", each as a map holding its id.
     */
    public static void addToParameters(Event[] events, Map<String, Object> parameters) {
        // Each map holds only the id, so an event not yet stored adds -1. An empty array adds an
        // empty list, and an existing "events" entry is replaced.
        Object[] list = new Object[events.length];
        for (int i = 0; i < events.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", events[i].getId());
            list[i] = map;
        }
        parameters.put("events", list);
    }
}
