/*
 * Keeps user session data and settings as strings in the app's default SharedPreferences through
 * one shared instance. Every setter writes through a single Editor created in the constructor and
 * commits right away, so the value is stored before the call returns. Every getter reads straight
 * from the preferences with a fixed default.
 */
package com.torroren.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torroren.others.AppConstants;

public final class AppPreferences {
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppPreferences instance;

	private AppPreferences(Context context) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mEditor = mPrefs.edit();
	}

	/**
	 * Only the Context from the first call is used. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	/**
	 * All three values go into one commit, so either all of them are stored or none are.
	 */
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
		// Falls back to "following" when nothing has been stored. The sound and notification
		// getters below fall back to "YES" and "ON", and the rest fall back to an empty string.
		return mPrefs.getString(AppConstants.TAB_NAME, "following");
	}

	public final String getSoundToggle() {
		return mPrefs.getString(AppConstants.SOUND_TOGGLE, "YES");
	}

	public final String getNotificationToggle() {
		return mPrefs.getString(AppConstants.NOTIFICATION_TOGGLE, "ON");
	}

	public final String getNotificationTitle() {
		return mPrefs.getString("notification_title", "");
	}

	public final String getAccountTag() {
		return mPrefs.getString(AppConstants.ACCOUNT_TAG, "");
	}

	public final String getTabName() {
		return mPrefs.getString("tabname", "");
	}

	public final String getNotificationLink() {
		return mPrefs.getString("notification_link", "");
	}

	public final String getSignInName() {
		return mPrefs.getString("sign_in_name", "");
	}

	public final String getProfileImageUrl() {
		return mPrefs.getString("profile_photo", "");
	}

	public final String getSignInPassword() {
		return mPrefs.getString("sign_in_password", "");
	}

	public final String getSignInToken() {
		return mPrefs.getString("sign_in_token", "");
	}

	public final void saveProfileEarnings(String yield, String profit) {
		mEditor.putString("profile_yield", yield);
		mEditor.putString("profile_profit", profit);
		mEditor.commit();
	}

	public final String getYield() {
		return mPrefs.getString("profile_yield", "");
	}

	public final String getProfit() {
		return mPrefs.getString("profile_profit", "");
	}

	/**
	 * Clears only the password and token. The stored name stays, so getSignInName still returns it
	 * afterwards.
	 */
	public final void clearSignInCredentials() {
		mEditor.putString("sign_in_password", "");
		mEditor.putString("sign_in_token", "");
		mEditor.commit();
	}

	/**
	 * Keeps the stored name and password and blanks only the token.
	 */
	public final void clearSignInToken() {
		mEditor.putString("sign_in_token", "");
		mEditor.commit();
	}
}
