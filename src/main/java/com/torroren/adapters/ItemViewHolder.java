/*
 * Holds the view references for one SearchAdapter row so they are looked up once and reused. The
 * constructor stores only the adapter; callers assign the view fields afterward, and each stays
 * null until then.
 */
package com.torroren.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    final SearchAdapter adapter;

    ItemViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    protected TextView competitionLayout;
    protected TextView username;
    protected TextView yieldText;
    protected TextView userRanking;
    protected TextView prizeUpdate;
    protected TextView resultUpdate;
    protected TextView prizeLabel;
    protected TextView thumbnail;
    protected ImageView rating;
    protected ImageView verified;

    protected ImageView thumbnailBorder;
    protected ImageView ratingBorder;
    protected ImageView category;
    protected ImageView categoryIcon;
    protected TextView status;
    protected ImageView statusIcon;
    protected TextView countLabel;
    protected TextView countValue;
    protected TextView footerLabel;
    protected View divider;
}
