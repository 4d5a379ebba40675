/*
 * Downloads the followers list from the URL passed in the "following" intent extra and fills the
 * static FollowersList.followers with one parsed entry per result element. onPreExecute shows the
 * progress bar, and the background step writes FollowersList fields. onPostExecute either shows
 * the list or, when pageIndex was set to 1, shows an alert whose OK button goes to
 * FollowersLoginRedirectListener.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/*Background task that downloads the followers list*/
final class FollowersDownloadTask extends AsyncTask {
	
	final FollowersList activity;
	
	FollowersDownloadTask(FollowersList activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.httpClient = new DefaultHttpClient();
		activity.emptyView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final Object doInBackground(Object... voids) {
		return loadFollowers();
	}
	
	private Void loadFollowers() {
		String url = activity.getIntent().getExtras().getString("following");

		activity.currentJson = JsonHttp.requestJson(url, 0, AppPreferences.getInstance(activity).getSignInName(), 
				AppPreferences.getInstance(activity).getSignInToken());
		
		try {
			 // The list is replaced on every run, so a failed or unparsable response leaves it
			 // empty rather than holding the previous followers.
			 FollowersList.followers = new ArrayList<>();
			 if (activity.currentJson != null) {
					if (!activity.currentJson.isNull("error")) {
						FollowersList.pageIndex = 1;
					}
					else if (activity.currentJson.getJSONArray("result") != null) {
						FollowersList.followers.clear();
						activity.jsonArray = activity.currentJson.getJSONArray("result");

						for (int index = 0; index < activity.jsonArray.length(); index++) {
							// parseFollower is called right after currentJson is set to this
							// element, so these two lines must stay in order; after the loop
							// currentJson holds the last element.
							activity.currentJson = activity.jsonArray.getJSONObject(index);
							FollowersList.followers.add(activity.parseFollower());
						}
					}
					else {
						activity.emptyView.setText(activity.getResources().getString(R.string.STORYBOARD_NOACTIVETIPS));
					}
				}
				else {
					FollowersList.pageIndex = 1;
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		// pageIndex 1 marks an error reply or no response; it is reset to 0 after the alert so the
		// next run starts clean.
		if (FollowersList.pageIndex == 1) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("Oddsmark");
			alert.setMessage(activity.getResources().getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR));
			
			alert.setPositiveButton(activity.getResources().getString(R.string.LOGIN_UIALERTVIEW_OK), new FollowersLoginRedirectListener(this));

			alert.show();
			FollowersList.pageIndex = 0;
			LoginActivity.lastLogin = "";
		}
		else {
			activity.pullToRefreshLayout.setRefreshComplete();
			activity.progressBar.setVisibility(View.GONE);
			activity.showFollowers();
		}
	}
}
