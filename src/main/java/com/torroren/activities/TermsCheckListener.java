/*
 * Mirrors the terms checkbox into Register.termsAccepted, as "1" when checked and "0" otherwise;
 * SignUpTask sends this value in the registration URL.
 */
package com.torroren.activities;

import android.view.View;

final class TermsCheckListener implements View.OnClickListener
{

	final RegisterFragment	fragment;

	TermsCheckListener( RegisterFragment registerFragment )
	{
		fragment = registerFragment;
	}

	@Override
	public final void onClick( View view )
	{
		if( Register.termsCheckBox.isChecked() )
		{
			Register.termsAccepted = "1";
			return;
		} else
		{
			Register.termsAccepted = "0";
			return;
		}
	}
}
