/*
 * Shows a confirmation dialog when the analysis area of a tip row is tapped. The dialog's title is
 * the tip's home and away teams. Its positive button passes the same tip to ReadTipClickListener,
 * which opens the analysis, and its negative button goes to DialogIgnoreListener.
 */
package com.torroren.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;

final class AnalysisClickListener implements View.OnClickListener {
    /**
     * Package-visible so ReadTipClickListener can reach the adapter's context and tracker through
     * this listener.
     */
    final SearchAdapter adapter;
    private final Tip tip;

    AnalysisClickListener(SearchAdapter adapter, Tip tip) {
        this.adapter = adapter;
        this.tip = tip;

    }

    @Override
    public final void onClick(View view) {


        String tipInfo = tip.homeTeam + " - " + tip.awayTeam;

        AlertDialog readAnalysis = new AlertDialog.Builder(adapter.getContext())
                .setTitle(
                        tipInfo
                )
                .setMessage(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_READFULLANALYSIS)+" ?")
                .setCancelable(true)
                .setPositiveButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_YES), new ReadTipClickListener(this, tip))
                .setNegativeButton("Cancel", new DialogIgnoreListener(this))
                .create();

        readAnalysis.show();


    }


}
