/*
 * Inflates the sign-up form and publishes its views through static fields on Register, where the
 * listeners and SignUpTask read them. It then resets the shared flags, so the form starts with the
 * terms not accepted and the newsletter opted in. Finally, it wires the terms checkbox, the
 * newsletter checkbox and the submit button to their listeners.
 */
package com.torroren.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torroren.bettingexpert.R;

public final class RegisterFragment extends Fragment
{

	public RegisterFragment()
	{
	}

	@Override
	public final View onCreateView( LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate(R.layout.fragment_register,
				container, false);
		Register.emailField = (EditText) view.findViewById(R.id.email);
		Register.usernameField = (EditText) view
				.findViewById(R.id.userName);
		Register.passwordField = (EditText) view
				.findViewById(R.id.password);
		Register.newsletterCheckBox = (CheckBox) view
				.findViewById(R.id.checkBoxForEmail);
		Register.termsCheckBox = (CheckBox) view
				.findViewById(R.id.checkBoxForCondition);
		Register.submitButton = (Button) view
				.findViewById(R.id.signUpButton);
		// The flags are reset every time the view is created. After that, only the two checkbox
		// click listeners change them.
		Register.termsAccepted = "0";
		Register.newsletterOptIn = "1";
		Register.termsCheckBox
				.setOnClickListener(new TermsCheckListener( this ));
		Register.newsletterCheckBox
				.setOnClickListener(new EmailCheckListener( this ));
		Register.submitButton
				.setOnClickListener(new SignUpSubmitListener( this ));
		return view;
	}
}
