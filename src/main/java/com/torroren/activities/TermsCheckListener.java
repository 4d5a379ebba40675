package com.torroren.activities;

import android.view.View;

final class TermsCheckListener implements View.OnClickListener
{

	final RegisterFragment	fragment;

	TermsCheckListener( RegisterFragment registerfragment )
	{
		fragment = registerfragment;
	}

	@Override
	public final void onClick( View view )
	{
		if( Register.newsletterCheckBox.isChecked() )
		{
			Register.referralText = "1";
			return;
		} else
		{
			Register.referralText = "0";
			return;
		}
	}
}
