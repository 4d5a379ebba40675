package com.torroren.activities;

import android.view.View;

final class EmailCheckListener implements View.OnClickListener
{

	final RegisterFragment	fragment;

	EmailCheckListener( RegisterFragment registerfragment )
	{
		fragment = registerfragment;
	}

	@Override
	public final void onClick( View view )
	{
		if( Register.termsCheckBox.isChecked() )
		{
			Register.confirmText = "1";
			return;
		} else
		{
			Register.confirmText = "0";
			return;
		}
	}
}
