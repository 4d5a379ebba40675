/*
 * Sends an unfollow request for one username on a background thread, then records the outcome on
 * the shared followers list. It mirrors FollowUserTask. params[0] is the username and params[1]
 * the row position as a string. The reply's result.status goes into the adapter's updateStatus.
 * onPostExecute uses the returned position to mark the row not followed on success, or followed
 * otherwise, and then refreshes the list.
 */
package com.torroren.adapters;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowUserTask extends AsyncTask<String, Integer, String> {

	final FollowersAdapter adapter;
	
	UnfollowUserTask(FollowersAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	protected String doInBackground(String... params) {

		// AsyncTask runs this off the UI thread, so the network call does not block the list.
		return requestUnfollow(params);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.v("UNFollow a user", ""+result+"  "+adapter.updateStatus);
		super.onPostExecute(result);

		// Only "1" counts as success. A null or unparsable reply leaves updateStatus empty, so the
		// else branch keeps the row marked followed.
		if (adapter.updateStatus.equals("1")) {
			FollowersAdapter.isFollowing = false;
			// result is the position from params[1], so "2" updates followers.get(2).
			FollowersAdapter.followers.get(Integer.parseInt(result)).enabled = "false";
			adapter.holder.resultIcon.setImageBitmap(BitmapFactory
					.decodeResource(adapter.context.getResources(), R.drawable.follower));
			
			// On success, the conversion is reported with a value of "1.000000", together with the
			// Flurry and AppsFlyer events below.
			AdWordsConversionReporter.reportWithConversionId(adapter.context,"YOUR_CONVERSION_ID","YOUR_CONVERSION_LABEL","1.000000");
			
			FlurryAgent.logEvent("Unfollow a user");
			
			AppsFlyerLib.sendTrackingWithEvent(adapter.context, "UNFollow a user", "");

		} else {
			FollowersAdapter.isFollowing = true;
			FollowersAdapter.followers.get(Integer.parseInt(result)).enabled = "true";
			adapter.holder.resultIcon.setImageBitmap(BitmapFactory
					.decodeResource(adapter.context.getResources(), R.drawable.following));

		}
		// The refresh makes getView rebind visible rows, so each icon is chosen again from the
		// updated enabled value.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();


	}

	private String requestUnfollow(String... params) {
		String encodeUsername;

		// Encoding lets characters such as spaces sit in the query. For example, "a b" becomes
		// "a+b".
		encodeUsername = URLEncoder.encode(params[0]);
		String url = AppConstants.UNFOLLOW_URL + encodeUsername;

		// Cleared first so that a status left by an earlier follow or unfollow task is not
		// mistaken for this reply's.
		adapter.updateStatus = "";
		adapter.responseJson = JsonHttp.requestJson(url, 1,
				AppPreferences.getInstance(adapter.context).getSignInName(), AppPreferences.getInstance(adapter.context).getSignInToken());

		// A null response leaves updateStatus empty, so the row stays followed.
		if (adapter.responseJson != null) {

			try {
				// A missing "result" object or "status" key throws JSONException, which is caught
				// here, so updateStatus stays empty.
				JSONObject result = adapter.responseJson.getJSONObject("result");

				adapter.updateStatus = result.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		// The position comes back whatever the reply, so onPostExecute can always locate the row.
		return params[1];
	}

}
