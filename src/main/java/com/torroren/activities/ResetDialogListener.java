/*
 * Dialog button handler that sets the shared AppConstants.notificationStatus to 0, whichever
 * button it is attached to.
 */
package com.torroren.activities;

import android.content.DialogInterface;

import com.torroren.others.AppConstants;

final class ResetDialogListener implements DialogInterface.OnClickListener
{

	final MainActivity	activity;

	ResetDialogListener( MainActivity mainActivity )
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		AppConstants.notificationStatus = 0;
	}
}
