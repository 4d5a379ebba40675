package com.torroren.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torroren.others.AppConstants;

public final class AppPreferences {
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;
	private static AppPreferences instance;

	private AppPreferences(Context context) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mEditor = mPrefs.edit();
	}

	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public final void saveSignIn(String username, String password, String token) {
		mEditor.putString("sign_in_name", username);
		mEditor.putString("sign_in_password", password);
		mEditor.putString("sign_in_token", token);

		mEditor.commit();
	}

	public final void setProfilePhoto(String url) {
		mEditor.putString("profile_photo", url);

		mEditor.commit();
	}

	public final void setFeedFilter(String name) {
		mEditor.putString("tabname", name);

		mEditor.commit();
	}

	public final void saveNotification(String title, String url) {
		mEditor.putString("notification_title", title);
		mEditor.putString("notification_link", url);

		mEditor.commit();
	}

	public final void setNotificationToggle(String value) {
		mEditor.putString(AppConstants.NOTIFICATION_TOGGLE, value);

		mEditor.commit();
	}

	public final void setAccountTag(String value) {
		mEditor.putString(AppConstants.ACCOUNT_TAG, value);

		mEditor.commit();
	}

	public final void setTabName(String value) {
		mEditor.putString(AppConstants.TAB_NAME, value);

		mEditor.commit();
	}

	public final void setSoundToggle(String value) {
		mEditor.putString(AppConstants.SOUND_TOGGLE, value);

		mEditor.commit();
	}

	public final String getFeedFilter() {
		String filter = "following";
		filter = mPrefs.getString(AppConstants.TAB_NAME, filter);
		return filter;
	}

	public final String getSoundToggle() {
		String filter = "YES";
		filter = mPrefs.getString(AppConstants.SOUND_TOGGLE, filter);
		return filter;
	}

	public final String getNotificationToggle() {
		String filter = "ON";
		filter = mPrefs.getString(AppConstants.NOTIFICATION_TOGGLE, filter);
		return filter;
	}

	public final String getNotificationTitle() {
		String title = "";
		title = mPrefs.getString("notification_title", title);
		return title;
	}

	public final String getAccountTag() {
		String title = "";
		title = mPrefs.getString(AppConstants.ACCOUNT_TAG, title);
		return title;
	}

	public final String getTabName() {
		String title = "";
		title = mPrefs.getString("tabname", title);
		return title;
	}

	public final String getNotificationLink() {
		String link = "";
		link = mPrefs.getString("notification_link", link);
		return link;
	}

	public final String getSignInName() {
		String username = "";
		username = mPrefs.getString("sign_in_name", username);
		return username;
	}

	public final String getProfileImageUrl() {
		String url = "";
		url = mPrefs.getString("profile_photo", url);
		return url;
	}

	public final String getSignInPassword() {
		String password = "";
		password = mPrefs.getString("sign_in_password", password);
		return password;
	}

	public final String getSignInToken() {
		String token = "";
		token = mPrefs.getString("sign_in_token", token);
		return token;
	}

	public final void saveProfileEarnings(String yield, String profit) {
		mEditor.putString("profile_yield", yield);
		mEditor.putString("profile_profit", profit);
		mEditor.commit();
	}

	public final String getYield() {
		String yield = "";
		yield = mPrefs.getString("profile_yield", yield);
		return yield;
	}

	public final String getProfit() {
		String profit = "";
		profit = mPrefs.getString("profile_profit", profit);
		return profit;
	}

	public final void clearSignInCredentials() {
		mEditor.putString("sign_in_password", "");
		mEditor.putString("sign_in_token", "");
		mEditor.commit();
	}

	public final void clearSignInToken() {
		mEditor.putString("sign_in_token", "");
		mEditor.commit();
	}
}
