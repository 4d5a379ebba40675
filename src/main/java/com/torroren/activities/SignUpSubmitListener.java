package com.torroren.activities;

import android.view.View;
import android.widget.Toast;

import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;

import java.net.URLEncoder;

final class SignUpClickListener2 implements View.OnClickListener
{

	final RegisterFragment	fragment;

	SignUpClickListener2( RegisterFragment registerfragment )
	{
		fragment = registerfragment;
	}

	@Override
	public final void onClick( View view )
	{
		Register.nameText = Register.nameField.getText()
				.toString();
		Register.emailText = Register.emailField.getText()
				.toString();
		Register.passwordText = Register.passwordField
				.getText().toString();
		boolean valid;
		if( Register.nameText.equals("")
				|| Register.emailText.equals("")
				|| Register.passwordText.equals("")
				|| Register.referralText.equals("0") )
		{
			valid = false;
		} else
		{
			valid = true;
		}
		if( valid )
		{
			StringBuilder stringbuilder = (new StringBuilder())
					.append(AppConstants.signUpUrl);
			String s = Register.nameText;
			StringBuilder stringbuilder1 = stringbuilder.append(s).append("/");
			String s1 = URLEncoder
					.encode(Register.emailText);
			String s2 = stringbuilder1.append(s1).append("/").append(
					Register.passwordText).append("/").append(
					Register.referralText).append("/").append(
					Register.confirmText).toString();
			(new ConnectivityCheckTask( fragment, (byte) 0 )).execute(new Void[ 0 ]);
			Toast toast = Toast.makeText(fragment.getActivity(),
					(new StringBuilder())
							.append(
									fragment.getResources().getString(
											R.string.STORYBOARD_LOADING))
							.append("..").toString(), 0);
			toast.show();
			return;
		}
		if( Register.nameText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_EMAILADDRESSREQUIRED),
					0).show();
		}
		if( Register.emailText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_USERNAMEREQUIRED), 0)
					.show();
		}
		if( Register.passwordText.equals("") )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(
							R.string.SIGNUP_UIALERTVIEW_PASSWORDREQUIRED), 0)
					.show();
		}
		if( Register.referralText == "0" )
		{
			Toast.makeText(fragment.getActivity(),
					fragment.getResources()
							.getString(
									R.string.SIGNUP_UIALERTVIEW_ATLEASTTERMSANDCONDITIONS),
					Toast.LENGTH_SHORT).show();
		}
	}
}
