/*
 * First task of the profile chain: it clears the tip state, fetches the profile named by the
 * intent's userId, and copies its fields and stats into the IndividualProfile. On success it
 * starts FetchFollowStatusTask, which leads on to FetchUserTextTask, OpenTipsTask and
 * ClosedTipsTask. On a null response or an error field it sets the static pageIndex to 1 and shows
 * a dialog that leads back to login.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.json.JSONException;

final class LoadProfileTask extends AsyncTask<Void, Void, Void> {
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore)
	{
		return loadProfile();
	}

	final protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// pageIndex 1 is the failure flag set by loadProfile. It is reset to 0 so the next load is
		// not read as failed.
		if (IndividualProfile.pageIndex == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(profile);
			builder.setTitle("Acme Tips");
			builder.setMessage(profile.getResources().getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR));
			builder.setPositiveButton(profile.getResources().getString(R.string.LOGIN_UIALERTVIEW_OK), new ProfileLoginRedirectListener(
					this));
			builder.show();
			IndividualProfile.pageIndex = 0;
			LoginActivity.lastLogin = "";
		} else {
			// A response with no result still takes this path, so the later tasks run with the
			// profile fields left as they were.
			profile.tipsTask = new FetchFollowStatusTask(profile);
			profile.tipsTask.execute(new Void[0]);
		}
	}

	LoadProfileTask(IndividualProfile individualProfile)
	{
		super();
		profile = individualProfile;
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		profile.loadingBar.setVisibility(View.VISIBLE);
		// This runs on the UI thread before any request, so the open and closed tip tasks append
		// to an empty list and tipCount can later count only the open tips.
		IndividualProfile.tipCount = 0;
		profile.tips.clear();
	}

	private Void loadProfile() {
		Bundle extras = profile.getIntent().getExtras();
		String userId = extras.getString("userId");
		String url = (new StringBuilder(String.valueOf(AppConstants.PROFILE_URL))).append(userId).toString();
		profile.profileJson = JsonHttp.requestJson(url, 0,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		if (profile.profileJson == null)
		{
			IndividualProfile.pageIndex = 1;
		} else {
			try {
				// isNull is true for both a missing and a JSON-null field, so only a real error
				// value flags failure.
				if (!((profile.profileJson).isNull("error")))
				{
					IndividualProfile.pageIndex = 1;
				} else {
					if (!((profile.profileJson).isNull("result"))) {
						// The fields are read in order, and a missing key throws and skips the
						// rest. If "odds" is absent, stake and the earlier values are set, but
						// odds, profit and yield keep their old values.
						profile.profileId = profile.profileJson
								.getJSONObject("result").getString("id");
						profile.thumbnailUrl = profile.profileJson
								.getJSONObject("result")
								.getString("thumbnail");
						profile.ratingText = profile.profileJson
								.getJSONObject("result").getString("rating");
						profile.verified = profile.profileJson
								.getJSONObject("result").getString("verified");
						profile.tipsCount = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("tips");
						profile.followingCount = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("following");
						profile.followersCount = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("followers");
						profile.stakeValue = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("stake");
						profile.oddsValue = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("odds");
						profile.profitValue = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("profit");
						profile.yieldValue = profile.profileJson
								.getJSONObject("result").getJSONObject("stats")
								.getString("yield");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
