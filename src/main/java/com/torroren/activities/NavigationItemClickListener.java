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

	NavigationItemClickListener( MainActivity mainactivity )
	{
		activity = mainactivity;
	}

	@Override
	public final void onItemClick( AdapterView<?> adapterview, View view,
			int i, long l )
	{
		if (DrawerLayout.isDrawerOpen(MainActivity.drawerList)) {
			activity.drawerLayout.closeDrawer(MainActivity.drawerList);
		}
		String as[] = new String[6];
		as[ 0 ] = AppPreferences.getInstance(
				activity.getApplicationContext()).getSignInName();
		as[ 1 ] = "";
		as[ 2 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_NOTIFICATIONS);
		as[ 3 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_COMPETITIONS);
		as[ 4 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_SETTINGS);
		as[ 5 ] = activity.getResources().getString(
				R.string.NAVIGATIONCONTROLLER_TITLE_LOGOUT);
		activity.title = as[ i ];
		if( i != 1 )
		{
			MainActivity.actionBarImage.setVisibility(8);
		}
		(new Handler()).postDelayed(new DelayedSelectRunnable( this, i ), 250L);
	}
}
