/*
 * Negative-button listener for the tip dialog that NotificationClickListener builds; it keeps a
 * reference to that click listener.
 */
package com.torroren.adapters;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final NotificationClickListener listener;
	CancelDialogListener(NotificationClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel this message.
	}
}
