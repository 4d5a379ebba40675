/*
 * Fetches whether the signed-in user follows the profile named by the "username" intent extra,
 * then sets the follow button's image to match. The background step writes profileJson and
 * followStatus on the IndividualProfile it was built with. onPostExecute then reads followStatus
 * back on the UI thread.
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

final class FollowStatusTask extends AsyncTask {
	
	final IndividualProfile activity;
	
	FollowStatusTask(IndividualProfile activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadFollowStatus();
	}
	
	private Void loadFollowStatus() {
		
		String username = activity.getIntent().getExtras().getString("username");
		
		String url = AppConstants.FOLLOW_URL + URLEncoder.encode(username);
		// Cleared before the request, so a null response or a parse failure leaves it empty, and
		// the button then shows the follower image.
		activity.followStatus = "";
		activity.profileJson = JsonHttp.requestJson(url, 1, AppPreferences.getInstance(activity).getSignInName(), 
				AppPreferences.getInstance(activity).getSignInToken());
		if (activity.profileJson != null){			
			try {
				// followStatus is set only when the response parses; otherwise it stays empty.
				activity.followStatus = activity.profileJson.getJSONObject("result").getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Only the exact string "1" counts as following; any other value, including the empty
		// string left by a failed request, takes the else branch.
		if (activity.followStatus.equals("1")) {
			IndividualProfile.isLoading = true;
			activity.followButton.setImageBitmap(BitmapFactory.decodeResource(
				activity.context.getResources(), R.drawable.following));
		}
		else {
			IndividualProfile.isLoading = false;
			activity.followButton.setImageBitmap(BitmapFactory.decodeResource(
				activity.context.getResources(), R.drawable.follower));
		}
	}
}
