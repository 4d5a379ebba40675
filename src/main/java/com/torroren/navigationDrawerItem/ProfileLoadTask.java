/*
 * Reloads the signed-in user's profile from the server when ProfileFragment is pulled to refresh.
 * onPreExecute shows the progress bar, and fetchProfile runs on the background thread and either
 * flags an error through ProfileFragment.errorState or replaces LoginActivity.sessionStore.
 * onPostExecute, back on the UI thread, hides the bar and then either shows an error dialog that
 * leads to the login screen or ends the refresh and redraws the views.
 */
package com.torroren.navigationDrawerItem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.SessionStore;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.json.JSONException;

final class ProfileLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Fragment whose views, context and error flag this task reads and writes;
     * LoginRedirectListener also reaches the Activity through it.
     */
    final ProfileFragment owner;

    ProfileLoadTask(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return fetchProfile();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        owner.progressBar.setVisibility(View.GONE);
        // A null response or a JSONException leaves errorState at 0, so those cases take the else
        // branch and redraw the unchanged sessionStore values.
        if (ProfileFragment.errorState == 1) {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(
                    owner.getActivity());
            alert_box.setTitle("exampleapp");
            alert_box.setMessage(owner.getResources().getString(
                    R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR));
            alert_box.setPositiveButton(owner.getResources().getString(
                    R.string.LOGIN_UIALERTVIEW_OK),
                    new LoginRedirectListener(this));
            alert_box.show();
            // Reset right after the dialog is shown so the next load starts without the flag.
            ProfileFragment.errorState = 0;
            LoginActivity.lastLogin = "";
        } else {
            // Only this branch ends the pull-to-refresh indicator and repaints the views from
            // sessionStore.
            owner.refreshLayout.setRefreshComplete();
            owner.populateViews();
        }
    }

    /**
     * This method load expert information from server.
     */
    private Void fetchProfile() {
        // The URL is PROFILE_URL with the signed-in name appended; the same name and the stored
        // token are also passed to requestJson.
        String path = new StringBuilder(String.valueOf(AppConstants.PROFILE_URL)).append(AppPreferences.getInstance(owner.getActivity()).getSignInName()).toString();
        owner.profileJson = JsonHttp.requestJson(path, 0, AppPreferences.getInstance(owner.getActivity()).getSignInName(),
                AppPreferences.getInstance(owner.getActivity()).getSignInToken());
        if (owner.profileJson != null) {
            try {
                // isNull is true for a missing key or a JSON null, so any non-null "error" marks
                // failure and leaves sessionStore as it was.
                if (!owner.profileJson.isNull("error")) {
                    ProfileFragment.errorState = 1;
                } else if (!owner.profileJson.isNull("result")) {
                    // All eleven values are read before the new SessionStore is assigned, so a
                    // missing key throws JSONException first and the old session stays. On
                    // Android, getString turns a JSON null into the text "null", which is what
                    // populateViews tests for.
                    LoginActivity.sessionStore = new SessionStore(owner.profileJson.getJSONObject("result")
                            .getString("id"), owner.profileJson.getJSONObject("result")
                            .getString("thumbnail"), owner.profileJson
                            .getJSONObject("result").getString(
                                    "rating"), owner.profileJson
                            .getJSONObject("result").getString(
                                    "verified"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "tips"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "following"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "followers"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "stake"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "odds"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "profit"), owner.profileJson
                            .getJSONObject("result")
                            .getJSONObject("stats").getString(
                                    "yield"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The outcome reaches onPostExecute through errorState and sessionStore, not through this
        // Void value.
        return null;
    }

}
