/*
 * Reveals the login form in one step, making the sign-up and login buttons, the email and password
 * fields and the three text views visible, the same set LoginViewsDelayedRunnable shows.
 */
package com.torroren.activities;

import android.view.View;

final class SplashRunnable implements Runnable {
	final LoginActivity activity;

	SplashRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void run() {
		activity.signUpButton.setVisibility(View.VISIBLE);
		activity.loginButton.setVisibility(View.VISIBLE);
		activity.emailField.setVisibility(View.VISIBLE);
		activity.passwordField.setVisibility(View.VISIBLE);
		activity.freeTipsText.setVisibility(View.VISIBLE);
		activity.followTipsText.setVisibility(View.VISIBLE);
		activity.forgotPasswordText.setVisibility(View.VISIBLE);
	}
}
