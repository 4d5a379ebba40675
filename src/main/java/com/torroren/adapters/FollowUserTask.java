/*
 * Sends a follow request for one username on a background thread, then records the outcome on the
 * shared followers list. The caller passes the username as params[0] and the row position as a
 * string in params[1]. The reply's result.status is written to the adapter's updateStatus field.
 * The background step returns the position unchanged, so onPostExecute can find the row, mark it
 * followed or not, and refresh the list.
 */
package com.torroren.adapters;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

// AsyncTask for Follow a user
final class FollowUserTask extends AsyncTask<String, Integer, String> {

	final FollowersAdapter adapter;
	
	FollowUserTask(FollowersAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	protected String doInBackground(String... params) {

		// AsyncTask runs this off the UI thread, so the blocking network call in requestFollow
		// happens here.
		return requestFollow(params);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		Log.v("Follow a user", ""+result+"   "+adapter.updateStatus);
		// Only status "1" counts as success. Any other value falls to the else branch, including
		// the empty string left when the reply is null or has no parsable status.
		if (adapter.updateStatus.equals("1")) {
			FollowersAdapter.isFollowing = true;
			// result is the position string from params[1], so "3" selects followers.get(3).
			FollowersAdapter.followers.get(Integer.parseInt(result)).enabled = "true";
			adapter.holder.resultIcon.setImageBitmap(BitmapFactory
					.decodeResource(adapter.context.getResources(), R.drawable.following));
			FlurryAgent.logEvent("Follow a user");
			
			AppsFlyerLib.sendTrackingWithEvent(adapter.context, "Follow a user", "");
		} else {
			FollowersAdapter.isFollowing = false;
			FollowersAdapter.followers.get(Integer.parseInt(result)).enabled = "false";
			adapter.holder.resultIcon.setImageBitmap(BitmapFactory
					.decodeResource(adapter.context.getResources(), R.drawable.follower));

		}
		// The refresh makes getView rebind every visible row, so each icon is chosen again from
		// the updated enabled value.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		

	}

	private String requestFollow(String... params) {

		String encodeUsername;
		// Encoding lets characters such as spaces or & sit in the query. For example, "john doe"
		// becomes "john+doe".
		encodeUsername = URLEncoder.encode(params[0]);
		String url = AppConstants.FOLLOW_URL + encodeUsername;

		// Cleared before the request so that a status left by an earlier task is not read if this
		// reply fails.
		adapter.updateStatus = "";
		// The signed-in name and token from AppPreferences are sent along with the request.
		adapter.responseJson = JsonHttp.requestJson(url, 1,AppPreferences.getInstance(adapter.context).getSignInName(),AppPreferences.getInstance(adapter.context).getSignInToken());

		// A null response leaves updateStatus empty, so the row is not marked followed.
		if (adapter.responseJson!= null) {
			try {
				// A missing "result" object or "status" key throws JSONException, which is caught
				// here, so updateStatus stays empty.
				JSONObject result = adapter.responseJson.getJSONObject("result");
				adapter.updateStatus = result.getString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return params[1];
	}
}
