/*
 * Checks for network access off the main thread, then starts a follow-up AsyncTask. doInBackground
 * calls isOnline. onPostExecute runs on the main thread and decides whether to start the follow-up
 * task and what arguments to give it. With no urls the task runs with no arguments, with one url
 * it gets that string, and with two it gets both. If urlString has any other length, nothing runs
 * and no message is shown. When offline, a long toast is shown instead. In every case an attached
 * pull-to-refresh layout is marked complete. The follow-up task must be an AsyncTask that has not
 * yet been executed, because an AsyncTask can be executed only once.
 */
package com.torroren.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torroren.bettingexpert.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * This task is used to check whether internet connection is available for
 * further operations. If no internet is found then a toast message will appear.
 *
 */
final class ConnectivityCheckTask extends AsyncTask<Object, Void, Object> {
	/** Current context. */
	private final Context cxt;
	/** The following task which will run after successfully checking the
	 * connectivity status. */
	private final Object subTask;
	/** Urls passed on to the following task (one or two). */
	private final String[] urlString;
	/** Pull-to-refresh layout that is notified once the check is done. */
	private final PullToRefreshLayout refreshLayout;

	ConnectivityCheckTask(Context context, String[] url, Object task, 
			PullToRefreshLayout refreshLayout) {
		this.cxt = context;
		urlString = url;
		subTask = task;
		this.refreshLayout = refreshLayout;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return isOnline();

	}

	@Override
	protected void onPostExecute(Object result) {
		// The Boolean produced by doInBackground, unboxed here.
		if ((Boolean) result) {
			if (urlString == null) {
				((AsyncTask<Void, ?, ?>) subTask).execute();
			}
			if (urlString != null) {
				if (urlString.length == 1) {
					((AsyncTask<String, ?, ?>) subTask).execute(urlString[0]);
				} else {
					if (urlString.length == 2) {
						((AsyncTask<String, ?, ?>) subTask).execute(urlString);
					}
				}
			}
		} else {
			Toast.makeText(cxt, cxt.getResources().getString(
					R.string.BCDOWNLOADDATA_CHECKREACHABILITY_ERROR),
					Toast.LENGTH_LONG).show();
		}
		// Runs whether the check passed or failed, so the refresh spinner always stops.
		if (refreshLayout != null) {
			refreshLayout.setRefreshComplete();
		}

	}

	/**
	 * This method is to check whether the network is available or not.
	 */
	private Boolean isOnline() {

		// Reports true only if a network is active and connected and a request to a public host
		// answers with HTTP 200. Only a 3000 ms connect timeout is set. Any other response code,
		// or any exception, gives false.
		ConnectivityManager connectivityManager =
				(ConnectivityManager) cxt.getSystemService(Context
						.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo =
				connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			try {
				HttpURLConnection urlc =
						(HttpURLConnection) (new URL("http://www.google.com")
								.openConnection());
				urlc.setConnectTimeout(3000);
				urlc.connect();
				int code = urlc.getResponseCode();
				urlc.disconnect();
				if (code == 200) {
					return true;
				} else {
					return false;
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

}
