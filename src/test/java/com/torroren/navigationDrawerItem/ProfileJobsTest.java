/*
 * Tests the own profile and a tipster's profile against the server, and holds helpers that
 * FollowersJobsTest imports. text and resOf read views, row waits for a list row by username, and
 * signedInRequest queries the server with the app's stored credentials. tapRefused and
 * okOnAlertLeadsToLogin check what happens when the stored token is refused. Expected figures come
 * from the server's profile JSON at run time. Calling token mid-test replaces the app's token on
 * the server, so later app requests fail until saveSignIn stores a fresh one.
 */
package com.torroren.navigationDrawerItem;

import static com.torroren.AppTestSupport.freshUser;
import static com.torroren.AppTestSupport.logIn;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.pullDown;
import static com.torroren.AppTestSupport.token;
import static com.torroren.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.AppTestSupport;
import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import java.text.DecimalFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's own profile (drawer row 0) and a tipster's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestSupport {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int resOf(View root, int id) {
		// The image must hold a BitmapDrawable. Robolectric's shadow reports the resource id the
		// bitmap was decoded from, which is compared with R.drawable ids.
		return shadowOf(((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** Opens drawer row 0 as a user does and returns the profile screen once shown. */
	static ProfileFragment openOwnProfile(MainActivity main) {
		// performItemClick goes through the list's item click handling like a tap. The fragment
		// swap is not immediate, hence the wait on the content frame.
		MainActivity.drawerList.performItemClick(MainActivity.drawerList.getChildAt(0), 0, 0);
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProfileFragment);
		return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The header shows anna's profile as the server has it. */
	static void assertAnna(View v, JSONObject anna) throws Exception {
		JSONObject stats = anna.getJSONObject("stats");
		// "#.00" always shows two decimals and drops a leading zero: 1.5 becomes "1.50" and 0.5
		// becomes ".50".
		DecimalFormat money = new DecimalFormat("#.00");
		assertEquals("anna", text(v, R.id.profileName));
		assertEquals(stats.getString("tips"), text(v, R.id.profileTips));
		assertEquals(stats.getString("following"), text(v, R.id.profileFollowing));
		assertEquals(stats.getString("followers"), text(v, R.id.profileFollowers));
		assertEquals(stats.getString("stake"), text(v, R.id.profileStakeValue));
		assertEquals(money.format(stats.getDouble("odds")), text(v, R.id.profileOddsValue));
		assertEquals(money.format(stats.getDouble("profit")), text(v, R.id.profileProfitValue));
		assertEquals(money.format(stats.getDouble("yield")), text(v, R.id.profileYieldValue));
		assertEquals(View.VISIBLE, v.findViewById(R.id.profile_trialtip).getVisibility());
		// anna's profile carries the trial-tip marker and the circle4b rating drawable.
		assertEquals(R.drawable.circle4b, resOf(v, R.id.profileRating));
	}

	/** Someone else follows anna; a pull on the screen reloads and repaints her followers count. */
	static void newFanThenPull(View v, JSONObject anna, View pullToRefresh) throws Exception {
		String fan = freshUser("fan");
		JsonHttp.requestJson(AppConstants.FOLLOW_URL + "anna", 1, fan, token(fan, fan));
		pullDown(pullToRefresh);
		// One more follower than the count fetched earlier; for example, 7 becomes "8". The wait
		// compares text, so it passes only once the repaint shows the new count.
		String followers = "" + (anna.getJSONObject("stats").getInt("followers") + 1);
		waitFor(() -> text(v, R.id.profileFollowers).equals(followers));
	}

	@Test
	public void ownProfileShowsStatsRefreshesOpensTheListsAndLoadErrorLeadsToLogin() throws Exception {
		MainActivity main = logIn("anna", "anna1234");
		View v = openOwnProfile(main).getView();
		// Fetches anna's profile with the app's own credentials; the result object holds the stats
		// the header must show.
		JSONObject anna = signedInRequest(AppConstants.PROFILE_URL + "anna", 0, main).getJSONObject("result");
		assertAnna(v, anna);
		newFanThenPull(v, anna, v.findViewById(R.id.ptr_layout));

		// The count and the label of each open FollowersList on that list.
		int[][] taps = { { R.id.profileFollowers, 0 }, { R.id.profileFollowersValue, 0 }, { R.id.profileFollowing, 1 },
				{ R.id.profileFollowingValue, 1 } };
		for (int[] tap : taps) {
			v.findViewById(tap[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each iteration sees only
			// the start caused by its own tap.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(FollowersList.class.getName(), started.getComponent().getClassName());
			// The "following" extra picks which of the two lists FollowersList shows.
			assertEquals(tap[1] == 0 ? AppConstants.FOLLOWER_LIST : AppConstants.FOLLOWING_LIST, started.getStringExtra("following"));
			assertEquals("anna", started.getStringExtra("actionBarTitle"));
		}

		// Signed in elsewhere: the token the app holds is no longer accepted.
		token("anna", "anna1234");
		pullDown(v.findViewById(R.id.ptr_layout));
		// The token call just above replaced the app's token, so the pull's reload is refused and
		// the alert appears.
		okOnAlertLeadsToLogin(main);
	}

	/** The following list's row of the user, once the list shows it. */
	static View row(FollowersList list, String name) {
		// The one-element array lets the lambda hand back the found view. The scan covers only
		// children currently laid out and keeps the last match.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.followersListView.getChildCount(); i++) {
				if (text(list.followersListView.getChildAt(i), R.id.followersUsername).equals(name)) {
					found[0] = list.followersListView.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static JSONObject signedInRequest(String url, int method, Activity app) {
		// Reads the name and token at every call, so requests use whatever saveSignIn last stored.
		return JsonHttp.requestJson(url, method, AppPreferences.getInstance(app).getSignInName(), AppPreferences.getInstance(app).getSignInToken());
	}

	/** A tipster's profile opened from a row of the following list. */
	@Test
	public void tipsterProfileShowsHeaderAndTipsFollowsAndRefreshes() throws Exception {
		String name = freshUser("tip");
		// The fresh user follows anna so that she appears on their following list.
		JsonHttp.requestJson(AppConstants.FOLLOW_URL + "anna", 1, name, token(name, name));
		MainActivity main = logIn(name, name);
		View own = openOwnProfile(main).getView();
		// A new user's own profile: no badge, the plain circle, no figures yet.
		assertEquals(name, text(own, R.id.profileName));
		// A new user gets the circlebb rating drawable, no trial-tip marker, and "-" for yield.
		assertEquals(R.drawable.circlebb, resOf(own, R.id.profileRating));
		assertEquals(View.GONE, own.findViewById(R.id.profile_trialtip).getVisibility());
		assertEquals("-", text(own, R.id.profileYieldValue));
		own.findViewById(R.id.profileFollowing).performClick();
		FollowersList list = next(main, FollowersList.class);
		row(list, "anna").performClick();
		IndividualProfile profile = next(list, IndividualProfile.class);
		waitFor(() -> profile.followButton.getVisibility() == View.VISIBLE);

		JSONObject anna = signedInRequest(AppConstants.PROFILE_URL + "anna", 0, main).getJSONObject("result");
		View h = profile.headerView;
		assertAnna(h, anna);
		assertEquals(R.drawable.following, resOf(h, R.id.profileFollowOrUnfollow));

		// Active tips, then the latest closed ones, below the one header.
		String tips = AppConstants.tipsUrl + "0/0/0/" + AppPreferences.getInstance(main).getAccountTag() + "/" + anna.getString("id");
		// Both section sizes come from the server with the app's own credentials and account tag.
		int open = signedInRequest(tips, 0, main).getJSONArray("result").length(), closed = signedInRequest(tips + "/closed", 0, main).getJSONArray("result").length();
		// Both sections must be non-empty, or the index checks below would land on the wrong rows.
		assertTrue(open > 0 && closed > 0);
		assertEquals(1, profile.profileList.getHeaderViewsCount());
		// One header plus every tip row; for example, 3 active and 2 closed give 6, and wrapped
		// position 3 is the first closed row.
		assertEquals(1 + open + closed, profile.profileList.getAdapter().getCount());
		Adapter rows = ((HeaderViewListAdapter) profile.profileList.getAdapter()).getWrappedAdapter();
		assertEquals("Active Tips", text(rows.getView(0, null, profile.profileList), R.id.date));
		// Only the first row of a section shows the section label; the following rows hide it.
		assertEquals(View.GONE, rows.getView(1, null, profile.profileList).findViewById(R.id.date).getVisibility());
		assertEquals("Latest Closed Tips", text(rows.getView(open, null, profile.profileList), R.id.date));

		// The button unfollows, then follows again, on the server.
		String isFollowing = AppConstants.followStatusUrl + "anna";
		h.findViewById(R.id.profileFollowOrUnfollow).performClick();
		waitFor(() -> resOf(h, R.id.profileFollowOrUnfollow) == R.drawable.follower);
		assertEquals("false", signedInRequest(isFollowing, 0, main).getString("result"));
		// Signed in elsewhere: a follow the server refuses, after the unfollow went through, keeps the button unfollowed.
		tapRefused(h, name);
		// Stores a fresh token so that the next tap's follow is accepted.
		AppPreferences.getInstance(main).saveSignIn(name, name, token(name, name));
		h.findViewById(R.id.profileFollowOrUnfollow).performClick();
		waitFor(() -> resOf(h, R.id.profileFollowOrUnfollow) == R.drawable.following);
		assertEquals("true", signedInRequest(isFollowing, 0, main).getString("result"));

		// A pull reloads the header and the tips, under the same single header.
		newFanThenPull(h, anna, profile.refreshLayout);
		// The reload must not add a second header view.
		assertEquals(1, profile.profileList.getHeaderViewsCount());
		assertEquals(1 + open + closed, profile.profileList.getAdapter().getCount());
		assertEquals("Active Tips", text(rows.getView(0, null, profile.profileList), R.id.date));

		// Signed in elsewhere: an unfollow the server refuses, after the follow went through, keeps the button following.
		tapRefused(h, name);

		// The reload fails and the alert's OK leads back to login.
		pullDown(profile.refreshLayout);
		// The token replaced inside the last tapRefused still stands, so this reload fails.
		okOnAlertLeadsToLogin(profile);
	}

	/** Taps the follow button with the stored token taken elsewhere; the button keeps its state. */
	static void tapRefused(View header, String name) throws Exception {
		// Replacing the server-side token makes the app's stored one refused.
		token(name, name);
		ImageView button = header.findViewById(R.id.profileFollowOrUnfollow);
		Drawable shown = button.getDrawable();
		int kept = resOf(header, R.id.profileFollowOrUnfollow);
		button.performClick();
		// The wait needs a new Drawable instance on the button; the resource it came from must
		// then still equal the state before the tap.
		waitFor(() -> button.getDrawable() != shown);
		assertEquals(kept, resOf(header, R.id.profileFollowOrUnfollow));
	}

	/** The load error alert is shown; its OK clears the token, opens login and closes the screen. */
	static void okOnAlertLeadsToLogin(Activity screen) {
		// Waits until the latest dialog is an AlertDialog and is showing, since the refused load
		// reports back asynchronously.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals("", AppPreferences.getInstance(screen).getSignInToken());
	}
}
