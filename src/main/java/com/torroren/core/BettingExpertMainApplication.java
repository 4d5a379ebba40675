/*
 * Sets up the process once, before any activity starts. It starts the analytics, attribution and
 * push libraries with keys from AppConstants and logs a launch event. It then stores an account
 * tag taken from the device locale and sends push intents to IntentReceiver. Activities raise and
 * lower a static foreground flag through setInForeground and clearInForeground.
 */
package com.torroren.core;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.torroren.others.AppConstants;
import com.torroren.others.IntentReceiver;
import com.torroren.others.LanguageCode;
import com.torroren.others.analytics.AnalyticsTracker;
import com.torroren.session.AppPreferences;

import java.util.HashMap;

public class BettingExpertMainApplication extends Application {

	/**
	 * Static, so the process holds one value; IndividualProfile sets it in onResume and clears it
	 * in onPause.
	 */
	private static boolean inForeground;

	public static void setInForeground() {
		inForeground = true;
	}

	public static void clearInForeground() {
		inForeground = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// When the stored sound-toggle value is "YES", an install event is logged and the value is
		// set to "NO", so this branch runs again only after "YES" is stored once more.
		if (AppPreferences.getInstance(getApplicationContext())
				.getSoundToggle().equals("YES")) {

			AnalyticsTracker.init(AppConstants.analyticsKey,
					getApplicationContext());

			HashMap<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("BettingExpert", "Activated");

			AnalyticsTracker.getInstance().logEvent("Application Installed",
					eventParams);

			AppPreferences.getInstance(getApplicationContext()).setSoundToggle(
					"NO");
		}

		// Runs on every process start, whichever way the branch above went, so the launch event is
		// logged each time with the same parameter map.
		AnalyticsTracker
				.init(AppConstants.analyticsKey, getApplicationContext());

		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("BettingExpert", "Activated");

		AnalyticsTracker.getInstance().logEvent("Application Launched",
				eventParams);

		/*
		 * Distimo Initialize
		 */

		com.distimo.sdk.DistimoSDK.onCreate(this, AppConstants.distimoKey);

		/*
		 * AppsFlyer Initialize
		 */

		AppsFlyerLib.setAppsFlyerKey(AppConstants.appsFlyerKey);
		AppsFlyerLib.sendTracking(getApplicationContext());

		// Urban Airship setup
		com.urbanairship.AirshipConfigOptions options = com.urbanairship.AirshipConfigOptions
				.loadDefaultOptions(this);
		// Because inProduction is true, the production key and secret are the ones used, and the
		// options are complete before takeOff reads them.
		options.productionAppKey = AppConstants.urbanAirshipKey;
		options.productionAppSecret = AppConstants.urbanAirshipSecret;
		options.inProduction = true;

		com.urbanairship.UAirship.takeOff(this, options);

		com.quanovel.a.e.a(this, AppConstants.testFlightKey);

		String code = getResources().getConfiguration().locale.toString()
				.substring(0, 2);

		// The locale code, upper-cased (for example "EN"), or EN when it names no LanguageCode,
		// is stored only while the tag is empty, so a saved tag is never overwritten.
		if (AppPreferences.getInstance(getApplicationContext()).getAccountTag()
				.equals("")) {
			AppPreferences.getInstance(getApplicationContext()).setAccountTag(
					LanguageCode.forTag(code.toUpperCase()).name());
		}

		com.urbanairship.Logger.debug("My Application onCreate - App APID: "
				+ com.urbanairship.push.PushManager.shared().getAPID());

		// Notifications are delivered to IntentReceiver
		com.urbanairship.push.PushManager.shared().setIntentReceiver(IntentReceiver.class);

	}

}
