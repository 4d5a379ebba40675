/*
 * Holds the views of one follower row, found once when the row is inflated, plus the adapter that
 * owns it.
 */
package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// FollowersViewHolder class declaration for ListView item called followers_listview_item
final class FollowersViewHolder
{
	final FollowersAdapter owner;
	protected RelativeLayout layout;		
	protected ImageView verifiedIcon;
	protected ImageView thumbnail;
	protected TextView usernameText;
	protected ImageView resultIcon;
	
	FollowersViewHolder(FollowersAdapter owner){
		this.owner = owner;
	}


}
