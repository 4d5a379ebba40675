/*
 * Shared setup and user actions for the app's Robolectric tests. startServers points the app's URL
 * properties and the HTTP proxy at local BetaServer and TipsApiServer instances, and freshStart
 * resets preferences and static fields before and after each test. Helpers such as logIn,
 * chooseDrawerRow and pullDown act as a user would. logIn chains loginScreen, typeAndLogIn and
 * next, which wait through waitFor, so a condition that never holds fails with timed out after 15
 * seconds.
 */
package com.torroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.navigationDrawerItem.CompetitionFragment;
import com.torroren.navigationDrawerItem.NotificationsFragment;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.AppConstants;
import com.torroren.others.IntentReceiver;
import com.torroren.session.AppPreferences;
import com.torroren.session.JsonHttp;
import com.urbanairship.push.PushManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.BetaServer;
import localserver.TipsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the app's job tests share (they extend it): the replacement servers, started once per Robolectric sandbox
 * before the app reads its settings (AppConstants reads the API base URL once, when it loads), a new process's state
 * around each test, and the way a user gets in.
 */
public abstract class AppTestSupport {

	/**
	 * Static, so every test class extending this in one sandbox shares the servers; api reads
	 * tipsServer's port.
	 */
	public static BetaServer betaServer;
	public static TipsApiServer tipsServer;

	/** The app's URLs are fixed when AppConstants first loads in the sandbox. */
	@BeforeClass
	public static synchronized void startServers() throws Exception {
		// Servers and properties are set once; later @BeforeClass calls in the sandbox return at
		// once, and synchronized keeps two callers from both starting them.
		if (tipsServer != null) {
			return;
		}
		betaServer = BetaServer.start(0);
		tipsServer = TipsApiServer.start(0);
		System.setProperty("quanovel.baseUrl", "http://127.0.0.1:" + betaServer.port());
		System.setProperty("bettingexpert.apiBaseUrl", "http://127.0.0.1:" + tipsServer.port() + "/api");
		// Java's HTTP connections go through tipsServer via these properties unless they pass
		// Proxy.NO_PROXY, as api does.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + tipsServer.port());
	}

