package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one competition row. CompetitionAdapter fills the fields.
 */
final class TipViewHolder {
    final CompetitionAdapter adapter;
    protected LinearLayout layout;
    protected TextView titleView;
    protected TextView dateView;
    protected TextView homeView;
    protected TextView awayView;
    protected TextView leagueView;
    protected TextView yieldView;
    protected ImageView logoView;
    protected ImageView scopeView;
    protected ImageView ratingView;

    private TipViewHolder(CompetitionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    TipViewHolder(CompetitionAdapter adapter, byte unused) {
        this(adapter);
    }

}
