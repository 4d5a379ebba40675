/*
 * Submit handler of the sign-up form. It copies the three text fields into Register's static
 * strings, then either starts ConnectivityCheckTask with a loading toast or shows one toast for
 * each missing entry.
 */
package com.torroren.activities;

import android.view.View;
import android.widget.Toast;

import com.torroren.bettingexpert.R;

final class SignUpSubmitListener implements View.OnClickListener
{

	final RegisterFragment	fragment;

	SignUpSubmitListener( RegisterFragment registerFragment )
	{
		fragment = registerFragment;
	}

	@Override
	public final void onClick( View view )
	{
		Register.emailText = Register.emailField.getText()
				.toString();
		Register.usernameText = Register.usernameField.getText()
				.toString();
		Register.passwordText = Register.passwordField
				.getText().toString();
		// valid needs all three texts to be non-empty and termsAccepted to be other than "0".
		boolean valid;
		if( Register.emailText.equals("")
				|| Register.usernameText.equals("")
				|| Register.passwordText.equals("")
				|| Register.termsAccepted.equals("0") )
		{
			valid = false;
		} else
		{
			valid = true;
		}
		if( valid )
		{
			(new ConnectivityCheckTask( fragment )).execute(new Void[ 0 ]);
			Toast toast = Toast.makeText(fragment.getActivity(),
					(new StringBuilder())
							.append(
									fragment.getResources().getString(
											R.string.STORYBOARD_LOADING))
							.append("..").toString(), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// The checks are independent, so an empty email and an empty password produce two toasts,
		// one after the other.
		if( Register.emailText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_EMAILADDRESSREQUIRED),
					Toast.LENGTH_SHORT).show();
		}
		if( Register.usernameText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_USERNAMEREQUIRED), Toast.LENGTH_SHORT)
					.show();
		}
		if( Register.passwordText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_PASSWORDREQUIRED), Toast.LENGTH_SHORT)
					.show();
		}
		if( Register.termsAccepted == "0" )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources()
							.getString(
									R.string.SIGNUP_UIALERTVIEW_ATLEASTTERMSANDCONDITIONS),
					Toast.LENGTH_SHORT).show();
		}
	}
}
