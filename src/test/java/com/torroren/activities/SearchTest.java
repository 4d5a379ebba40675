/*
 * Logs in, waits for the tips feed and opens Search from the feed's menu, then drives its
 * SearchView. Typing filters SearchAdapter.visibleItems by a text match over teams, tipster,
 * league, country and bookmaker. Submitting shows per-outcome counts, with the leading outcomes in
 * bold. Tapping an outcome narrows the rows, and the cross restores them. A second test follows a
 * found row's three links. The fields set by open() are used by the helpers, so open() must run
 * first in each test.
 */
package com.torroren.activities;

import static com.torroren.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.torroren.AppTestSupport;
import com.torroren.adapters.SearchAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.navigationDrawerItem.IndividualProfile;
import com.torroren.navigationDrawerItem.TipsListActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Search over the tips the feed has loaded, opened from the feed's search item. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

	/**
	 * The order matches TALLIES index for index, so the count at an outcome's index is compared
	 * with the view at the same index. An outcome missing from the list gives index -1 and an
	 * ArrayIndexOutOfBoundsException.
	 */
	static final List<String> OUTCOMES = Arrays.asList("home", "draw", "away", "over", "under");
	static final int[] TALLIES = { R.id.homeValue, R.id.drawValue, R.id.awayValue, R.id.overValue, R.id.underValue };

	Search search;
	SearchView box;
	ListView rows;

	/**
	 * Search starts with every tip the feed loaded, one adapter row per entry of
	 * TipsListActivity.allTips.
	 */
	private void open() {
		MainActivity main = logIn("demo", "demo1234");
		tipsLoaded(null);
		shadowOf(main).clickMenuItem(R.id.action_search);
		search = next(main, Search.class);
		// The SearchView is the action view of the options menu item, so it is read from the
		// shadow's menu rather than from the layout.
		box = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.action_search).getActionView();
		rows = (ListView) search.findViewById(R.id.searchlistview);
		assertEquals(TipsListActivity.allTips.size(), rows.getAdapter().getCount());
	}

	/** Types the text, waits for the rows to be filtered, then submits it if asked. */
	private void type(String text, boolean submit) {
		// Passing false sets the text without submitting. The query-text listener still fires,
		// which starts the filtering.
		box.setQuery(text, false);
		// The fields are lowercased but the typed text is not, so callers must pass lowercase
		// text. Because the fields are concatenated, a match may also span two fields.
		waitFor(() -> SearchAdapter.visibleItems.stream().allMatch(t -> (t.homeTeam + t.awayTeam + t.username
				+ t.leagueName + t.leagueCountry + t.bookmakerName).toLowerCase().contains(text)));
		// 300 ms of main-looper time lets work posted after filtering run before rows or tallies
		// are read, or before the query is submitted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		if (submit) {
			box.setQuery(text, true);
		}
	}

	private TextView view(int id) {
		return (TextView) search.findViewById(id);
	}

	@Test
	public void typingFiltersSubmittingTalliesAndAnOutcomeNarrowsUntilCleared() {
		open();
		type("harbour", true);
		int found = rows.getAdapter().getCount();
		// The search must really narrow the list: at least one row and fewer than all.
		assertTrue(found > 0 && found < TipsListActivity.allTips.size());
		int[] n = new int[5];
		for (Tip tip : SearchAdapter.visibleItems) {
			// Counts each outcome among the found rows. For example, 3 away, 1 home and 0 draw
			// rows give n[2] = 3, n[0] = 1 and n[1] = 0.
			n[OUTCOMES.indexOf(tip.outcome)]++;
		}
		for (int i = 0; i < 5; i++) {
			assertEquals(n[i] + "", view(TALLIES[i]).getText().toString());
		}
		// Here away leads home and draw, and over leads under: those are in bold
		assertTrue(n[2] > n[0] && n[2] > n[1] && n[3] > n[4]);
		assertEquals(View.VISIBLE, search.findViewById(R.id.overFlowSearchL).getVisibility());
		for (int id : new int[] { R.id.awayValue, R.id.away, R.id.overValue, R.id.over }) {
			assertSame(Typeface.DEFAULT_BOLD, view(id).getTypeface());
		}
		for (int id : new int[] { R.id.homeValue, R.id.home, R.id.drawValue, R.id.draw, R.id.underValue, R.id.under }) {
			assertSame(Typeface.DEFAULT, view(id).getTypeface());
		}

		// Tapping an outcome keeps its rows and shows the cross, which brings the rows back
		View cross = search.findViewById(R.id.cross);
		search.findViewById(R.id.homeL).performClick();
		// Only home rows are left, so the count equals n[0] and the first row's outcome is home.
		assertEquals(n[0], rows.getAdapter().getCount());
		assertEquals("home", SearchAdapter.visibleItems.get(0).outcome);
		assertEquals(View.VISIBLE, cross.getVisibility());
		// another outcome picks from all the found rows, and the cross still brings them all back
		search.findViewById(R.id.awayL).performClick();
		// The second outcome picks from all the found rows, not from the home-only rows, so the
		// count is n[2].
		assertEquals(n[2], rows.getAdapter().getCount());
		assertEquals("away", SearchAdapter.visibleItems.get(0).outcome);
		cross.performClick();
		assertEquals(found, rows.getAdapter().getCount());
		assertEquals(View.GONE, cross.getVisibility());

		// A search nothing matches
		type("zzz", true);
		// With no match, both the list and every tally show zero.
		assertEquals(0, rows.getAdapter().getCount());
		for (int id : TALLIES) {
			assertEquals("0", view(id).getText().toString());
		}
	}

	@Test
	public void aFoundRowReadsTheAnalysisOpensThePartnerAndTheTipster() {
		open();
		// The query is not submitted, because the row taps below need only the filtered list, not
		// the tallies.
		type("kings", false);
		// getChildAt(0) is the first row on screen. It matches visibleItems.get(0) only while the
		// list is scrolled to the top.
		View row = rows.getChildAt(0);
		Tip tip = SearchAdapter.visibleItems.get(0);

		row.findViewById(R.id.searchClickView).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tip.homeTeam + " - " + tip.awayTeam, shadowOf(ask).getTitle().toString());
		// Confirming the dialog opens the analysis, at the tip's analysisUrl with "#analysis"
		// appended.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(tip.analysisUrl + "#analysis", page.getDataString());

		row.findViewById(R.id.bookamkerlink).performClick();
		page = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(tip.bookmakerUrl, page.getDataString());

		// The flag opens the tipster's profile, passing username and userId as string extras.
		row.findViewById(R.id.flag).performClick();
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(IndividualProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(tip.username, profile.getStringExtra("username"));
		assertEquals(tip.userId, profile.getStringExtra("userId"));
	}
}
