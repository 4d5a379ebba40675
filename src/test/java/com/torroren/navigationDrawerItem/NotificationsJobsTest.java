/*
 * Tests the notifications screen and push handling in MainActivity under Robolectric against the
 * server. newUser signs accounts up through the raw api helper. openNotifications picks drawer row
 * 2 and waits for either a filled adapter or the empty view. The view helpers read text,
 * background colours and the resource a bitmap came from. The push test feeds messages through
 * PushManager.deliver and uses comeBack and badge to leave and return to the screen and to read
 * the drawer badge. badge closes the drawer again after reading it.
 */
package com.torroren.navigationDrawerItem;

import static com.torroren.AppTestSupport.alertLeadsBackToLogin;
import static com.torroren.AppTestSupport.api;
import static com.torroren.AppTestSupport.chooseDrawerRow;
import static com.torroren.AppTestSupport.logIn;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.pullDown;
import static com.torroren.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.AppTestSupport;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.session.AppPreferences;
import com.urbanairship.push.PushManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The notifications screen (drawer row 2) and pushes from the Urban Airship stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest extends AppTestSupport {

	/** Taps a dialog's button (dialogs hand the tap on through the main looper). */
	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without this idle, the activity start or dismissal caused by the click would not yet be
		// visible to the caller's next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs a new user up on the server, following the given tipsters; returns the name (password name1234). */
	static String newUser(String... follows) throws Exception {
		// Takes nanoTime modulo 10^9, so the name is "n" plus up to nine digits; for example,
		// nanoTime 12345678901234 gives n678901234.
		String name = "n" + System.nanoTime() % 1000000000L;
		// Signs up with the name as the address's local part and the name plus 1234 as the
		// password, which is what the tests later pass to logIn.
		api("POST", "user/signup/" + name + "@example.com/" + name + "/" + name + "1234/1", null, null);
		// The token comes back in the JSON result field and authorises the follow calls below.
		String token = new JSONObject(api("POST", "token/" + name + "/" + name + "1234", null, null)).getString("result");
		for (String tipster : follows) {
			api("POST", "user/follow/" + tipster, name, token);
		}
		return name;
	}

	static ListView openNotifications(MainActivity main) {
		chooseDrawerRow(main, 2);
		ListView list = main.findViewById(R.id.notificationlist);
		// Accepts either a set adapter or a visible empty layout, so the same helper serves users
		// with and without notifications.
		waitFor(() -> list.getAdapter() != null || main.findViewById(R.id.notification_main_ll_empty).getVisibility() == View.VISIBLE);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int background(View row) {
		// The row background is expected to be a plain ColorDrawable; any other drawable type
		// makes the cast throw.
		return ((ColorDrawable) row.findViewById(R.id.notification_list_item).getBackground()).getColor();
	}

	/** The drawable a list row's image was decoded from. */
	static int icon(View row, int id) {
		ImageView image = row.findViewById(id);
		// Robolectric's bitmap shadow reports the resource id the bitmap was decoded from, so rows
		// can be compared with drawable ids.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	static int drawable(String name) {
		// Resolves drawable ids from names built at run time, such as "s" plus a sport id.
		// getIdentifier returns 0 for an unknown name, which then fails the comparison.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.torroren.bettingexpert");
	}

	@Test
	public void listFromServerReadsTipOpensSenderAndRefreshes() throws Exception {
		String name = newUser("anna");
		MainActivity main = logIn(name, name + "1234");
		ListView list = openNotifications(main);
		// Fetches the same notifications with the app's stored token, so the expected values come
		// from the server rather than fixed strings.
		JSONArray sent = new JSONObject(api("GET", "user/notifications", name,
				AppPreferences.getInstance(main).getSignInToken())).getJSONArray("result");
		assertEquals(sent.length(), list.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.notification_main_ll_empty).getVisibility());
		View row = list.getChildAt(0);
		JSONObject tip = sent.getJSONObject(0).getJSONObject("tip");
		assertEquals("anna", text(row, R.id.username));
		assertEquals(tip.getString("oneliner"), text(row, R.id.notification));
		assertEquals(tip.getString("home_team") + " -", text(row, R.id.hometeam));
		assertEquals(tip.getString("away_team"), text(row, R.id.awayteam));
		assertEquals(tip.getString("country") + " " + tip.getString("league_name"), text(row, R.id.league));
		// The server time is in seconds, hence the factor 1000. The pattern ends with a space, and
		// the row text must match it exactly.
		assertEquals(new SimpleDateFormat("dd MMM HH:mm ").format(new Date(sent.getJSONObject(0).getLong("time") * 1000)),
				text(row, R.id.date));
		assertEquals(drawable("s" + tip.getString("sport_id")), icon(row, R.id.notification_sports_icon));
		assertEquals(View.VISIBLE, row.findViewById(R.id.verified).getVisibility());
		// Unseen: highlighted, with the highlighted rating circle (anna's rating is 4)
		assertEquals(main.getResources().getColor(R.color.notification_color), background(row));
		assertEquals(drawable("circle4p"), icon(row, R.id.rating));

		row.findViewById(R.id.notification_list_item).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tip.getString("home_team") + " - " + tip.getString("away_team"), shadowOf(ask).getTitle());
		// The dialog message is the read-full-analysis string followed by " ?".
		assertEquals(main.getString(R.string.MASTER_UIACTIONSHEET_READFULLANALYSIS) + " ?", shadowOf(ask).getMessage());
		tap(ask, DialogInterface.BUTTON_POSITIVE);
		Intent read = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, read.getAction());
		// The opened link is the tip's link with "?source=notification" appended.
		assertEquals(tip.getString("link") + "?source=notification", read.getDataString());

		row.findViewById(R.id.flag).performClick();
		// Tapping the row's flag opens the sender's profile, passing the username as an extra.
		assertEquals("anna", next(main, IndividualProfile.class).getIntent().getStringExtra("username"));

		// Pull to refresh loads the list again: the server now has them seen
		Object shown = list.getAdapter();
		pullDown(main.findViewById(R.id.ptr_layout));
		waitFor(() -> list.getAdapter() != shown);
		shadowOf(Looper.getMainLooper()).idle();
		// After the first load the server counts the notification as seen, so the row turns white
		// and uses circle4 instead of circle4p.
		assertEquals(Color.WHITE, background(list.getChildAt(0)));
		assertEquals(drawable("circle4"), icon(list.getChildAt(0), R.id.rating));
	}

	@Test
	public void emptyListShowsNoNotifications() throws Exception {
		String name = newUser();
		MainActivity main = logIn(name, name + "1234");
		ListView list = openNotifications(main);
		// With no notifications the adapter stays unset and only the empty text is shown.
		assertNull(list.getAdapter());
		assertEquals(main.getString(R.string.STORYBOARD_NONOTIFICATIONS),
				((TextView) main.findViewById(R.id.emptyNotifcation)).getText().toString());
	}

	@Test
	public void loadErrorLeadsBackToLogin() throws Exception {
		MainActivity main = logIn("demo", "demo1234");
		api("POST", "token/demo/demo1234", null, null); // signed in elsewhere: the app's token is no longer accepted
		openNotifications(main);
		alertLeadsBackToLogin(main);
	}

	@Test
	public void pushCountsOnTheBadgeAndItsLinkIsOffered() {
		MainActivity main = logIn("demo", "demo1234");
		PushManager.deliver(main, "anna: Draw", "http://www.sportstips.example/tip/1");
		PushManager.deliver(main, "bjorn: Over 2.5 goals", "http://www.sportstips.example/tip/2");
		shadowOf(Looper.getMainLooper()).idle();
		// Each delivered push adds one to the badge count.
		assertEquals("2", badge(main));

		// Back on the main screen the last push is offered; Yes opens its link, once
		comeBack(main);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Only the most recent push is offered, not the first.
		assertEquals("bjorn: Over 2.5 goals", shadowOf(offer).getMessage());
		tap(offer, DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.sportstips.example/tip/2", view.getDataString());
		comeBack(main);
		// No new dialog appears on the second return, so an offer is made only once.
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());

		// The other button lets it go
		PushManager.deliver(main, "anna: Westfield to win", "http://www.sportstips.example/tip/3");
		shadowOf(Looper.getMainLooper()).idle();
		comeBack(main);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A new push brings a fresh offer on the next return.
		assertNotSame(offer, again);
		tap(again, DialogInterface.BUTTON_NEGATIVE);
		comeBack(main);
		// Declining also ends the offer; it is not shown again.
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
		// Answering offers does not lower the badge; it counts all three pushes.
		assertEquals("3", badge(main));

		// Opening the notifications screen counts them read
		openNotifications(main);
		// Opening the notifications screen resets the badge count to zero.
		assertEquals("0", badge(main));
	}

	/** The user leaves the main screen and comes back to it. */
	static void comeBack(MainActivity main) {
		// Pausing and resuming through the instrumentation runs the activity's onPause and
		// onResume. The offer dialogs above appear only after such a return.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawer's notifications badge as the opened drawer shows it ("0" when hidden); closes the drawer again. */
	static String badge(MainActivity main) {
		// The home item opens the drawer, and idling lets it lay out its rows so that child 2
		// exists.
		shadowOf(main).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idle();
		// drawerList is static on MainActivity, and its child 2 is the notifications row.
		View row = MainActivity.drawerList.getChildAt(2);
		String shown = row.findViewById(R.id.notifyTextLayer).getVisibility() == View.VISIBLE ? text(row, R.id.notifyText) : "0";
		// The second home click closes the drawer, so later calls start from a closed drawer.
		shadowOf(main).clickMenuItem(android.R.id.home);
		return shown;
	}
}
