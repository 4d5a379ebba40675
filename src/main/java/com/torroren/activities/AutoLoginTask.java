/*
 * Fetches the signed-in user's profile with the stored sign-in name and token, then either opens
 * MainActivity or returns the screen to the login form. doLogin runs on a background thread, fills
 * LoginActivity.sessionStore and the saved preferences from the JSON reply, and records failure
 * only through the static LoginActivity.retryCount flag, where 1 means failed. onPostExecute runs
 * on the UI thread and branches on that flag rather than on the task's result, which is always
 * null. The reply is kept in the shared activity.response field.
 */
package com.torroren.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.torroren.core.SessionStore;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;

import java.net.URLEncoder;

import org.json.JSONException;

/**
 * Started by TokenRequestTask once a token has been saved.
 */
final class AutoLoginTask
    extends AsyncTask
{
	/**
	 * LoginActivity whose views, response field and analytics tracker the task reads and updates;
	 * LoginViewsDelayedRunnable also reaches the views through this field.
	 */
	final LoginActivity activity;

            AutoLoginTask(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            protected final Object doInBackground(Object params[])
            {
                return doLogin();
            }

            protected final void onPostExecute(Object result)
            {
                super.onPostExecute(result);
                // Failure path: clear lastLogin and the stored token, reset MainActivity state,
                // play the logo animation and show the login views 1700 ms later. retryCount goes
                // back to 0 so the next attempt starts with a clear flag.
                if(com.torroren.activities.LoginActivity.retryCount == 1)
                {
                    com.torroren.activities.LoginActivity.lastLogin = "";
                    activity.logoImage.startAnimation(activity.logoAnimation);
                    android.os.Handler handler = new Handler();
                    com.torroren.activities.MainActivity.resetState();
                    AppPreferences.getInstance(activity).clearSignInToken();
                    handler.postDelayed(new LoginViewsDelayedRunnable(this), 1700L);
                    com.torroren.activities.LoginActivity.retryCount = 0;
                } else
                {
                    // Success path: hide the progress bar and send a login event to both trackers,
                    // using the email text as the analytics action. Then start MainActivity with
                    // freshly reset state and finish this activity so Back does not return to
                    // login.
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    com.appsflyer.AppsFlyerLib.sendTrackingWithEvent(activity, "Login ", "");
                    activity.analyticsTracker.send(com.google.analytics.tracking.android.MapBuilder.createEvent("Login", activity.emailField.getText().toString(), "Logged In").build());
                    Intent intent = new Intent(activity, com.torroren.activities.MainActivity.class);
                    com.torroren.activities.MainActivity.resetState();
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            protected final void onPreExecute()
            {
                super.onPreExecute();
            }

            private Void doLogin()
            {
                // The request URL is USER_INFO_URL followed by the URL-encoded sign-in name, so a
                // name "a b" is appended as "a+b".
                String url = (new StringBuilder(String.valueOf(AppConstants.USER_INFO_URL))).append(URLEncoder.encode(AppPreferences.getInstance(activity).getSignInName())).toString();
                activity.response = com.torroren.session.JsonHttp.requestJson(url, 0, AppPreferences.getInstance(activity).getSignInName(), AppPreferences.getInstance(activity).getSignInToken());
                if(activity.response != null)
                {
                    try
                    {
                        // An "error" key marks failure. A reply with neither error nor result
                        // leaves the flag as it was, so onPostExecute then takes the success path.
                        if(!activity.response.isNull("error"))
                            com.torroren.activities.LoginActivity.retryCount = 1;
                        else
                        if(!activity.response.isNull("result"))
                        {
                            // Every value is read as a string. A missing key, including a missing
                            // "stats" object, throws JSONException and lands in the catch below,
                            // so sessionStore is assigned only when all eleven values are present.
                            com.torroren.activities.LoginActivity.sessionStore = new SessionStore(activity.response.getJSONObject("result").getString("id"), activity.response.getJSONObject("result").getString("thumbnail"), activity.response.getJSONObject("result").getString("rating"), activity.response.getJSONObject("result").getString("verified"), activity.response.getJSONObject("result").getJSONObject("stats").getString("tips"), activity.response.getJSONObject("result").getJSONObject("stats").getString("following"), activity.response.getJSONObject("result").getJSONObject("stats").getString("followers"), activity.response.getJSONObject("result").getJSONObject("stats").getString("stake"), activity.response.getJSONObject("result").getJSONObject("stats").getString("odds"), activity.response.getJSONObject("result").getJSONObject("stats").getString("profit"), activity.response.getJSONObject("result").getJSONObject("stats").getString("yield"));
                            AppPreferences.getInstance(activity).saveProfileEarnings(activity.response.getJSONObject("result").getJSONObject("stats").getString("yield"), activity.response.getJSONObject("result").getJSONObject("stats").getString("profit"));
                            AppPreferences.getInstance(activity).setProfilePhoto(activity.response.getJSONObject("result").getString("thumbnail"));
                        }
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                        com.torroren.activities.LoginActivity.retryCount = 1;
                    }
                } else
                {
                    com.torroren.activities.LoginActivity.retryCount = 1;
                }
                return null;
            }
}
