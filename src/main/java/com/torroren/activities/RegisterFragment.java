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
	public final View onCreateView( LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle )
	{
		View view = layoutinflater.inflate(R.layout.fragment_register,
				viewgroup, false);
		Register.nameField = (EditText) view.findViewById(R.id.email);
		Register.emailField = (EditText) view
				.findViewById(R.id.userName);
		Register.passwordField = (EditText) view
				.findViewById(R.id.password);
		Register.termsCheckBox = (CheckBox) view
				.findViewById(R.id.checkBoxForEmail);
		Register.newsletterCheckBox = (CheckBox) view
				.findViewById(R.id.checkBoxForCondition);
		Register.submitButton = (Button) view
				.findViewById(R.id.signUpButton);
		Register.referralText = "0";
		Register.confirmText = "1";
		Register.newsletterCheckBox
				.setOnClickListener(new TermsCheckListener( this ));
		Register.termsCheckBox
				.setOnClickListener(new EmailCheckListener( this ));
		Register.submitButton
				.setOnClickListener(new SignUpClickListener2( this ));
		return view;
	}
}
