/*
 * Downloads the competition list for the stored account tag and refills the static
 * CompetitionFragment.competitions, one entry per object under "result". The background step
 * writes userJson and prizesJson on the fragment. When listVersion was set to 1, onPostExecute
 * shows an alert leading to TipsDownloadLoginRedirectListener; in every case it then ends the
 * refresh and shows the list.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/*Background task that downloads the list shown by the fragment*/
final class TipsDownloadTask extends AsyncTask {
	
	final CompetitionFragment fragment;
	
	TipsDownloadTask(CompetitionFragment competitionFragment) {
		this.fragment = competitionFragment;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.httpClient = new DefaultHttpClient();
		fragment.emptyText.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return loadTips();
	}
	
	private Void loadTips() {
		String url = AppConstants.COMPETITION_LIST_URL + AppPreferences.getInstance(fragment.getActivity()).getAccountTag() + "/20"
				+ AppConstants.URL_SUFFIX;
		
		fragment.userJson = JsonHttp.requestJson(url, 0, AppPreferences.getInstance(fragment.getActivity()).getSignInName(), 
				AppPreferences.getInstance(fragment.getActivity()).getSignInToken());
		
		try {
			if (fragment.userJson != null) {
				if (!fragment.userJson.isNull("error")) {
					CompetitionFragment.listVersion = 1;
				}
				else if (fragment.userJson.getJSONObject("result") != null) {
					CompetitionFragment.competitions.clear();
					fragment.prizesJson = fragment.userJson.getJSONObject("result");

					// "result" is an object keyed by position, so its keys must run from "0" to
					// length()-1. For example, length 3 reads keys "0", "1" and "2", and a gap
					// throws and stops the loop with the list partly filled.
					for (int index = 0; index < fragment.prizesJson.length(); index++) {
						fragment.userJson = fragment.prizesJson.getJSONObject(Integer.toString(index));
						// createUserFromJson is called right after userJson is reassigned to this
						// entry, so these two lines must stay in order.
						CompetitionFragment.competitions.add(fragment.createUserFromJson());
					}
				}
				else {
					fragment.emptyText.setText(fragment.getResources().getString(R.string.STORYBOARD_NOACTIVETIPS));
				}
			}
			else {
				CompetitionFragment.listVersion = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		if (CompetitionFragment.listVersion == 1) {
			AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
			alert.setTitle("Oddsmark");
			alert.setMessage(fragment.getResources().getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR));
			
			alert.setPositiveButton(fragment.getResources().getString(R.string.LOGIN_UIALERTVIEW_OK), new TipsDownloadLoginRedirectListener(this));

			alert.show();
			CompetitionFragment.listVersion = 0;
			LoginActivity.lastLogin = "";
		}
		fragment.pullToRefreshLayout.setRefreshComplete();
		fragment.progressBar.setVisibility(View.GONE);
		fragment.showCompetitions();
	}
}
