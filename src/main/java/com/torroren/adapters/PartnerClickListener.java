/*
 * Handles a tap on a tip's bookmaker link. It reports the click, tagged with the bookmaker name
 * and the account tag from AppPreferences, then starts a VIEW intent for the tip's bookmakerUrl
 * through the adapter's context.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.MapBuilder;
import com.torroren.core.Tip;
import com.torroren.others.AppConstants;
import com.torroren.others.analytics.AnalyticsTracker;
import com.torroren.session.AppPreferences;

import java.util.HashMap;

/**
 * Records a partner click with three trackers, then opens bookmakerUrl.
 */
final class PartnerClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    private final Tip tip;

    PartnerClickListener(SearchAdapter searchAdapter, Tip tip) {
        this.adapter = searchAdapter;
        this.tip = tip;
    }

    @Override
    public final void onClick(View view) {
        // Category "Click to Partner", action bookmakerName, and the account tag as label.
        this.adapter.tracker.send(MapBuilder.createEvent("Click to Partner", this.tip.bookmakerName, AppPreferences.getInstance(this.adapter.context).getAccountTag()).build());
        AnalyticsTracker.trackScreen(AppConstants.partnerClickEvent, this.adapter.context);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("BookMakerName", this.tip.bookmakerName);
        hashMap.put("LANGUAGE", AppPreferences.getInstance(this.adapter.context).getAccountTag());
        AnalyticsTracker.getInstance().logEvent("Click to partner", hashMap);
        AppsFlyerLib.sendTrackingWithEvent(this.adapter.context, "Click to partner", "");
        // This runs after every tracking call, so the click is recorded even if no app can open
        // the URL and startActivity throws ActivityNotFoundException.
        this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.tip.bookmakerUrl)));
    }
}
