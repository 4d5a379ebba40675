/*
 * Asks for confirmation before a tip's full analysis is opened. Tapping the row shows a dialog
 * titled with both team names; Yes hands off to TipReadConfirmListener and Cancel to
 * TipCancelListener. Both carry this listener so they can reach the adapter.
 */
package com.torroren.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;

final class TipAnalysisClickListener implements View.OnClickListener {
    final TipsAdapter adapter;
    private final Tip tip;

    TipAnalysisClickListener(TipsAdapter adapter, Tip tip) {
        this.adapter = adapter;
        this.tip = tip;
    }

    @Override
    public final void onClick(View view) {
        String title = tip.homeTeam + " - " + tip.awayTeam;

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        builder.setTitle(title);
        builder.setMessage(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_READFULLANALYSIS) + " ?");
        // Cancelable lets the back key close the dialog without either button's listener running.
        builder.setCancelable(true);
        builder.setPositiveButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_YES),
                new TipReadConfirmListener(this, tip));
        builder.setNegativeButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_CANCEL), new TipCancelListener(
                this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
