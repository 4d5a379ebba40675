/*
 * Caches the text and image views of one notification_listview_item row. getView fills it once at
 * inflation and reuses it through the view tag.
 */
package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NotificationViewHolder
{
	final NotificationsAdapter owner;
	protected RelativeLayout rowLayout;

	protected TextView usernameText;
	protected TextView dateText;
	protected TextView messageText;
	protected TextView homeTeamText;
	protected TextView awayTeamText;
	protected TextView leagueText;

	protected ImageView flagIcon;
	protected ImageView sportIcon;
	protected ImageView ratingIcon;
	protected ImageView verifiedIcon;

	NotificationViewHolder(NotificationsAdapter owner){
		this.owner = owner;
	}
}
