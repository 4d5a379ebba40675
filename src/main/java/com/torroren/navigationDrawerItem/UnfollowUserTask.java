/*
 * Sends an unfollow request for the intent's username and updates the follow button from the
 * reply. A status of "1" switches the button to the follower image and clears isLoading, so the
 * next click follows again; any other status keeps the following state.
 */
package com.torroren.navigationDrawerItem;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.net.URLEncoder;

import org.json.JSONException;

final class UnfollowUserTask extends AsyncTask<Void, Void, Void> {
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore)
	{
		return sendUnfollowRequest();
	}

	final protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// followStatus is compared as text, so only exactly "1" counts; "0", "" or "true" keep the
		// following state.
		if (profile.followStatus.equals("1"))
		{
			IndividualProfile.isLoading = false;
			profile.followButton.setImageBitmap(BitmapFactory
					.decodeResource(profile.context.getResources(),
							R.drawable.follower));
		} else {
			IndividualProfile.isLoading = true;
			profile.followButton.setImageBitmap(BitmapFactory
					.decodeResource(profile.context.getResources(),
							R.drawable.following));
		}

	}

	UnfollowUserTask(IndividualProfile individualProfile)
	{
		super();
		profile = individualProfile;
	}

	private Void sendUnfollowRequest()
	{
		String content = profile.getIntent().getExtras().getString("username");
		String url = AppConstants.UNFOLLOW_URL + URLEncoder.encode(content);
		// Cleared first so that a status left from an earlier request cannot decide this reply.
		profile.followStatus = "";
		// Passes 1 as the second argument, where the profile fetches pass 0.
		profile.profileJson = JsonHttp.requestJson(url,
				1,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		// If the request returns null or result.status is missing, followStatus stays empty, so the
		// button keeps the following state.
		if (profile.profileJson != null) {
			try {
				profile.followStatus = profile.profileJson
						.getJSONObject("result").getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
