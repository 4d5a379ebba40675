/*
 * Checks the competition ranking and the settings, reached from drawer rows 3 and 4. The ranking
 * test fetches the same ranking JSON straight from the server with the stored token. It compares
 * every row with it, including prize text, verified mark and rating icon. Other tests cover too
 * few tips, a token invalidated by a new sign-in, the language chosen on a first start, and how
 * the language and push switches change the feed and the notification count. The tests rely on
 * static state (allTips, IntentReceiver.notificationCount, TipsFragment.tabHost) and on the
 * account tag kept in AppPreferences.
 */
package com.torroren.navigationDrawerItem;

import static com.torroren.AppTestSupport.alertLeadsBackToLogin;
import static com.torroren.AppTestSupport.api;
import static com.torroren.AppTestSupport.chooseDrawerRow;
import static com.torroren.AppTestSupport.logIn;
import static com.torroren.AppTestSupport.next;
import static com.torroren.AppTestSupport.pullDown;
import static com.torroren.AppTestSupport.tipsLoaded;
import static com.torroren.AppTestSupport.waitFor;
import static com.torroren.navigationDrawerItem.NotificationsJobsTest.drawable;
import static com.torroren.navigationDrawerItem.NotificationsJobsTest.icon;
import static com.torroren.navigationDrawerItem.NotificationsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.torroren.AppTestSupport;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.others.IntentReceiver;
import com.torroren.session.AppPreferences;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The competition ranking (drawer row 3) and the settings (drawer row 4). */
@RunWith(RobolectricTestRunner.class)
public class CompetitionAndSettingsTest extends AppTestSupport {

	/**
	 * Picks drawer row 3 and waits until both the progress bar and the empty note are gone, then
	 * returns the list view.
	 */
	static ListView openRanking(MainActivity main) {
		chooseDrawerRow(main, 3);
		waitFor(() -> main.findViewById(R.id.listview_main_prgbar).getVisibility() == View.GONE
				&& main.findViewById(R.id.emptyT).getVisibility() == View.GONE);
		return main.findViewById(R.id.competitionlist);
	}

	@Test
	public void rankingWithPrizesOpensProfilesAndRefreshes() throws Exception {
		MainActivity main = logIn("demo", "demo1234");
		ListView list = openRanking(main);
		// The result holds one object per user, keyed "0", "1" and so on, plus a "prizes" key.
		// That is why the row count is its length minus one.
		JSONObject sent = new JSONObject(api("GET", "competition/ranking/EN/20/", "demo",
				AppPreferences.getInstance(main).getSignInToken())).getJSONObject("result");
		// Prizes are read under key "1" and arrPrizes is keyed by ranking. A user ranked 2, with
		// currency "EUR" and "100" at key "2", shows "EUR100".
		JSONObject prizes = sent.getJSONObject("prizes").getJSONObject("1");
		assertEquals(sent.length() - 1, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getChildAt(i);
			JSONObject user = sent.getJSONObject("" + i);
			assertEquals(user.getString("strUsername"), text(row, R.id.username));
			// Yield is shown as "+", the value and " %", so "12.5" becomes "+12.5 %".
			assertEquals("+" + user.getString("fltTotalYield") + " %", text(row, R.id.yield));
			assertEquals(user.getString("intRanking"), text(row, R.id.userranking));
			assertEquals(prizes.getString("strCurrency") + prizes.getJSONObject("arrPrizes").getString(user.getString("intRanking")),
					text(row, R.id.prizeUpdate));
			assertEquals(View.GONE, row.findViewById(R.id.resultUpdate).getVisibility());
			// Unverified users get INVISIBLE rather than GONE, so the mark's space stays in the
			// row.
			assertEquals(user.getBoolean("blnVerified") ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.verified).getVisibility());
			int rating = user.getInt("intRating");
			// Rating 5 uses circle5f, and any other rating uses circle plus the number, so 3 gives
			// circle3.
			assertEquals(drawable(rating == 5 ? "circle5f" : "circle" + rating), icon(row, R.id.rating));
		}

		// Tapping the second row opens that user's profile, with the username passed as an extra.
		list.getChildAt(1).findViewById(R.id.competitionLinearL).performClick();
		assertEquals(sent.getJSONObject("1").getString("strUsername"),
				next(main, IndividualProfile.class).getIntent().getStringExtra("username"));

