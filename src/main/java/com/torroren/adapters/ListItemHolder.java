package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds view references for one row; owner is the DrawerAdapter passed in when the holder is made.
 */
final class ListItemHolder
{
	final DrawerAdapter owner;
	RelativeLayout contentLayout;
	RelativeLayout rowLayout;
	ImageView resultIcon;
	ImageView verifiedIcon;
	ImageView statusIcon;
	ImageView thumbnail;
	TextView titleText;
	TextView subtitleText;
	TextView detailText;
	TextView footerText;
	
	ListItemHolder(DrawerAdapter owner){
		this.owner = owner;
	}
}
