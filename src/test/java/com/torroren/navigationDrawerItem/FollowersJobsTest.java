/*
 * Runs the followers and following lists end to end under Robolectric against the server. The one
 * test sets up follows through JsonHttp, logs in, and opens the own profile. From the following
 * list it tries per-row follow toggles, refused requests, pull-to-refresh, opening a profile and
 * the followers list. Row lookup, drawable checks, follow-status queries and the login alert check
 * come from ProfileJobsTest, and tapIcon and tapRefused wrap the tap-then-wait step. Server state
 * carries over from step to step, so each assertion depends on the follows the steps before it
 * left behind.
 */
package com.torroren.navigationDrawerItem;

import static com.torroren.AppTestSupport.freshUser;
import static com.torroren.AppTestSupport.logIn;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.pullDown;
import static com.torroren.AppTestSupport.token;
import static com.torroren.AppTestSupport.waitFor;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.signedInRequest;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.okOnAlertLeadsToLogin;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.openOwnProfile;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.resOf;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.row;
import static com.torroren.navigationDrawerItem.ProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.torroren.AppTestSupport;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The followers and following lists of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FollowersJobsTest extends AppTestSupport {

	/**
	 * Clicks the named row's follow icon, then polls until that row's icon was decoded from the
	 * drawable given by shown. The row is looked up again on every poll, so the check reads
	 * whichever child currently shows that username.
	 */
	static void tapIcon(FollowersList list, String name, int shown) {
		row(list, name).findViewById(R.id.followersResultUpdate).performClick();
		waitFor(() -> resOf(row(list, name), R.id.followersResultUpdate) == shown);
	}

	/** Taps the row's icon for a request the server refuses; the task logs under tag when done. */
	static void tapRefused(FollowersList list, String name, String tag, int shown) {
		// Counts the tag's log entries before the tap, so the wait ends only on an entry written
		// by this request and not one left by an earlier refused call.
		int done = ShadowLog.getLogsForTag(tag).size();
		row(list, name).findViewById(R.id.followersResultUpdate).performClick();
		waitFor(() -> ShadowLog.getLogsForTag(tag).size() > done);
		// Drains pending main-thread work so the icon is read after any update queued alongside
		// the log entry.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, resOf(row(list, name), R.id.followersResultUpdate));
	}

	@Test
	public void followingListFollowsPerRowOpensProfilesAndRefreshes() throws Exception {
		// A fresh user's password is its own name. After these three requests the following list
		// holds anna and bjorn, and fan is the only follower.
		String name = freshUser("fol"), fan = freshUser("fan"), token = token(name, name);
		JsonHttp.requestJson(AppConstants.FOLLOW_URL + "anna", 1, name, token);
		JsonHttp.requestJson(AppConstants.FOLLOW_URL + "bjorn", 1, name, token);
		JsonHttp.requestJson(AppConstants.FOLLOW_URL + name, 1, fan, token(fan, fan));
		MainActivity main = logIn(name, name);
		View own = openOwnProfile(main).getView();
		own.findViewById(R.id.profileFollowingValue).performClick();
		FollowersList list = next(main, FollowersList.class);

		// Picture, name, verified badge, and the follow state icon.
		View anna = row(list, "anna"), bjorn = row(list, "bjorn");
		// anna has the verified badge and bjorn does not; INVISIBLE keeps the badge's space in the
		// row layout.
		assertEquals(2, list.followersListView.getCount());
		assertEquals(View.VISIBLE, anna.findViewById(R.id.followersVerified).getVisibility());
		assertEquals(View.INVISIBLE, bjorn.findViewById(R.id.followersVerified).getVisibility());
		// Waits until the thumbnail no longer holds the temp_img placeholder, meaning the picture
		// load has finished.
		waitFor(() -> resOf(anna, R.id.followersThumbnail) != R.drawable.temp_img);
		assertEquals(R.drawable.following, resOf(anna, R.id.followersResultUpdate));

		// Each row's icon unfollows, then follows again, that user on the server; the row shows the new state.
		tapIcon(list, "anna", R.drawable.follower);
		// The follow-status endpoint answers with the string "false" or "true" in result, read
		// here with the app's stored credentials.
		assertEquals("false", signedInRequest(AppConstants.followStatusUrl + "anna", 0, list).getString("result"));
		tapIcon(list, "bjorn", R.drawable.follower);
		assertEquals("false", signedInRequest(AppConstants.followStatusUrl + "bjorn", 0, list).getString("result"));
		tapIcon(list, "anna", R.drawable.following);
		assertEquals("true", signedInRequest(AppConstants.followStatusUrl + "anna", 0, list).getString("result"));

		// Signed in elsewhere: an unfollow the server refuses, after anna's follow went through, leaves her followed.
		token(name, name);
		// anna is followed after the steps above, so this tap sends an unfollow. The app's stored
		// token was just replaced on the server, so the request is refused and the icon stays on
		// following.
		tapRefused(list, "anna", "UNFollow a user", R.drawable.following);

		// A follow the server refuses leaves the row unfollowed.
		tapRefused(list, "bjorn", "Follow a user", R.drawable.follower);
		// Stores a fresh token as the app's sign-in; without it the pull below would be refused
		// like the taps above.
		AppPreferences.getInstance(list).saveSignIn(name, name, token(name, name));

		// A pull reloads the list: bjorn is followed no more.
		pullDown(list.pullToRefreshLayout);
		// Only anna remains after the reload: bjorn's unfollow went through and his later follow
		// was refused.
		waitFor(() -> list.followersListView.getCount() == 1);
		assertEquals("anna", text(list.followersListView.getChildAt(0), R.id.followersUsername));

		// A row opens that user's profile; up goes back.
		row(list, "anna").performClick();
		IndividualProfile profile = next(list, IndividualProfile.class);
		waitFor(() -> profile.followButton.getVisibility() == View.VISIBLE);
		assertEquals("anna", text(profile.headerView, R.id.profileName));
		assertEquals("Followers", profile.actionTitle.getText().toString());
		// Home finishes the profile and returns to the following list.
		shadowOf(profile).clickMenuItem(android.R.id.home);
		assertTrue(profile.isFinishing());

		// The followers list shows the fan, without follow icons.
		own.findViewById(R.id.profileFollowers).performClick();
		// Looked up from main because the own profile fragment, not the first list, starts this
		// screen.
		FollowersList followers = next(main, FollowersList.class);
		View fanRow = row(followers, fan);
		assertEquals(1, followers.followersListView.getCount());
		// On the followers list the follow icon is hidden for every row.
		assertEquals(View.INVISIBLE, fanRow.findViewById(R.id.followersResultUpdate).getVisibility());
		row(followers, fan).performClick();
		IndividualProfile fanProfile = next(followers, IndividualProfile.class);
		waitFor(() -> fanProfile.followButton.getVisibility() == View.VISIBLE);
		// The user does not follow the fan, so the fan's profile shows the follower drawable.
		assertEquals(R.drawable.follower, resOf(fanProfile.headerView, R.id.profileFollowOrUnfollow));
		fanProfile.actionTitle.performClick();
		assertTrue(fanProfile.isFinishing());

		// Signed in elsewhere: the reload fails and the alert's OK leads back to login.
		token(name, name);
		// The token was replaced again just above, so this reload is refused.
		pullDown(followers.pullToRefreshLayout);
		okOnAlertLeadsToLogin(followers);
	}
}
