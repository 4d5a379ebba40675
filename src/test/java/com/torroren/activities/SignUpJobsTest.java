/*
 * Runs sign-up through Register, opened from the login screen. A successful sign-up returns to
 * login with the new name and password filled in, and that log-in then succeeds. Missing entries
 * and an unticked terms box each raise their own toast. Field errors from the server are listed in
 * a single alert dialog. The register field holds the activity the helpers type into, so
 * openSignUp must run before errorDialogAfter.
 */
package com.torroren.activities;

import static com.torroren.AppTestSupport.loginScreen;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.torroren.AppTestSupport;
import com.torroren.bettingexpert.R;
import com.torroren.session.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up from the login screen's button, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest extends AppTestSupport {

	/* AppPreferences keeps its first instance for the whole JVM: each test starts and leaves signed out */
	Register register;

	/** The login screen's sign-up button opens Register, where the entries are typed. */
	void openSignUp(String email, String username, String password, boolean acceptTerms) {
		// Each call starts a fresh login screen, so register always belongs to the latest one.
		LoginActivity login = loginScreen();
		login.findViewById(R.id.loginSignUpButton).performClick();
		register = next(login, Register.class);
		((EditText) register.findViewById(R.id.email)).setText(email);
		((EditText) register.findViewById(R.id.userName)).setText(username);
		((EditText) register.findViewById(R.id.password)).setText(password);
		if (acceptTerms) {
			// performClick toggles the box, so a second call would untick it. The tests tick it at
			// most once.
			register.findViewById(R.id.checkBoxForCondition).performClick();
		}
	}

	String errorDialogAfter(String email, String username, String password) {
		// Clearing earlier dialogs makes the null check below wait for the dialog raised by this
		// tap, not one left from an earlier call.
		ShadowAlertDialog.reset();
		((EditText) register.findViewById(R.id.email)).setText(email);
		((EditText) register.findViewById(R.id.userName)).setText(username);
		((EditText) register.findViewById(R.id.password)).setText(password);
		register.findViewById(R.id.signUpButton).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Returns the dialog's message, in which each server error is followed by a newline, as
		// the not-valid check below shows.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signUpStoresTheCredentialsAndReturnsToLogIn() {
		// Appends the nanosecond clock modulo 10^8, so a server that keeps accounts does not
		// refuse the name as taken. A clock of 1234567890123 gives "fresh67890123".
		String name = "fresh" + System.nanoTime() % 100000000;
		// The password contains a space and a slash, so the later log-in checks that it survives
		// the round trip unchanged.
		openSignUp(name + "@example.com", name, "secret 99/x", true);
		register.findViewById(R.id.signUpButton).performClick();
		LoginActivity login = next(register, LoginActivity.class);
		assertEquals(register.getString(R.string.LOGINAPI_SIGNUPSUCCESSFUL_MESSAGE), ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		// the stored sign-up token is no session: the login views come back with the new credentials
		waitFor(() -> login.findViewById(R.id.loginButton).getVisibility() == View.VISIBLE);
		// The login email field receives the username, not the email address.
		assertEquals(name, ((EditText) login.findViewById(R.id.loginEmail)).getText().toString());
		assertEquals("secret 99/x", ((EditText) login.findViewById(R.id.loginPassword)).getText().toString());
		login.findViewById(R.id.loginButton).performClick();
		next(login, MainActivity.class);
		// Logging in with the prefilled values stores the new username as the sign-in name.
		assertEquals(name, AppPreferences.getInstance(login).getSignInName());
	}

	@Test
	public void missingEntriesAndUntickedTermsEachGiveTheirMessage() {
		openSignUp("", "", "", false);
		// All four problems each show their own toast. showedToast finds any toast shown, not only
		// the latest, and each message doubles as its assertion text.
		register.findViewById(R.id.signUpButton).performClick();
		for (int message : new int[] { R.string.SIGNUP_UIALERTVIEW_EMAILADDRESSREQUIRED, R.string.SIGNUP_UIALERTVIEW_USERNAMEREQUIRED,
				R.string.SIGNUP_UIALERTVIEW_PASSWORDREQUIRED, R.string.SIGNUP_UIALERTVIEW_ATLEASTTERMSANDCONDITIONS }) {
			assertTrue(register.getString(message), ShadowToast.showedToast(register.getString(message)));
		}
		ShadowToast.reset();
		((EditText) register.findViewById(R.id.email)).setText("someone@example.com");
		((EditText) register.findViewById(R.id.userName)).setText("someone");
		((EditText) register.findViewById(R.id.password)).setText("secret99");
		register.findViewById(R.id.signUpButton).performClick();
		// With the entries filled, only the terms message remains, and a count of exactly one
		// shows that no other check fired.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(register.getString(R.string.SIGNUP_UIALERTVIEW_ATLEASTTERMSANDCONDITIONS), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void serverFieldErrorsShowInTheErrorDialog() {
		// Terms are ticked so the form passes the local checks and the request reaches the server.
		openSignUp("", "", "", true);
		String taken = errorDialogAfter("demo@example.com", "demo", "short");
		for (int message : new int[] { R.string.LOGINAPI_SIGNUPERROR_EMAIL_TAKEN, R.string.LOGINAPI_SIGNUPERROR_USERNAME_TAKEN,
				R.string.LOGINAPI_SIGNUPERROR_PASSWORD_TOOSHORT }) {
			assertTrue(taken, taken.contains(register.getString(message)));
		}
		// The server rejects both the malformed email and this username. The message is their two
		// texts, each followed by a newline, in that order.
		String notValid = errorDialogAfter("not-an-email", "9 lives", "secret99");
		assertEquals(register.getString(R.string.LOGINAPI_SIGNUPERROR_EMAIL_NOTVALID) + "\n"
				+ register.getString(R.string.LOGINAPI_SIGNUPERROR_USERNAME_NOTVALID) + "\n", notValid);
		// Register stays open and starts nothing, so the entries can be corrected.
		assertFalse(register.isFinishing());
		assertNull(shadowOf(register).getNextStartedActivity());
	}
}
