/*
 * Sign-up screen that adds RegisterFragment once and keeps the form's views and entries in static
 * fields for the listeners and tasks of this package. The fragment is added only on a fresh start,
 * because after a recreation the fragment manager restores the existing one and adding another
 * would stack a second copy.
 */
package com.torroren.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.bettingexpert.R;

/* The sign-up screen: hosts RegisterFragment, whose views and entries are kept here for its listeners and SignUpTask */
public class Register extends FragmentActivity {

	/**
	 * Static, so each new screen overwrites them. SignUpSubmitListener reads the entered text from
	 * these fields.
	 */
	static EditText emailField, usernameField, passwordField;
	static CheckBox newsletterCheckBox, termsCheckBox;
	static Button submitButton;
	/**
	 * SignUpSubmitListener treats a termsAccepted of "0" as terms not accepted, and it calls
	 * equals on it, so termsAccepted must be set before a submit.
	 */
	static String emailText, usernameText, passwordText, termsAccepted, newsletterOptIn;
	static Tracker analyticsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		analyticsTracker = GoogleAnalytics.getInstance(this).getDefaultTracker();
		findViewById(R.id.registerClose).setOnClickListener(new CloseOnClickListener(this));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.registerContainer, new RegisterFragment()).commit();
		}
	}
}
