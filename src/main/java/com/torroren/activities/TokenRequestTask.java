/*
 * Exchanges the email and password for a session token, then saves the sign-in and starts
 * AutoLoginTask to load the profile. requestToken runs off the UI thread, stores the token in
 * activity.sessionToken and marks failure with the static LoginActivity.pendingAttempts flag,
 * which onPostExecute reads on the UI thread.
 */
package com.torroren.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

import java.net.URLEncoder;

import org.json.JSONException;

final class TokenRequestTask extends AsyncTask {
	/**
	 * Kept from the request so onPostExecute can save the same credentials.
	 */
	String email;
	String password;
	final LoginActivity activity;

	TokenRequestTask(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	protected final Object doInBackground(Object params[]) {
		return requestToken((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Failure path: show the token error, restore the login button and progress bar, and reset
		// the flag to 0 for the next try.
		if (LoginActivity.pendingAttempts == 1) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.LOGINAPI_TOKENERROR), Toast.LENGTH_LONG).show();
			activity.loginButton.setEnabled(true);
			activity.progressBar.setVisibility(View.INVISIBLE);
			LoginActivity.lastLogin = "";
			LoginActivity.pendingAttempts = 0;
		} else {
			AppPreferences.getInstance(activity).saveSignIn(email, password,
					activity.sessionToken);
			new AutoLoginTask(activity).execute(new Void[0]);
		}
	}

	private Void requestToken(String... params) {
		email = params[0];
		password = params[1];
		// URL layout: TOKEN_URL, the encoded email, "/", the encoded password, then
		// TOKEN_URL_SUFFIX; an email "a@b" is inserted as "a%40b".
		String queryUrl = (new StringBuilder(String.valueOf(AppConstants.TOKEN_URL)))
				.append(URLEncoder.encode(email)).append("/")
				.append(URLEncoder.encode(password))
				.append(AppConstants.TOKEN_URL_SUFFIX).toString();
		activity.response = com.torroren.session.JsonHttp.requestJson(queryUrl,
				2, "", "");
		if (activity.response != null) {
			if (!activity.response.isNull("error"))
				LoginActivity.pendingAttempts = 1;
			else if (!activity.response.isNull("result"))
				try {
					activity.sessionToken = activity.response.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			LoginActivity.pendingAttempts = 1;
		}
		return null;
	}
}