		// Keeps the old adapter, so the wait below ends only once the pull-down reload has set a
		// new one.
		Object shown = list.getAdapter();
		pullDown(main.findViewById(R.id.ptr_layout));
		waitFor(() -> list.getAdapter() != shown);
		assertEquals(sent.length() - 1, list.getAdapter().getCount());
	}

	@Test
	public void tooFewTipsShowTheNoteInsteadOfAPrize() {
		// With the DA account tag, the first row belongs to a tipster with too few tips. Ranking,
		// prize and label are empty, and the note is shown instead.
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountTag("DA");
		MainActivity main = logIn("demo", "demo1234");
		View row = openRanking(main).getChildAt(0);
		assertEquals("dorte", text(row, R.id.username));
		assertEquals("", text(row, R.id.userranking) + text(row, R.id.prizeUpdate) + text(row, R.id.prizeLabel));
		assertEquals(View.VISIBLE, row.findViewById(R.id.resultUpdate).getVisibility());
		assertEquals(main.getString(R.string.FEW_TIPS), text(row, R.id.resultUpdate));
	}

	@Test
	public void rankingLoadErrorLeadsBackToLogin() throws Exception {
		MainActivity main = logIn("demo", "demo1234");
		api("POST", "token/demo/demo1234", null, null); // signed in elsewhere: the app's token is no longer accepted
		// The ranking request now carries the old token, and the alert it raises must lead back to
		// login.
		openRanking(main);
		alertLeadsBackToLogin(main);
	}

	/** Whether the tips feed shows tips, all by the given tipsters (a copy: the feed's task may still be adding). */
	static boolean feedOf(String... tipsters) {
		// An empty feed counts as false, so waitFor keeps polling until tips arrive.
		ArrayList<Tip> tips = new ArrayList<Tip>(TipsListActivity.allTips);
		return !tips.isEmpty()
				&& tips.stream().allMatch(tip -> Arrays.asList(tipsters).contains(tip.username));
	}

	@Test
	@Config(qualifiers = "pt")
	public void aFirstStartInAnotherLanguageTakesEnglish() {
		// A first start: the Application finds no account tag yet.
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setAccountTag("");
		// Runs the Application's onCreate again with the tag cleared. On a pt device this must
		// store EN, and the settings show the English check.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("EN", AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getAccountTag());
		MainActivity main = logIn("demo", "demo1234");
		chooseDrawerRow(main, 4);
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxEn).getVisibility());
	}

	@Test
	public void settingsLanguageRefreshesTheFeedAndPushIsSwitched() {
		MainActivity main = logIn("demo", "demo1234");
		// Waits until the English feed shows only the three English tipsters before switching
		// language.
		waitFor(() -> feedOf("anna", "bjorn", "carla"));
		chooseDrawerRow(main, 4);
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxEn).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxOn).getVisibility());
		// Tapping DA swaps which check mark is visible and saves DA as the account tag at once.
		main.findViewById(R.id.DA).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.checkBoxEn).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxDa).getVisibility());
		assertEquals("DA", AppPreferences.getInstance(main).getAccountTag());
		chooseDrawerRow(main, 1);
		tipsLoaded(null);
		// After the reload, the feed holds only the Danish tipster's tips.
		assertTrue(feedOf("dorte"));
		// Tennis, which no Danish tipster tips
		TipsFragment.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		tipsLoaded(null);
		assertEquals(0, TipsListActivity.allTips.size());

		chooseDrawerRow(main, 4);
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxDa).getVisibility());
		// The count is saved so that the deliveries below are judged relative to it, whatever
		// earlier tests left.
		int received = IntentReceiver.notificationCount;
		// With push off, the delivered push must not reach IntentReceiver, so the count stays the
		// same after idling.
		main.findViewById(R.id.OFF).performClick();
		PushManager.deliver(main, "anna: Draw", "http://www.sportstips.example/tip/1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(received, IntentReceiver.notificationCount);
		chooseDrawerRow(main, 4);
		// Reopening the settings shows the saved switch: the OFF check visible and the ON check
		// gone.
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxOff).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.checkBoxOn).getVisibility());
		main.findViewById(R.id.ON).performClick();
		PushManager.deliver(main, "anna: Draw", "http://www.sportstips.example/tip/1");
		shadowOf(Looper.getMainLooper()).idle();
		// After switching back on, one delivery raises the count by exactly one.
		assertEquals(received + 1, IntentReceiver.notificationCount);
		chooseDrawerRow(main, 4);
		assertEquals(View.VISIBLE, main.findViewById(R.id.checkBoxOn).getVisibility());

		// Back to English: the tennis tab left empty loads the English tennis tips
		main.findViewById(R.id.EN).performClick();
		chooseDrawerRow(main, 1);
		// Polls until every tip in the feed is by the English tennis tipster, which also waits out
		// the reload.
		waitFor(() -> feedOf("anna"));
	}
}
