/*
 * Downloads the tips for one sport tab and refills the static TipsListActivity.allTips with every
 * entry that parses into a Tip. onPreExecute hides the list, shows the loading state and sets
 * dataLoaded; together with invalidateOptionsMenu this disables the search action until
 * onPostExecute clears the flag. An error reply or no response sets fetchOffset to 1.
 * onPostExecute then shows an alert whose OK button goes to TipsListLoginRedirectListener, and it
 * shows the tips in every case.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.json.JSONException;

/*Background task that downloads the tips of one sport tab*/
public final class TipsListDownloadTask extends AsyncTask {
	
	final TipsListActivity activity;
	
	protected TipsListDownloadTask(TipsListActivity tipsActivity) {
		this.activity = tipsActivity;
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		TipsListActivity.tipsListView.setVisibility(View.GONE);
		activity.emptyText.setText(activity.getResources().getString(R.string.STORYBOARD_LOADING));
		activity.prepareForLoading();
		TipsListActivity.overflowLayout.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		// Set before the menu is invalidated, because TipsFragment.onPrepareOptionsMenu reads it;
		// TipsFragment.activity must already have been set by that fragment's onCreate.
		TipsListActivity.dataLoaded = true;
		TipsFragment.activity.invalidateOptionsMenu();
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The parameters must arrive as a String array, and its first element is placed in the URL
		// as the tab.
		return loadTips((String[]) params);
	}
	
	private Void loadTips(String... userTag) {
		
		String tab = userTag[0];
		
		/*Url of the list-API*/
		String url = AppConstants.tipsUrl + tab + "/0/0/" + AppPreferences.getInstance(activity).getAccountTag() +  AppConstants.URL_SUFFIX;

		activity.tipJson = JsonHttp.requestJson(url, 0, AppPreferences.getInstance(activity).getSignInName(), 
				AppPreferences.getInstance(activity).getSignInToken());
		
		try {
			if (activity.tipJson != null) {
				
				if (!activity.tipJson.isNull("error")) {
					TipsListActivity.fetchOffset = 1;
				}
				else if (!activity.tipJson.isNull("result")) {
					// allTips is cleared only when "result" is present. A reply with neither error
					// nor result leaves the previous tips in place, and a non-array result throws
					// after the clear, leaving the list empty.
					TipsListActivity.allTips.clear();
					activity.tipsArray = activity.tipJson.getJSONArray("result");

					for (int index = 0; index < activity.tipsArray.length(); index++) {
						// parseTip reads activity.tipJson, so it must be reassigned to this
						// element first; after the loop it holds the last element.
						activity.tipJson = activity.tipsArray.getJSONObject(index);
						Tip tip = parseTip();
						if (tip != null) {
							TipsListActivity.allTips.add(tip);
						}
					}
				}
			}
			else {
				TipsListActivity.fetchOffset = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		TipsListActivity.dataLoaded = false;
		TipsFragment.activity.invalidateOptionsMenu();
		// fetchOffset is reset to 0 after the alert so the next run starts clean; the progress bar
		// is hidden and showTips runs on both paths.
		if (TipsListActivity.fetchOffset == 1) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("Oddsmark");
			alert.setMessage(activity.getResources().getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR));

			alert.setPositiveButton(activity.getResources().getString(R.string.LOGIN_UIALERTVIEW_OK),
					new TipsListLoginRedirectListener(this));
			alert.show();
			TipsListActivity.fetchOffset = 0;
			LoginActivity.lastLogin = "";
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.showTips();
	}
	
	/**
	 * Runs instead of onPostExecute after cancellation; it only sets hasClosedTips and leaves the
	 * views untouched.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		TipsListActivity.hasClosedTips = true;
	}
	
	/**
	 * Builds a Tip from activity.tipJson, which needs the nested user and bookmaker objects and
	 * every listed top-level key to be present.
	 */
	private Tip parseTip() {
		Tip tip = null;
		try {
			// One missing field makes this return null, and that tip is left out of allTips.
			tip = new Tip(activity.tipJson.getJSONObject(AppConstants.USER).getString("intUserId"), activity.tipJson.getString("intMatchTime"), 
					activity.tipJson.getString(AppConstants.titleKey), activity.tipJson.getString(AppConstants.dateKey),
					activity.tipJson.getJSONObject(AppConstants.USER).getString(AppConstants.usernameKey), activity.tipJson.getJSONObject(AppConstants.USER).getString(AppConstants.avatarKey), 
					activity.tipJson.getString(AppConstants.sportKey), activity.tipJson.getString(AppConstants.statusKey),
					activity.tipJson.getString(AppConstants.oddsKey), activity.tipJson.getString(AppConstants.idKey),
					activity.tipJson.getString(AppConstants.stakeKey), activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString("intId"), 
					activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString(AppConstants.BOOKMAKER_NAME), 
					activity.tipJson.getJSONObject(AppConstants.USER).getString(AppConstants.USER_PROFIT),
					activity.tipJson.getJSONObject(AppConstants.USER).getString(AppConstants.USER_YIELD), activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString(AppConstants.BOOKMAKER_LOGO), 
					activity.tipJson.getJSONObject(AppConstants.USER).getString(AppConstants.USER_RANK), activity.tipJson.getString(AppConstants.createdKey),
					activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString("intRating"), activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString("strDeposit"),
					activity.tipJson.getJSONObject(AppConstants.BOOKMAKER).getString("strValue"), activity.tipJson.getString("intScopeId"),
					activity.tipJson.getString("strBetType"), activity.tipJson.getString("intSelectionType"), activity.tipJson.getString("strSelectionType"),
					activity.tipJson.getString("fltGoals"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tip;
	}
}
