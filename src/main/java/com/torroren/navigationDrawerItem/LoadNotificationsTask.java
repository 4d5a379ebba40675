/*
 * Loads the signed-in user's notifications. The background step requests the notifications URL,
 * rebuilds the static notification list from the result array and flags failures in the static
 * errorCode. The UI step then shows a sign-in error dialog if a failure was flagged, and always
 * hands the list to the fragment. The fragment's response and tipsArray fields are shared with
 * parseNotification, which reads the current element from response.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.Notification;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Loads the user's notifications in the background and shows them in the fragment's list.
 */

public final class LoadNotificationsTask extends AsyncTask< Void, Void, Void> 
{ final NotificationsFragment fragment;

@Override
protected final Void doInBackground(Void... params)
{
	return loadNotifications();
}

@Override
protected final void onPostExecute(Void result)
{
	// errorCode 1 comes from a null response or an error field. The dialog's button sends the user
	// to login, and the code is reset so that a later load starts clean.
	if (NotificationsFragment.errorCode == 1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle("Acme Tips"); 
		builder.setMessage(fragment.getResources().getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR)); 
		builder.setPositiveButton(fragment.getResources().getString(R.string.LOGIN_UIALERTVIEW_OK), new NotificationsLoginRedirectListener(this));
		builder.show();
		NotificationsFragment.errorCode = 0;
		LoginActivity.lastLogin = ""; 
	}
	// Runs even after an error, so the spinner and pull-to-refresh always stop and an empty list
	// still shows the empty state.
	fragment.progressBar.setVisibility(View.GONE); 
	fragment.refreshLayout.setRefreshComplete(); 
	fragment.showNotifications(); 
}

public LoadNotificationsTask(NotificationsFragment fragment) {
	super();
	this.fragment = fragment;
}

@Override
protected  final void onPreExecute()
{
	super.onPreExecute();

	fragment.httpClient = new DefaultHttpClient(); 
	fragment.progressBar.setVisibility(View.VISIBLE);   
}

private Void loadNotifications() {  
	String url = AppConstants.notificationsUrl + AppConstants.notificationsPath; 
	fragment.response = JsonHttp.requestJson(url, 0,
			AppPreferences.getInstance(fragment.getActivity()).getSignInName(), AppPreferences.getInstance(fragment.getActivity()).getSignInToken());

	try {
		// A fresh list replaces the old one before any check, so a failed load leaves no stale
		// notifications.
		NotificationsFragment.notifications = new ArrayList<Notification>();
		if (fragment.response != null)  {
			if (!fragment.response.isNull("error")) {  
				NotificationsFragment.errorCode = 1; 
			} else { 
				if ((fragment.response.getJSONArray("result")) != null) { 
					NotificationsFragment.notifications.clear();
					fragment.tipsArray = (fragment.response.getJSONArray("result")); 
					for (int j = 0; j < fragment.tipsArray.length(); j++) {

						// response is overwritten with each element because parseNotification
						// reads from it; elements whose tip is missing or null are skipped.
						fragment.response = fragment.tipsArray.getJSONObject(j);  
						if (!fragment.response.isNull("tip")) {
							Notification notification = fragment.parseNotification(); 
							NotificationsFragment.notifications.add(notification);
						}
					}
				} else {
					fragment.showEmptyState();
				}
			}
		} else {
			NotificationsFragment.errorCode = 1; 
		}

	} catch (JSONException e) {
		e.printStackTrace();
	}
	return null;
}
}
