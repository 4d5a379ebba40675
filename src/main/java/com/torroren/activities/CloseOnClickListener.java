/*
 * Click handler that finishes the Register activity it was built with, whichever view was clicked.
 */
package com.torroren.activities;

import android.view.View;

final class CloseOnClickListener implements View.OnClickListener
{

	final Register	register;

	CloseOnClickListener( Register registerActivity )
	{
		register = registerActivity;
	}

	@Override
	public final void onClick( View view )
	{
		register.finish();
	}
}
