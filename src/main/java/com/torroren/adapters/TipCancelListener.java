/*
 * Handles the Cancel button of the read-analysis dialog by doing nothing; AlertDialog buttons
 * dismiss their dialog themselves.
 */
package com.torroren.adapters;

import android.content.DialogInterface;

final class TipCancelListener implements DialogInterface.OnClickListener {
    final TipAnalysisClickListener parentListener;

    TipCancelListener(TipAnalysisClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
