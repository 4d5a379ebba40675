/*
 * Third task of the profile chain: it fetches a text value for the intent's username into
 * nameText. Whatever the outcome, it then starts OpenTipsTask and keeps it in yieldTask.
 */
package com.torroren.navigationDrawerItem;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.net.URLEncoder;

import org.json.JSONException;

final class FetchUserTextTask extends AsyncTask<Void, Void, Void> {
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore) {
		return fetchUserText();
	}

	final protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The next task is created only after this one's background work has set nameText, so the
		// chain runs one request at a time.
		profile.yieldTask = new OpenTipsTask(profile);
		profile.yieldTask.execute(new Void[0]);
	}

	FetchUserTextTask(IndividualProfile individualProfile) {
		super();
		profile = individualProfile;
	}

	private Void fetchUserText() {
		Bundle extras = profile.getIntent().getExtras();
		String accountTag = extras.getString("username");
		// The username is form-encoded as in FetchFollowStatusTask, so spaces become plus signs.
		String url = (new StringBuilder(String.valueOf(AppConstants.userTextUrl))).append(URLEncoder.encode(accountTag)).toString();
		profile.profileJson = JsonHttp.requestJson(url,
				0,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		try {
			// nameText stays unchanged if the request fails or the result is missing.
			if (profile.profileJson != null)
			{
				profile.nameText = profile.profileJson.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
