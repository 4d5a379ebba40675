package com.torroren.activities;

import android.view.View;

final class CloseOnClickListener implements View.OnClickListener
{

	final Register	register;

	CloseOnClickListener( Register register1 )
	{
		register = register1;
	}

	@Override
	public final void onClick( View view )
	{
		register.finish();
	}
}
