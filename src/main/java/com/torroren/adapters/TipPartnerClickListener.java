/*
 * Records a click on a tip's bookmaker link with Google Analytics, AppsFlyer and AnalyticsTracker,
 * then opens the bookmaker URL in whatever app handles ACTION_VIEW. The Google Analytics and
 * AnalyticsTracker events carry the bookmaker name and the account tag from AppPreferences. The
 * Google Analytics event goes through the tracker held by the adapter.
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

final class TipPartnerClickListener implements View.OnClickListener {
    final TipsAdapter adapter;
    private final Tip tip;

    TipPartnerClickListener(TipsAdapter adapter, Tip tip) {
        this.adapter = adapter;
        this.tip = tip;
    }

    @Override
    public final void onClick(View view) {

        adapter.tracker.send(
                MapBuilder.createEvent("Click to Partner", tip.bookmakerName,
                        AppPreferences.getInstance(adapter.context).getAccountTag()).build());
        // to get track for appsflyer
        AppsFlyerLib.sendTrackingWithEvent(adapter.context, "Click to partner", "");

        // init runs on every click before getInstance, so the tracker is set up here whether or
        // not anything set it up earlier.
        AnalyticsTracker.init(AppConstants.analyticsKey, adapter.context);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("BookmakerName", tip.bookmakerName);
        params.put("LANGUAGE", AppPreferences.getInstance(adapter.context).getAccountTag());

        AnalyticsTracker.getInstance().logEvent("Click to partner", params);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(tip.bookmakerUrl));
        // startActivity throws ActivityNotFoundException if no installed app can view the URL.
        adapter.context.startActivity(intent);
    }
}