	/** Runs the main looper (the app's tasks work on background threads) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 seconds of wall time; each pass advances the main looper's clock by
		// 100 ms and sleeps 10 ms so background threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// The condition is checked before the deadline on each pass, so one that already holds
			// returns without failing.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another one and starts it as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// A one-element array lets the lambda store the intent it found, since a captured local
		// must be effectively final.
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so successive calls see the starts
		// in order.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// A wrong class fails with the started class name as the message.
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
		// setup drives the new activity through its start-up lifecycle before it is returned.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** The launcher after its splash, with the login views shown (AppPreferences outlives a test: no token is kept). */
	public static LoginActivity loginScreen() {
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).clearSignInToken();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> login.findViewById(R.id.loginButton).getVisibility() == View.VISIBLE);
		return login;
	}

	/** Types the credentials on the login screen and taps log in. */
	public static void typeAndLogIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.loginEmail)).setText(name);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
	}

	/** Logs in from the launcher as a user does and returns the main screen. */
	public static MainActivity logIn(String name, String password) {
		LoginActivity login = loginScreen();
		typeAndLogIn(login, name, password);
		return next(login, MainActivity.class);
	}

	/** Pulls the view down by its height as a finger does: the pull-to-refresh gesture. */
	public static void pullDown(View layout) {
		waitFor(() -> layout.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		// x is the horizontal middle; h sets the move and release points.
		float x = layout.getWidth() / 2f, h = layout.getHeight();
		// Down at y 1, a move to half height 50 ms later and up at h - 1 after 100 ms: a drag over
		// almost the full height, kept inside the view.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, h / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h - 1, 0));
	}

	/** Signs a new user up on the server (as the Register screen sends it) and returns the name, also the password. */
	public static String freshUser(String prefix) {
		// The suffix is System.nanoTime modulo 10^11 in base 36, up to 8 digits because 36^8
		// exceeds 10^11, so repeated runs get new names.
		String name = prefix + Long.toString(System.nanoTime() % 100000000000L, 36);
		// The name fills the address's local part and the two path segments after it.
		JsonHttp.requestJson(AppConstants.signUpUrl + name + "@example.com/" + name + "/" + name + "/1/1", 2, null, null);
		return name;
	}

	/** A new token for the user, as another device signing in gets it: the one the app holds is no longer accepted. */
	public static String token(String name, String password) throws Exception {
		// The token is the JSON's result field.
		return JsonHttp.requestJson(AppConstants.TOKEN_URL + name + "/" + password + AppConstants.TOKEN_URL_SUFFIX, 2, null, null)
				.getString("result");
	}

	/** Opens the drawer from the action bar's home item and chooses the row, as a user does. */
	public static void chooseDrawerRow(MainActivity main, int row) {
		// getChildAt counts visible children, so row is the right child only while the list is
		// scrolled to its top; the row is passed as both position and id.
		shadowOf(main).clickMenuItem(android.R.id.home);
		MainActivity.drawerList.performItemClick(MainActivity.drawerList.getChildAt(row), row, row);
		// Advances the main looper 300 ms so work posted by the click runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** A request to the tips API from another client (another device of a user, say); returns the JSON text. */
	public static String api(String method, String path, String user, String token) throws IOException {
		// NO_PROXY bypasses the proxy properties set in startServers, so this request goes
		// straight to tipsServer.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + tipsServer.port() + "/api/" + path)
				.openConnection(Proxy.NO_PROXY);
		c.setRequestMethod(method);
		// Without a user no auth headers are sent, and token is ignored.
		if (user != null) {
			c.setRequestProperty("X-Username", user);
			c.setRequestProperty("X-Api-Token", token);
		}
		// getInputStream throws for an error status, so a failed call surfaces as IOException.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A load error's alert, whose OK leads back to the login screen with the token dropped. */
	public static void alertLeadsBackToLogin(MainActivity main) {
		// The latest alert Robolectric has recorded, so this must run right after the error shows.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR), shadowOf(alert).getMessage());
		// Idling after the click runs the work it posts before next looks for the started login
		// screen.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		// The token must be exactly the empty string after OK.
		assertEquals("", AppPreferences.getInstance(main).getSignInToken());
	}

	/**
	 * Signed out, in English with push on, and the static state as a new process starts with it: Robolectric keeps
	 * static fields (AppPreferences' first instance too) between tests and never pauses the main screens earlier tests
	 * left, which is when the app resets the tabs' state itself.
	 */
	@Before
	@After
	public void freshStart() {
		AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		preferences.saveSignIn("", "", "");
		preferences.setAccountTag("EN");
		preferences.setNotificationToggle("ON");
		PushManager.enablePush();
		// These static collections and flags outlive a test in the sandbox; each goes back to its
		// starting value, including tipsListView set to null, which tipsLoaded waits on.
		CompetitionFragment.competitions.clear();
		NotificationsFragment.notifications.clear();
		IntentReceiver.notificationCount = 0;
		AppConstants.notificationStatus = 0;
		TipsListActivity.firstVisit = true;
		TipsListActivity.tabVisited = false;
		TipsListActivity.lastTab = "";
		TipsListActivity.defaultTab = "1";
		TipsListActivity.allTips.clear();
		TipsListActivity.hasOpenTips = false;
		TipsListActivity.hasClosedTips = false;
		TipsListActivity.pendingRefresh = false;
		TipsListActivity.tipsListView = null;
	}

	/** Waits until the tab shown has finished a load that replaced the given list adapter (null: a new tab's). */
	public static TipsListActivity tipsLoaded(Object before) {
		String none = RuntimeEnvironment.getApplication().getString(R.string.STORYBOARD_NOACTIVETIPS);
		// Done when a list view exists, dataLoaded is false and either the adapter is set and
		// differs from before, or the empty text reads STORYBOARD_NOACTIVETIPS; inside the
		// parentheses && binds tighter than ||.
		waitFor(() -> TipsListActivity.tipsListView != null && !TipsListActivity.dataLoaded
				&& (TipsListActivity.tipsListView.getAdapter() != null && TipsListActivity.tipsListView.getAdapter() != before
						|| none.equals(((TextView) tab().findViewById(R.id.emptyT)).getText().toString())));
		// A further 300 ms of looper time runs work posted after the load before the tab is
		// returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return tab();
	}

	private static TipsListActivity tab() {
		// The tab is reached through the list view's context, so tipsListView must be set, as the
		// waitFor above ensures.
		return (TipsListActivity) TipsListActivity.tipsListView.getContext();
	}
}
