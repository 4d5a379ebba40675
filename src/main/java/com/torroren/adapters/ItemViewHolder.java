package com.torroren.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's child views, so a reused row skips repeated findViewById lookups.
 */
final class ItemViewHolder {
    final SearchAdapter adapter;

    private ItemViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument only marks this package-visible constructor; the private one does the
     * work.
     */
    ItemViewHolder(SearchAdapter adapter, byte ignored) {
        this(adapter);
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
