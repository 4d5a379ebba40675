/*
 * Last step of the profile loading chain: in the background it fetches the viewed user's closed
 * tips and appends them to the shared tips list. Back on the UI thread it binds that list and
 * fills the header with the profile values that earlier tasks stored on the IndividualProfile. The
 * tasks pass data only through fields of that profile, and profileJson serves both as the response
 * and as the per-tip cursor, so this task must run after OpenTipsTask has finished. It also wires
 * the follow button to FollowClickListener according to followState.
 */
package com.torroren.navigationDrawerItem;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.text.DecimalFormat;

import org.json.JSONException;

final class ClosedTipsTask extends AsyncTask<Void, Void, Void> {
	/**
	 * The activity whose fields this task reads and writes; FollowClickListener reaches the
	 * activity through this field.
	 */
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore)
	{
		return loadClosedTips();
	}

	final protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// On a first load this attaches the header view and creates the adapter. On a refresh the
		// header is already there, so the list wraps its adapter in a HeaderViewListAdapter; the
		// cast unwraps it, and the adapter is only told that the data changed.
		if (profile.refreshing != true) {
			profile.profileList.addHeaderView(profile.headerView);
			profile.profileList.setAdapter(profile
					.createTipsAdapter(profile.tips));
		} else {
			BaseAdapter tipAdapter = ((BaseAdapter) ((HeaderViewListAdapter) profile.profileList
					.getAdapter()).getWrappedAdapter());
			tipAdapter.notifyDataSetChanged();
			profile.refreshTipsAdapter();
		}
		profile.refreshLayout.setRefreshComplete();
		// ratingText must parse as an int. The values 1 to 5 each pick their own circle drawable,
		// and any other number, such as 0 or 7, falls to the default image.
		switch (Integer.parseInt(profile.ratingText)) {
		case 1:
			profile.ratingImage
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.circle1b));
			break;

		case 2:
			profile.ratingImage
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.circle2b));
			break;

		case 3:
			profile.ratingImage
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.circle3b));
			break;

		case 4:
			profile.ratingImage
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.circle4b));
			break;

		case 5:
			profile.ratingImage
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.circle5b));
			break;

		default:
			profile.ratingImage
					.setImageBitmap(BitmapFactory
							.decodeResource(profile.context.getResources(),
									R.drawable.circlebb));
			break;
		}
		profile.helper.displayImage(profile.thumbnailUrl, profile.profileImage);
		// Android's JSONObject.getString turns a JSON null into the text "null", so these checks
		// keep a view's previous text when the server sent null for that stat.
		if (!(profile.tipsCount).equals("null"))
		{
			profile.tipsView.setText(profile.tipsCount);
		}
		if (!(profile.followingCount).equals("null"))
		{
			profile.followingView.setText(profile.followingCount);
		}
		if (!(profile.followersCount).equals("null"))
		{
			profile.followersView.setText(profile.followersCount);
		}
		if (!(profile.stakeValue).equals("null"))
		{
			profile.stakeValueView.setText(profile.stakeValue);
		}
		if (!(profile.oddsValue).equals("null"))
		{
			// The "#.00" pattern keeps exactly two decimals and drops a zero integer part: "1.5"
			// shows as "1.50" and "0.25" as ".25".
			profile.oddsValueView
					.setText((new DecimalFormat("#.00")).format(
							Double.parseDouble(profile.oddsValue)).toString());
		}
		if (!(profile.profitValue).equals("null"))
		{
			profile.profitValueView
					.setText((new DecimalFormat("#.00")).format(
							Double.parseDouble(profile.profitValue))
							.toString());
		}
		if ((profile.verified).equals("true"))
		{
			profile.verifiedImage
					.setVisibility(View.VISIBLE);
			profile.verifiedImage
					.setImageBitmap(BitmapFactory
							.decodeResource(profile.context.getResources(),
									R.drawable.verified));
		} else {
			profile.verifiedImage
					.setVisibility(View.GONE);
		}
		if (!(profile.yieldValue).equals("null"))
		{
			profile.yieldValueView
					.setText((new DecimalFormat("#.00")).format(
							Double.parseDouble(profile.yieldValue))
							.toString());
		}
		// "true" shows the following image and sets isLoading, so the next click unfollows; any
		// other text shows the follower image and makes the click follow.
		if ((profile.followState).equals("true"))
		{
			profile.followButton
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.following));
			IndividualProfile.isLoading = true;
			profile.followButton
					.setVisibility(View.VISIBLE);
		} else {
			IndividualProfile.isLoading = false;
			profile.followButton
					.setImageBitmap(BitmapFactory.decodeResource(
							profile.context.getResources(),
							R.drawable.follower));
			profile.followButton
					.setVisibility(View.VISIBLE);
		}
		profile.followButton
				.setOnClickListener(new FollowClickListener(this));

		// Hides the bar that LoadProfileTask showed in onPreExecute, which ends the whole chain.
		profile.loadingBar.setVisibility(View.GONE);
	}

	ClosedTipsTask(IndividualProfile individualProfile)
	{
		super();
		profile = individualProfile;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private Void loadClosedTips() {
		Bundle extras = profile.getIntent().getExtras();
		String accountTag = extras.getString("userId");
		// With account tag "en" and userId "42" the URL is tipsUrl + "0/0/0/en/42/closed";
		// OpenTipsTask builds the same URL without the closed suffix.
		String url = (new StringBuilder(String.valueOf(AppConstants.tipsUrl)))
				.append("0/0/0/").append(AppPreferences.getInstance(profile).getAccountTag()).append("/").append(accountTag).append("/closed").toString();
		profile.profileJson = JsonHttp.requestJson(url,
				0,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		try {
			// A null response leaves tips holding only the open tips.
			if (profile.profileJson == null)
			{
				return null;
			}
			profile.tipsJson = (profile.profileJson)
					.getJSONArray("result");
			// Each element replaces profileJson before parseClosedTip is called; a JSONException
			// partway through keeps the tips already appended.
			for (int i = 0; i < (profile.tipsJson).length(); i++) {
				profile.profileJson = (profile.tipsJson)
						.getJSONObject(i);
				profile.tips.add(profile.parseClosedTip());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
