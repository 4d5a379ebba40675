/*
 * Mirrors the newsletter checkbox into Register.newsletterOptIn, as "1" when checked and "0"
 * otherwise; SignUpTask sends this value as the last path segment.
 */
package com.torroren.activities;

import android.view.View;

final class EmailCheckListener implements View.OnClickListener
{

	final RegisterFragment	fragment;

	EmailCheckListener( RegisterFragment registerFragment )
	{
		fragment = registerFragment;
	}

	@Override
	public final void onClick( View view )
	{
		if( Register.newsletterCheckBox.isChecked() )
		{
			Register.newsletterOptIn = "1";
			return;
		} else
		{
			Register.newsletterOptIn = "0";
			return;
		}
	}
}
