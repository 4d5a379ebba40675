/*
 * Runs when the user confirms the read-analysis dialog. It reports a "Read a tip" event to Google
 * Analytics, AppsFlyer and AnalyticsTracker, then opens the tip's analysis page through
 * ACTION_VIEW. It reaches the adapter's tracker and context through the TipAnalysisClickListener
 * that built the dialog.
 */
package com.torroren.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.MapBuilder;
import com.torroren.core.Tip;
import com.torroren.others.AppConstants;
import com.torroren.others.analytics.AnalyticsTracker;
import com.torroren.session.AppPreferences;

import java.util.HashMap;

final class TipReadConfirmListener implements DialogInterface.OnClickListener {
    final TipAnalysisClickListener parentListener;
    private final Tip tip;

    TipReadConfirmListener(TipAnalysisClickListener listener, Tip tip) {
        this.parentListener = listener;
        this.tip = tip;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        parentListener.adapter.tracker.send(
                MapBuilder.createEvent("Read a tip", tip.analysisUrl,
                        AppPreferences.getInstance(parentListener.adapter.context).getAccountTag()).build());
        // to get track for appsflyer
        AppsFlyerLib.sendTrackingWithEvent(parentListener.adapter.context, "Read a tip", "");

        // init precedes getInstance on every confirm, the same order as in the bookmaker-click
        // flow.
        AnalyticsTracker.init(AppConstants.analyticsKey, parentListener.adapter.context);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Analysis", tip.analysisUrl);
        params.put("LANGUAGE", AppPreferences.getInstance(parentListener.adapter.context)
                .getAccountTag());

        AnalyticsTracker.getInstance().logEvent("Read a tip", params);

        // The opened address is the analysis URL with AppConstants.ANALYSIS_URL_SUFFIX appended,
        // while the analytics events record the URL without that suffix.
        Intent fullAnalysisIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tip.analysisUrl + AppConstants.ANALYSIS_URL_SUFFIX));
        parentListener.adapter.context.startActivity(fullAnalysisIntent);
    }
}
