/*
 * Caches the views of one tips-feed row, so TipsAdapter can refill a reused row without looking
 * each view up again. The adapter reference is set once at construction.
 */
package com.torroren.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one tips feed row. TipsAdapter fills the fields when it inflates the row.
 */
final class TipItemViewHolder {
    /**
     * Final, so a holder stays tied to the adapter that created it.
     */
    final TipsAdapter adapter;
    protected TextView dateView;
    protected TextView leagueView;
    protected TextView usernameView;
    protected TextView yieldView;
    protected TextView homeTeamView;
    protected TextView awayTeamView;
    protected TextView handicapView;
    protected TextView bookmakerNameView;
    protected TextView oddsView;
    protected ImageView sportIcon;
    protected ImageView flagIcon;
    protected ImageView ratingIcon;
    protected ImageView trialTipIcon;
    protected ImageView bookmakerLinkIcon;
    protected TextView bookmakerNameBackView;
    protected TextView depositCodeView;
    protected TextView bonusCodeView;
    protected ImageView ratingStarIcon;
    protected ImageView scopeIcon;
    protected TextView selectionView;
    protected View clickView;

    TipItemViewHolder(TipsAdapter adapter) {
        this.adapter = adapter;
    }

}
