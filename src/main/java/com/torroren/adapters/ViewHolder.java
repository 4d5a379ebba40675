/*
 * Caches the views of one profile tip row, so a reused row needs no new view lookups. Unlike
 * TipItemViewHolder, it keeps no adapter reference.
 */
package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one profile tip row. TipListAdapter fills the fields when it inflates the row.
 */
final class ViewHolder
{
	TextView dateView;
	TextView leagueView;
	TextView usernameView;
	ImageView resultView;
	TextView yieldView;
	TextView homeView;
	TextView awayView;
	TextView handicapView;
	TextView bookmakerView;
	TextView oddsView;
	ImageView sportIcon;
	ImageView flagIcon;
	ImageView ratingIcon;
	ImageView trialIcon;
	ImageView scopeView;
	TextView selectionView;
}
