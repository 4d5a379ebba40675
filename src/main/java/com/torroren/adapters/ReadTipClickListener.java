/*
 * Runs when the user confirms the read-analysis dialog. It records the read through several
 * analytics calls, then opens the tip's analysis page in whichever app handles ACTION_VIEW for
 * that URI. It reaches the context and tracker through the AnalysisClickListener that created it,
 * so it depends on that listener's adapter field.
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

final class ReadTipClickListener implements DialogInterface.OnClickListener {
    final AnalysisClickListener analysisListener;
    private final Tip tip;

    ReadTipClickListener(AnalysisClickListener analysisListener, Tip tip) {
        this.analysisListener = analysisListener;
        this.tip = tip;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        analysisListener.adapter.tracker.send(MapBuilder.createEvent("Read a tip",
                tip.analysisUrl, AppPreferences.getInstance(analysisListener.adapter.context).getAccountTag())
                .build());

        AnalyticsTracker.trackScreen(AppConstants.READ_TIP_EVENT, analysisListener.adapter.context);
        // This map is passed to AnalyticsTracker.logEvent below, not to the AppsFlyer call, which
        // sends only the event name and an empty value.
        HashMap<String, String> appsFlyerParam = new HashMap<>();
        appsFlyerParam.put("Analysis", tip.analysisUrl);
        appsFlyerParam.put("LANGUAGE", AppPreferences.getInstance(analysisListener.adapter.context).getAccountTag());
        AppsFlyerLib.sendTrackingWithEvent(analysisListener.adapter.context, "read a tip", "");
        AnalyticsTracker.getInstance().logEvent("Read a tip", appsFlyerParam);

        // The URI is built by plain concatenation, so tip.analysisUrl must already be a complete URL
        // for ACTION_VIEW to resolve.
        Uri uri = Uri.parse(tip.analysisUrl + AppConstants.ANALYSIS_URL_SUFFIX);
        final Intent readAnalsisIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The analytics calls run first, so the read is recorded even if no app can handle the
        // URI.
        analysisListener.adapter.context.startActivity(readAnalsisIntent);

    }

}
