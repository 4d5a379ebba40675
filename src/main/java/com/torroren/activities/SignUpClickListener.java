/*
 * Sign-up link handler that opens the Register activity on top of the login screen; LoginActivity
 * is not finished, so Back from registration returns to it.
 */
package com.torroren.activities;

import android.content.Intent;
import android.view.View;

final class SignUpClickListener
    implements android.view.View.OnClickListener
{
	final LoginActivity activity;

            SignUpClickListener(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            public final void onClick(View v)
            {
                Intent intent = new Intent(activity, com.torroren.activities.Register.class);
                activity.startActivity(intent);
            }
}
