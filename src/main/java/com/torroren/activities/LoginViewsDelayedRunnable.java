/*
 * Posted by AutoLoginTask after a failed automatic login to bring back the login form. It makes
 * the sign-up and login buttons, both input fields and the three text views visible, reaching them
 * through the task's activity field.
 */
package com.torroren.activities;

import android.view.View;

final class LoginViewsDelayedRunnable
    implements Runnable
{
	final AutoLoginTask loginTask;

            LoginViewsDelayedRunnable(AutoLoginTask autoLoginTask)
            {
                loginTask = autoLoginTask;
            }

            public final void run()
            {
                loginTask.activity.signUpButton.setVisibility(View.VISIBLE);
                loginTask.activity.loginButton.setVisibility(View.VISIBLE);
                loginTask.activity.emailField.setVisibility(View.VISIBLE);
                loginTask.activity.passwordField.setVisibility(View.VISIBLE);
                loginTask.activity.freeTipsText.setVisibility(View.VISIBLE);
                loginTask.activity.followTipsText.setVisibility(View.VISIBLE);
                loginTask.activity.forgotPasswordText.setVisibility(View.VISIBLE);
            }
}
