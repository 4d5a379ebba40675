/*
 * Holds the views of one drawer row, together with the DrawerAdapter it was created with.
 */
package com.torroren.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ListItemHolder
{
	final DrawerAdapter owner;
	RelativeLayout notifyLayer;
	RelativeLayout rowLayout;
	ImageView icon;
	ImageView arrowIcon;
	ImageView yieldIcon;
	ImageView profitIcon;
	TextView titleView;
	TextView notifyText;
	TextView yieldView;
	TextView profitView;
	
	ListItemHolder(DrawerAdapter owner){
		this.owner = owner;
	}
}
