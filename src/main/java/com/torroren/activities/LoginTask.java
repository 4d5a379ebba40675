/*
 * Checks for working internet access before a login and, when it is there, starts TokenRequestTask
 * with the email and password fields. onPreExecute disables the login button and shows the
 * progress bar on the UI thread. doInBackground probes the network off that thread, and
 * onPostExecute either chains to the token request or restores the form with an error toast. The
 * button stays disabled through the chained tasks and is re-enabled here on failure or by
 * TokenRequestTask.
 */
package com.torroren.activities;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.torroren.bettingexpert.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class LoginTask
    extends AsyncTask
{
	private ProgressDialog progressDialog;
	final LoginActivity activity;

            LoginTask(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            protected final Object doInBackground(Object params[])
            {
                return checkConnectivity();
            }

            protected final void onPostExecute(Object result)
            {
                // The cast holds because checkConnectivity always returns a non-null Boolean.
                Boolean reachable = (Boolean)result;
                super.onPostExecute(reachable);
                if(reachable.booleanValue())
                {
                    // The field text is read now, after the check, so any edits made while the
                    // check ran are what get sent.
                    new TokenRequestTask(activity).execute(new String[] {
                        activity.emailField.getText().toString(), activity.passwordField.getText().toString()
                    });
                } else
                {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR), Toast.LENGTH_LONG).show();
                    activity.loginButton.setEnabled(true);
                }
            }

            protected final void onPreExecute()
            {
                activity.loginButton.setEnabled(false);
                super.onPreExecute();
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("sportstips");
                progressDialog.setMessage(activity.getResources().getString(R.string.STORYBOARD_LOADING));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                activity.progressBar.setVisibility(View.VISIBLE);
            }

            // Confirms real internet access by reaching a well-known host
            private Boolean checkConnectivity()
            {
                // A missing or disconnected active network returns false at once, without making a
                // request.
                ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService("connectivity");
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo == null || !networkInfo.isConnected())
                    return Boolean.valueOf(false);
                try
                {
                    // The connect step waits at most 3000 ms. Only HTTP 200 counts as reachable,
                    // so a redirect or error status gives false, as does any IOException such as a
                    // timeout.
                    HttpURLConnection connection = (HttpURLConnection)(new URL("http://www.google.com")).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if(code == 200)
                        return Boolean.valueOf(true);
                }
                catch(MalformedURLException e)
                {
                    e.printStackTrace();
                    return Boolean.valueOf(false);
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                return Boolean.valueOf(false);
            }
}
