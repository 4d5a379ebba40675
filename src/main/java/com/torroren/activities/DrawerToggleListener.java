package com.torroren.activities;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.torroren.core.CodeMessage;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.IntentReceiver;

final class DrawerToggleListener extends android.support.v4.app.a_2
{

	final MainActivity	activity;
	private final CodeMessage	drawerItems[];

	DrawerToggleListener( MainActivity mainactivity, Activity activity1,
			DrawerLayout drawerlayout, int i, CodeMessage acodemessage[] )
	{
		super(activity1, drawerlayout, i);
		activity = mainactivity;
		drawerItems = acodemessage;
	}

	@Override
	public final void c()
	{
		MainActivity.titleView.setText(activity.title);
		activity.invalidateOptionsMenu();
	}

	@Override
	public final void b()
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
	public final void a( View view, float f )
	{
		super.a(view, f);
		float f2 = f * (float) MainActivity.drawerList.getWidth();
		if( Build.VERSION.SDK_INT >= 11 )
		{
			activity.contentFrame.setTranslationX(f2);
			return;
		} else
		{
			TranslateAnimation translateanimation = new TranslateAnimation(
					activity.slideOffset, f2, 0.0F, 0.0F);
			translateanimation.setDuration(0L);
			translateanimation.setFillAfter(true);
			activity.contentFrame.startAnimation(translateanimation);
			activity.slideOffset = f2;
			return;
		}
	}
}
