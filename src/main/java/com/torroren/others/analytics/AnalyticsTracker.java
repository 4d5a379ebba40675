/*
 * Keeps one static tracker, built by init from the application context, and forwards names to
 * FlurryAgent.logEvent. getInstance returns null until init has run, so logEvent needs a prior
 * init. trackScreen is static and calls FlurryAgent directly without an instance.
 */
package com.torroren.others.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * The app's analytics entry point: init once with the service key, then log events with their
 * parameters and the screens shown. Hands every report on to Flurry.
 */
public final class AnalyticsTracker {

	private static AnalyticsTracker instance;

	private final Context context;

	private AnalyticsTracker(Context context) {
		this.context = context;
	}

	/** Starts the session under the given key; the shared tracker is replaced on every call. */
	public static void init(String key, Context context) {
		// The application context is stored rather than the caller's, so an activity passed in is
		// not held by this static field.
		instance = new AnalyticsTracker(context.getApplicationContext());
		FlurryAgent.onStartSession(instance.context, key);
	}

	/** The tracker of the latest init. */
	public static AnalyticsTracker getInstance() {
		return instance;
	}

	/** Logs an event; the parameters are not sent on. */
	public final void logEvent(String event, Map<String, String> params) {
		FlurryAgent.logEvent(event);
	}

	/** Logs that a screen was shown. */
	public static void trackScreen(String screen, Context context) {
		FlurryAgent.logEvent(screen);
	}

}
