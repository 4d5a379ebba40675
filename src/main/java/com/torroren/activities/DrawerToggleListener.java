/*
 * Drawer toggle for MainActivity that keeps the title, the options menu and the content position
 * in step with the navigation drawer. When the drawer opens, it resets the tips list, copies the
 * current notification count into the third drawer item's detail, refreshes the drawer adapter and
 * blanks the title. When the drawer closes, it restores the activity's title. While the drawer
 * slides, the content frame follows it.
 */
package com.torroren.activities;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.torroren.core.CodeMessage;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.IntentReceiver;

final class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle
{

	final MainActivity	activity;
	private final CodeMessage	drawerItems[];

	DrawerToggleListener( MainActivity mainActivity, Activity hostActivity,
			DrawerLayout drawerLayout, int drawerImageRes, CodeMessage items[] )
	{
		super(hostActivity, drawerLayout, drawerImageRes);
		activity = mainActivity;
		drawerItems = items;
	}

	@Override
	public final void onDrawerClosed( View drawerView )
	{
		MainActivity.titleView.setText(activity.title);
		activity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerOpened( View drawerView )
	{
		TipsListActivity.tipsListView.resetState();
		CodeMessage notificationItem = drawerItems[ 2 ];
		notificationItem.detail = (new StringBuilder())
				.append(IntentReceiver.notificationCount).toString();
		((com.torroren.adapters.DrawerAdapter) MainActivity.drawerList
				.getAdapter()).notifyDataSetChanged();
		MainActivity.titleView.setText("");
		activity.invalidateOptionsMenu();
		activity.getResources().getConfiguration().locale.toString().substring(0, 2);
	}

	@Override
	public final void onDrawerSlide( View drawerView, float slideOffset )
	{
		super.onDrawerSlide(drawerView, slideOffset);
		// The slide offset runs from 0 when closed to 1 when open, so at 0.5 with a 300-pixel
		// drawer list the content moves 150 pixels.
		float contentOffset = slideOffset * MainActivity.drawerList.getWidth();
		if( Build.VERSION.SDK_INT >= 11 )
		{
			activity.contentFrame.setTranslationX(contentOffset);
			return;
		} else
		{
			// Below API 11 there is no setTranslationX. A zero-length animation that keeps its end
			// state moves the frame from the last stored offset to the new one, and the new offset
			// is saved as the start for the next slide.
			TranslateAnimation translateanimation = new TranslateAnimation(
					activity.slideOffset, contentOffset, 0.0F, 0.0F);
			translateanimation.setDuration(0L);
			translateanimation.setFillAfter(true);
			activity.contentFrame.startAnimation(translateanimation);
			activity.slideOffset = contentOffset;
			return;
		}
	}
}
