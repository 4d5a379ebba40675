/*
 * Login button handler that passes the text currently in the email and password fields to
 * LoginActivity.validateAndLogin, the same entry point the keyboard's Done action uses.
 */
package com.torroren.activities;

import android.view.View;

final class LoginClickListener
    implements android.view.View.OnClickListener
{
	final LoginActivity activity;

            LoginClickListener(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            public final void onClick(View v)
            {
                activity.validateAndLogin(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
            }
}
