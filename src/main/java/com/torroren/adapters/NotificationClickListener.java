/*
 * Handles a tap on a notification row by showing a cancelable dialog. The dialog is titled "home -
 * away" and asks whether to read the full analysis. The Yes button runs ReadTipListener, which
 * opens the tip link. The Cancel button is handled by CancelDialogListener.
 */
package com.torroren.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.Notification;

final class NotificationClickListener implements View.OnClickListener
{
	final NotificationsAdapter adapter;
	private final Notification notification;
	
	NotificationClickListener(NotificationsAdapter adapter, Notification notification){
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {

		String title = notification.homeTeam+" - "+notification.awayTeam;
		// getContext returns the context given to the ArrayAdapter constructor, which is the same
		// object stored in adapter.context.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.getContext());
		alertDialog.setTitle(title);
		alertDialog.setMessage(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_READFULLANALYSIS)+" ?");
		// A cancelable dialog can also be dismissed with the back key.
		alertDialog.setCancelable(true);

		alertDialog.setPositiveButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_YES), new ReadTipListener(this, notification));


		alertDialog.setNegativeButton(adapter.context.getResources().getString(R.string.MASTER_UIACTIONSHEET_CANCEL), new CancelDialogListener(this));

		AlertDialog alert = alertDialog.create();

		// Show Alert Message
		alert.show();


	}
}
