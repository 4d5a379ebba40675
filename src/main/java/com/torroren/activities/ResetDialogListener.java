package com.torroren.activities;

import android.content.DialogInterface;

import com.torroren.others.AppConstants;

final class ResetDialogListener implements DialogInterface.OnClickListener
{

	final MainActivity	activity;

	ResetDialogListener( MainActivity mainactivity )
	{
		activity = mainactivity;
	}

	@Override
	public final void onClick( DialogInterface dialoginterface, int i )
	{
		AppConstants.notificationStatus = 0;
	}
}
