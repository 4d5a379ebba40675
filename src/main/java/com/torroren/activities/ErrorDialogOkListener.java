/*
 * OK-button handler for SignUpTask's field-error dialog; a click does nothing beyond the dialog's
 * usual dismissal.
 */
package com.torroren.activities;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{

	final SignUpTask	task;

	ErrorDialogOkListener( SignUpTask signUpTask )
	{
		task = signUpTask;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
	}
}
