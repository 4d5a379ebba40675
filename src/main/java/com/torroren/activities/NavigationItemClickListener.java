/*
 * Handles taps on the navigation drawer list. It closes the drawer if it is open and sets
 * MainActivity's title from a fixed six-entry table indexed by the tapped position. After a 250 ms
 * delay, it selects that item through a DelayedSelectRunnable.
 */
package com.torroren.activities;

import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import com.torroren.bettingexpert.R;
import com.torroren.session.AppPreferences;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener
{

	final MainActivity	activity;

	NavigationItemClickListener( MainActivity mainActivity )
	{
		activity = mainActivity;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view,
			int position, long id )
	{
		if (DrawerLayout.isDrawerOpen(MainActivity.drawerList)) {
			activity.drawerLayout.closeDrawer(MainActivity.drawerList);
		}
		// Positions 0 to 5 map to the signed-in name, an empty title, notifications, competitions,
		// settings and logout. A position of 6 or more throws ArrayIndexOutOfBoundsException.
		String titles[] = new String[6];
		titles[ 0 ] = AppPreferences.getInstance(
				activity.getApplicationContext()).getSignInName();
		titles[ 1 ] = "";
		titles[ 2 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_NOTIFICATIONS);
		titles[ 3 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_COMPETITIONS);
		titles[ 4 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_SETTINGS);
		titles[ 5 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_LOGOUT);
		activity.title = titles[ position ];
		// The action-bar image is hidden for every item except position 1, the entry with the
		// empty title.
		if( position != 1 )
		{
			MainActivity.actionBarImage.setVisibility(View.GONE);
		}
		(new Handler()).postDelayed(new DelayedSelectRunnable( this, position ), 250L);
	}
}
