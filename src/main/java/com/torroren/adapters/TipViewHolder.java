/*
 * Groups the view references of one competition-list row with the CompetitionAdapter that owns it.
 * The constructor sets only the adapter, so the code creating a holder must assign the view fields
 * before use.
 */
package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TipViewHolder {
    final CompetitionAdapter adapter;
    protected LinearLayout competitionLayout;
    protected TextView username;
    protected TextView yieldText;
    protected TextView userRanking;
    protected TextView prizeUpdate;
    protected TextView resultUpdate;
    protected TextView prizeLabel;
    protected ImageView thumbnail;
    protected ImageView rating;
    protected ImageView verified;

    TipViewHolder(CompetitionAdapter adapter) {
        this.adapter = adapter;
    }

}
