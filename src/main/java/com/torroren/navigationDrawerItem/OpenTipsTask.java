/*
 * Fourth task of the profile chain: it fetches the viewed user's open tips and appends each parsed
 * one to the shared tips list. It then records how many there are in tipCount and starts
 * ClosedTipsTask to add the closed ones.
 */
package com.torroren.navigationDrawerItem;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.json.JSONException;

final class OpenTipsTask extends AsyncTask<Void, Void, Void> {
	final IndividualProfile profile;

	protected final Void doInBackground(Void... ignore) {
		return loadOpenTips();
	}

	final protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Taken after LoadProfileTask emptied the list and before ClosedTipsTask appends to it.
		// With 3 open tips, tipCount is 3 and the closed tips sit from index 3 on.
		IndividualProfile.tipCount = profile.tips.size();
		profile.closedTipsTask = new ClosedTipsTask(profile);
		profile.closedTipsTask.execute(new Void[0]);
	}

	OpenTipsTask(IndividualProfile individualProfile) {
		super();
		profile = individualProfile;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private Void loadOpenTips() {
		Bundle extras = profile.getIntent().getExtras();
		String accountTag = extras.getString("userId");
		// Same URL as in ClosedTipsTask minus the closed suffix, for example tipsUrl +
		// "0/0/0/en/42".
		String url = (new StringBuilder(String.valueOf(AppConstants.tipsUrl)))
				.append("0/0/0/").append(AppPreferences.getInstance(profile).getAccountTag()).append("/").append(accountTag).toString();
		profile.profileJson = JsonHttp.requestJson(url,
				0,
				AppPreferences.getInstance(profile).getSignInName(),
				AppPreferences.getInstance(profile).getSignInToken());
		try {
			// A null response adds nothing, but onPostExecute still runs and starts
			// ClosedTipsTask.
			if (profile.profileJson == null)
			{
				return null;
			}
			profile.tipsJson = (profile.profileJson)
					.getJSONArray("result");
			for (int i = 0; i < (profile.tipsJson).length(); i++) {
				// profileJson is the cursor for parseOpenTip, so the whole response object is
				// replaced by the first element.
				profile.profileJson = (profile.tipsJson)
						.getJSONObject(i);
				profile.tips.add(profile.parseOpenTip());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
