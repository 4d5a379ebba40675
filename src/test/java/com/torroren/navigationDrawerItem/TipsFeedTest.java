/*
 * Exercises the tips feed shown after log-in through TipsFragment's static tabHost and
 * TipsListActivity's static allTips and dataLoaded. It also uses the feed activity that tipsLoaded
 * returns. One test walks the sport tabs, paging, pull-to-refresh, the load-more footer and
 * keeping the chosen tab. The others check the refused-token alert and the three row actions.
 * Because this state is static, every check reads allTips again after tipsLoaded returns.
 */
package com.torroren.navigationDrawerItem;

import static com.torroren.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torroren.AppTestSupport;
import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.session.AppPreferences;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The tips screen shown first after log-in: one tab per sport, pages of 20, refresh, errors, row actions. */
@RunWith(RobolectricTestRunner.class)
public class TipsFeedTest extends AppTestSupport {

	private static void idle() {
		// Advances the main looper clock by 300 ms, running delayed messages too, so scroll-driven
		// footer changes have taken effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sportTabsLoadPagesRefreshAndKeepTheChosenTab() {
		MainActivity main = logIn("demo", "demo1234");
		TipsListActivity feed = tipsLoaded(null);
		TabWidget tabs = TipsFragment.tabHost.getTabWidget();
		// The tab bar has 13 sports, and tab 1, football, is chosen first with its title in the
		// highlight colour.
		assertEquals(13, tabs.getTabCount());
		assertEquals(1, TipsFragment.tabHost.getCurrentTab());
		assertEquals(main.getString(R.string.MASTER_SPORTS_FOOTBALL), text(tabs.getChildTabViewAt(1), android.R.id.title));
		assertEquals(Color.parseColor("#0099FF"), ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getCurrentTextColor());

		// The English football tips, the first 20 rows: a date over the first of each kick-off, the market's label
		ListAdapter rows = feed.tipsListView.getAdapter();
		int all = TipsListActivity.allTips.size();
		// The feed must hold between 21 and 40 tips, so the first page of 20 is full and a single
		// load-more brings in the rest.
		assertTrue(all > 20 && all <= 40);
		assertEquals(20, rows.getCount());
		boolean away1x2 = false;
		for (int i = 0; i < 20; i++) {
			Tip tip = TipsListActivity.allTips.get(i);
			View row = rows.getView(i, null, feed.tipsListView);
			assertEquals("1", tip.sportId);
			assertTrue(tip.username, Arrays.asList("anna", "bjorn", "carla").contains(tip.username));
			// Row 0 and every row whose kick-off differs from the row before show a date; rows
			// sharing a kick-off hide it.
			boolean newTime = i == 0 || !tip.timestamp.equals(TipsListActivity.allTips.get(i - 1).timestamp);
			assertEquals(newTime ? View.VISIBLE : View.GONE, row.findViewById(R.id.date).getVisibility());
			String label = text(row, R.id.selection);
			// Over/under shows an arrow and the 2.5 line. Asian handicap shows 1 or 2 with "| AH"
			// and the tip's handicap. Anything else shows 1, 2 or X.
			if (tip.betType.equals("ou")) {
				assertEquals(tip.outcome.equals("over") ? "▲" : "▼", label);
				assertEquals("2.5", text(row, R.id.handicap));
			} else if (tip.betType.equals("ah")) {
				assertEquals(tip.outcome.equals("home") ? "1 | AH" : "2 | AH", label);
				assertEquals(tip.handicap, text(row, R.id.handicap));
			} else {
				assertEquals(tip.outcome.equals("home") ? "1" : tip.outcome.equals("away") ? "2" : "X", label);
				away1x2 |= tip.outcome.equals("away");
			}
		}
		// Makes sure the away branch was exercised at least once on the first page.
		assertTrue(away1x2);
		// The date reads on the 24-hour clock: where the first kick-off is past 14.00, it says 14
		long kickOff = Long.parseLong(TipsListActivity.allTips.get(0).timestamp) * 1000;
		TimeZone zone = TimeZone.getDefault();
		// kickOff/3600000%24 is the kick-off's UTC hour, and the offset moves it to 14 local time.
		// For example, UTC hour 9 gives "GMT+5", and hour 20 gives "GMT-6".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - kickOff / 3600000 % 24)));
		try {
			assertTrue(text(rows.getView(0, null, feed.tipsListView), R.id.date).contains(" 14."));
		} finally {
			// Restores the default zone even on failure, so later tests are not affected.
			TimeZone.setDefault(zone);
		}

		// Load more at the end of the list adds the last tip, and then there is no more
		feed.tipsListView.setSelection(19);
		idle();
		assertEquals(View.VISIBLE, feed.footerButton.getVisibility());
		feed.footerButton.performClick();
		// One tap adds the remaining tips, and with nothing left to load the footer disappears.
		assertEquals(all, feed.tipsListView.getAdapter().getCount());
		assertEquals(View.GONE, feed.footerButton.getVisibility());

		// Pulling the list down reloads it: the first page again, with load more at its end
		feed.tipsListView.setSelection(0);
		idle();
		pullDown(feed.findViewById(R.id.ptr_layout));
		feed = tipsLoaded(rows);
		assertEquals(20, feed.tipsListView.getAdapter().getCount());
		feed.tipsListView.setSelection(19);
		idle();
		assertEquals(View.VISIBLE, feed.footerButton.getVisibility());

		// Another sport's tab loads that sport; search is greyed out while it loads
		PausedExecutorService background = new PausedExecutorService();
		// The paused executor holds AsyncTask background work until runAll. The first runAll and
		// idle stop at the state where a load is flagged and search is disabled, and the second
		// finishes the load. The executor is reset in finally so later tasks run normally.
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			tabs.getChildTabViewAt(3).performClick();
			background.runAll();
			idle();
			assertTrue(TipsListActivity.dataLoaded);
			assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.action_search).isEnabled());
			background.runAll();
			idle();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		feed = tipsLoaded(null);
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_search).isEnabled());
		assertTrue(TipsListActivity.allTips.size() > 0);
		assertEquals(TipsListActivity.allTips.size(), feed.tipsListView.getAdapter().getCount());
		for (Tip tip : TipsListActivity.allTips) {
			assertEquals("12", tip.sportId);
		}

		// A sport nobody tips shows the no-tips text; the chosen tab is scrolled towards the middle
		tabs.getChildTabViewAt(8).performClick();
		feed = tipsLoaded(null);
		assertEquals(View.VISIBLE, feed.findViewById(R.id.listview_main_ll_empty).getVisibility());
		assertEquals(main.getString(R.string.STORYBOARD_NOACTIVETIPS), text(feed.findViewById(R.id.ptr_layout), R.id.emptyT));
		// The chosen tab 8 is scrolled towards the middle, so the bar's parent has a positive
		// scroll offset.
		int scrolled = ((View) tabs.getParent()).getScrollX();
		assertTrue(scrolled > 0);

		// Back on the tips screen from another one, that tab is still the chosen one, centred again
		chooseDrawerRow(main, 4);
		chooseDrawerRow(main, 1);
		tipsLoaded(null);
		// After leaving for drawer row 4 and returning through row 1, tab 8 is still chosen and
		// the bar is scrolled to the same offset.
		assertEquals(8, TipsFragment.tabHost.getCurrentTab());
		assertEquals(scrolled, ((View) TipsFragment.tabHost.getTabWidget().getParent()).getScrollX());
	}

	@Test
	public void aLoadErrorLeadsBackToLogin() {
		MainActivity main = logIn("demo", "demo1234");
		tipsLoaded(null);
		// The token the server gave is no longer accepted
		AppPreferences.getInstance(main).saveSignIn("demo", "demo1234", "expired");
		// Choosing another tab starts a new load, which fails with the stored token.
		TipsFragment.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.BCDOWNLOADDATA_DOWNLOAD_ERROR), shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		next(main, LoginActivity.class);
		// Confirming the alert clears the stored token to an empty string.
		assertEquals("", AppPreferences.getInstance(main).getSignInToken());
	}

	@Test
	public void rowReadsTheAnalysisOpensThePartnerAndTheTipster() {
		MainActivity main = logIn("demo", "demo1234");
		TipsListActivity feed = tipsLoaded(null);
		View row = feed.tipsListView.getChildAt(0);
		Tip tip = TipsListActivity.allTips.get(0);

		// Tapping the row asks before opening the analysis. Confirming opens the analysis URL with
		// "#analysis" appended.
		row.findViewById(R.id.clickView).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tip.homeTeam + " - " + tip.awayTeam, shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(tip.analysisUrl + "#analysis", page.getDataString());

		row.findViewById(R.id.bookamkerlink).performClick();
		page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(tip.bookmakerUrl, page.getDataString());
		// The two links differ, so the bookmaker check cannot pass by opening the analysis page
		// again.
		assertNotEquals(tip.analysisUrl, tip.bookmakerUrl);

		row.findViewById(R.id.flag).performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(IndividualProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(tip.username, profile.getStringExtra("username"));
		// The flag opens IndividualProfile with the tipster's username and userId as extras.
		assertEquals(tip.userId, profile.getStringExtra("userId"));
	}
}
