/*
 * Launch screen that either replays a stored sign-in token through AutoLoginTask or plays a splash
 * and then shows the login form. onCreate binds the views, fills the form from AppPreferences and
 * hands this activity to each listener and task. The static fields outlive any one instance and
 * are shared with those tasks.
 */
package com.torroren.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.bettingexpert.R;
import com.torroren.core.SessionStore;
import com.torroren.session.AppPreferences;

import org.json.JSONObject;

/* The launcher: a splash, then the main screen through the stored token or else the login views */
public class LoginActivity extends Activity {

	/* 1 when the user info request failed or was refused (AutoLoginTask) */
	static int retryCount = 0;
	/* 1 when the token request failed or was refused (TokenRequestTask) */
	static int pendingAttempts = 0;
	/**
	 * Starts empty and is public static, so it keeps its value across instances of this activity
	 * for the life of the process.
	 */
	public static String lastLogin = "";
	/* The signed-in user's stats */
	public static SessionStore sessionStore;

	EditText emailField, passwordField;
	Button loginButton, signUpButton;
	TextView freeTipsText, followTipsText, forgotPasswordText;
	ProgressBar progressBar;
	View logoImage;
	Animation logoAnimation;
	Tracker analyticsTracker;
	JSONObject response;
	String sessionToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		analyticsTracker = GoogleAnalytics.getInstance(this).getDefaultTracker();

		logoImage = findViewById(R.id.loginLogo);
		freeTipsText = (TextView) findViewById(R.id.loginFreeTipsText);
		followTipsText = (TextView) findViewById(R.id.loginFollowTipsText);
		emailField = (EditText) findViewById(R.id.loginEmail);
		passwordField = (EditText) findViewById(R.id.loginPassword);
		loginButton = (Button) findViewById(R.id.loginButton);
		signUpButton = (Button) findViewById(R.id.loginSignUpButton);
		forgotPasswordText = (TextView) findViewById(R.id.loginForgotPassword);
		progressBar = (ProgressBar) findViewById(R.id.loginProgressBar);

		// The stored credentials (also those a sign-up has just stored)
		emailField.setText(AppPreferences.getInstance(this).getSignInName());
		// The password field is filled as well, so a user whose credentials are stored only has to
		// press the login button.
		passwordField.setText(AppPreferences.getInstance(this).getSignInPassword());
		passwordField.setOnEditorActionListener(new EditorActionListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		signUpButton.setOnClickListener(new SignUpClickListener(this));
		forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));

		// The logo rises from the middle of the splash to its place above the login views
		logoAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.3F, Animation.ABSOLUTE, 0.0F);
		// The splash runnable is posted at 1700 ms, so it runs 200 ms after this 1500 ms rise
		// ends.
		logoAnimation.setDuration(1500L);

		// getSignInToken must not return null, since equals is called on it. Only the no-token
		// path plays the splash; a stored token skips it and goes straight to AutoLoginTask.
		if (AppPreferences.getInstance(this).getSignInToken().equals("")) {
			logoImage.startAnimation(logoAnimation);
			new Handler().postDelayed(new SplashRunnable(this), 1700L);
		} else {
			// An empty Void array passes no arguments; the task is given this activity instead.
			new AutoLoginTask(this).execute(new Void[0]);
		}
	}

	/**
	 * Both strings must be non-null. An empty one shows a toast and starts nothing. The values are
	 * only checked here: LoginTask is built with the activity alone and is not handed them.
	 */
	final void validateAndLogin(String email, String password) {
		if (email.equals("") || password.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.LOGIN_UIALERTVIEW_FIELDSREQUIRED), Toast.LENGTH_SHORT).show();
		} else {
			new LoginTask(this).execute(new Void[0]);
		}
	}
}
