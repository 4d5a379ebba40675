/*
 * Drives the login screen through its own views. A successful log-in stores name, password and
 * token in AppPreferences along with the session store's values. Empty fields and a wrong password
 * are refused, and a stored token logs in with no typing. A token the server rejects is cleared.
 * The forgot-password page is chosen by device language, and log-out from the drawer clears the
 * stored credentials. The preferences object is one per JVM, so every test's outcome depends on
 * what the stored sign-in holds when it starts.
 */
package com.torroren.activities;

import static com.torroren.AppTestSupport.loginScreen;
import static com.torroren.AppTestSupport.logIn;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.typeAndLogIn;
import static com.torroren.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torroren.AppTestSupport;
import com.torroren.bettingexpert.R;
import com.torroren.session.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in, auto-login, forgot password and log out: from the launcher, with typed text and taps, against the
 * replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestSupport {

	/* AppPreferences keeps its first instance for the whole JVM: each test starts and leaves signed out */
	AppPreferences prefs() {
		// Always uses the application context, so the tests and the activities read the same
		// preferences object.
		return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void logInKeepsTheSessionAndOpensTheMainScreen() {
		MainActivity main = logIn("anna@example.com", "anna1234");
		assertEquals("anna@example.com", prefs().getSignInName());
		assertEquals("anna1234", prefs().getSignInPassword());
		// The token's value comes from the server, so only that it is non-empty is checked.
		assertNotEquals("", prefs().getSignInToken());
		// anna: user 1, 14 tips (10 football, 4 tennis)
		assertEquals("1", LoginActivity.sessionStore.id);
		assertEquals("14", LoginActivity.sessionStore.tips);
		// Profit, yield and picture address must be copied from the session store into
		// preferences, compared as exact strings.
		assertEquals(LoginActivity.sessionStore.profit, prefs().getProfit());
		assertEquals(LoginActivity.sessionStore.yieldValue, prefs().getYield());
		assertEquals(LoginActivity.sessionStore.thumbnail, prefs().getProfileImageUrl());
		assertFalse(main.isFinishing());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity login = loginScreen();
		String required = login.getString(R.string.LOGIN_UIALERTVIEW_FIELDSREQUIRED);
		typeAndLogIn(login, "demo", "");
		assertEquals(required, ShadowToast.getTextOfLatestToast());
		// Without the reset, getTextOfLatestToast would still return the first toast, and the
		// second check could pass with no new toast shown.
		ShadowToast.reset();
		typeAndLogIn(login, "", "demo1234");
		assertEquals(required, ShadowToast.getTextOfLatestToast());

		typeAndLogIn(login, "demo", "wrong-password");
		// The button is disabled as soon as the request starts, so checking it right after the tap
		// shows the request is in flight. waitFor then lets the request finish before the toast is
		// read.
		assertFalse(login.findViewById(R.id.loginButton).isEnabled());
		waitFor(() -> login.findViewById(R.id.loginButton).isEnabled());
		assertEquals(login.getString(R.string.LOGINAPI_TOKENERROR), ShadowToast.getTextOfLatestToast());
		// No activity is started and the token stays empty, so a refused password leaves nothing
		// behind for auto-login.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", prefs().getSignInToken());
	}

	@Test
	public void aStoredTokenGoesStraightToTheMainScreen() {
		logIn("demo", "demo1234");
		// A second launch of LoginActivity with a token now stored. next returns the MainActivity
		// it starts without any typing, and the login button is never revealed.
		LoginActivity relaunched = Robolectric.buildActivity(LoginActivity.class).setup().get();
		next(relaunched, MainActivity.class);
		assertEquals(View.INVISIBLE, relaunched.findViewById(R.id.loginButton).getVisibility());
		assertTrue(relaunched.isFinishing());
	}

	@Test
	public void aRefusedTokenShowsTheLoginViewsAndIsCleared() {
		// Stores a token the server will not accept, as a sign-in from an earlier run would leave
		// it.
		prefs().saveSignIn("demo", "demo1234", "no-longer-valid");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login views appear only after the server refuses the token, so waiting for the
		// button is waiting for that answer.
		waitFor(() -> login.findViewById(R.id.loginButton).getVisibility() == View.VISIBLE);
		assertEquals("", prefs().getSignInToken());
		assertEquals("demo", ((EditText) login.findViewById(R.id.loginEmail)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * The pt qualifier makes the device Portuguese, for which the English page is expected.
	 */
	@Test
	@Config(qualifiers = "pt")
	public void forgotPasswordOpensTheEnglishPageOnADeviceInAnotherLanguage() {
		assertEquals("http://www.sportstips.example/user/forgot", forgotPasswordPage());
	}

	@Test
	@Config(qualifiers = "da")
	public void forgotPasswordOpensTheDanishPageOnADanishDevice() {
		assertEquals("http://www.sportstips.example/dk/bruger/forgot", forgotPasswordPage());
	}

	/**
	 * Taps the link and returns the address of the ACTION_VIEW intent it starts, so each caller
	 * can compare it for its language.
	 */
	String forgotPasswordPage() {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.loginForgotPassword).performClick();
		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		return page.getDataString();
	}

	@Test
	public void logOutFromTheDrawerClearsPasswordAndToken() {
		MainActivity main = logIn("demo", "demo1234");
		// The home item opens the drawer, so its rows exist for the click below.
		shadowOf(main).clickMenuItem(android.R.id.home);
		ListView drawer = MainActivity.drawerList;
		// Row 5 is log-out, because rows 1 to 5 follow the profile row at 0. The view is built by
		// the adapter rather than taken from the list, so the click does not depend on the row
		// being on screen.
		drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
		LoginActivity login = next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		// Log-out clears password and token but keeps the name, which the new login screen puts
		// back in the email field.
		assertEquals("", prefs().getSignInPassword());
		assertEquals("", prefs().getSignInToken());
		waitFor(() -> login.findViewById(R.id.loginButton).getVisibility() == View.VISIBLE);
		assertEquals("demo", ((EditText) login.findViewById(R.id.loginEmail)).getText().toString());
	}
}
