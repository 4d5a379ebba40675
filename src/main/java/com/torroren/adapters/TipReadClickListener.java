/*
 * Handles the Yes button of a tip's read-analysis dialog. It records the read with Google
 * Analytics, AnalyticsTracker and AppsFlyer, then opens the tip's analysis URL in a viewer
 * activity. The context and tracker are reached through the parent TipClickListener and its
 * adapter.
 */
package com.torroren.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.MapBuilder;
import com.torroren.core.SessionStore;
import com.torroren.others.AppConstants;
import com.torroren.others.analytics.AnalyticsTracker;
import com.torroren.session.AppPreferences;

import java.util.HashMap;

final class TipReadClickListener implements DialogInterface.OnClickListener {
	final TipClickListener parent;
	private final SessionStore tip;

	TipReadClickListener(TipClickListener parent, SessionStore tip) {
		this.parent = parent;
		this.tip = tip;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The event label is the account tag from AppPreferences; the same tag is sent again as
		// LANGUAGE below.
		parent.adapter.tracker.send(MapBuilder.createEvent("Read a tip", tip.analysisUrl,
				AppPreferences.getInstance(parent.adapter.context).getAccountTag()).build());
		AnalyticsTracker.trackScreen(AppConstants.TIP_READ_SCREEN, parent.adapter.context);
		
		HashMap<String, String> eventParams=new HashMap<String, String>();
		eventParams.put("Analysis", tip.analysisUrl);
		eventParams.put("LANGUAGE", AppPreferences.getInstance(parent.adapter.context).getAccountTag());
		
		AnalyticsTracker.getInstance().logEvent("Read a tip", eventParams);
		AppsFlyerLib.sendTrackingWithEvent(parent.adapter.context, "Read a tip", "");
		// The suffix is appended to the raw analysisUrl. startActivity throws
		// ActivityNotFoundException if no app handles the VIEW intent, and the tracking calls
		// above have already run by then.
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse(tip.analysisUrl + AppConstants.ANALYSIS_URL_SUFFIX));
		parent.adapter.context.startActivity(intent);
	}
}
