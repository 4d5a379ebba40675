/*
 * Second task of the profile chain: it asks the follow-status endpoint about the username passed
 * in the intent and stores the answer in followState. When done it always starts
 * FetchUserTextTask, whether or not the request succeeded.
 */
package com.torroren.navigationDrawerItem;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.net.URLEncoder;

import org.json.JSONException;

final class FetchFollowStatusTask extends AsyncTask<Void, Void, Void> {
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore)
	{
		return fetchFollowStatus();
	}

	final protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		profile.followersTask = new FetchUserTextTask(profile);
		profile.followersTask.execute(new Void[0]);
	}

	FetchFollowStatusTask(IndividualProfile individualProfile) {
		super();
		profile = individualProfile;
	}

	private Void fetchFollowStatus() {
		Bundle extras = profile.getIntent().getExtras();
		String accountTag = extras.getString("username");
		// URLEncoder form-encodes the name, so "john doe" is sent as "john+doe".
		String url = (new StringBuilder(String.valueOf(AppConstants.followStatusUrl))).append(URLEncoder.encode(accountTag)).toString();
		profile.profileJson = JsonHttp.requestJson(url, 0,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		try {
			// A null response or a JSON null result keeps the earlier followState.
			if (profile.profileJson != null
					&& !((profile.profileJson).isNull("result")))
			{
				profile.followState = profile.profileJson.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
