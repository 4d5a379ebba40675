package com.torroren.activities;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{

	final SignUpTask	task;

	ErrorDialogOkListener( SignUpTask signuptask )
	{
		task = signuptask;
	}

	@Override
	public final void onClick( DialogInterface dialoginterface, int i )
	{
	}
}
