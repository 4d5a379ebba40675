package com.torroren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.session.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.BetaServer;
import localserver.TipsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's job tests share: the replacement servers, started once per Robolectric sandbox before the app
 * reads its settings (AppConstants reads the API base URL once, when it loads), and the way a user gets in.
 */
public final class AppTestSupport {

	public static BetaServer betaServer;
	public static TipsApiServer tipsServer;

	/** Call from @BeforeClass: the app's URLs are fixed when AppConstants first loads in the sandbox. */
	public static synchronized void startServers() throws Exception {
		if (tipsServer != null) {
			return;
		}
		betaServer = BetaServer.start(0);
		tipsServer = TipsApiServer.start(0);
		System.setProperty("quanovel.baseUrl", "http://127.0.0.1:" + betaServer.port());
		System.setProperty("bettingexpert.apiBaseUrl", "http://127.0.0.1:" + tipsServer.port() + "/api");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + tipsServer.port());
	}

	/** Runs the main looper (the app's tasks work on background threads) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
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
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** The launcher after its splash, with the login views shown. */
	public static LoginActivity loginScreen() {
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

	/**
	 * Signed out, and the tips tabs' shared state as a new process starts with it: Robolectric keeps static fields
	 * (AppPreferences' first instance too) between tests and never pauses the main screens earlier tests left, which
	 * is when the app resets the tabs' state itself.
	 */
	public static void freshStart() {
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveSignIn("", "", "");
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
		waitFor(() -> TipsListActivity.tipsListView != null && !TipsListActivity.dataLoaded
				&& (TipsListActivity.tipsListView.getAdapter() != null && TipsListActivity.tipsListView.getAdapter() != before
						|| none.equals(((TextView) tab().findViewById(R.id.emptyT)).getText().toString())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return tab();
	}

	private static TipsListActivity tab() {
		return (TipsListActivity) TipsListActivity.tipsListView.getContext();
	}
}
