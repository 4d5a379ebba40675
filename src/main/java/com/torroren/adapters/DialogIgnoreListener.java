package com.torroren.adapters;

import android.content.DialogInterface;

/**
 * Keeps an AnalysisClickListener reference that onClick never reads.
 */
final class DialogIgnoreListener implements DialogInterface.OnClickListener {
    final AnalysisClickListener listener;

    DialogIgnoreListener(AnalysisClickListener analysisListener) {
        this.listener = analysisListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // nothing to do; the dialog simply closes
    }
}
