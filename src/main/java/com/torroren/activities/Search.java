/*
 * Searches a copy of the tips list from TipsListActivity, filtering it as the user types and by
 * outcome buttons, and shows how many visible tips fall under each outcome. The adapter does the
 * filtering and exposes the result through the static SearchAdapter.visibleItems list.
 * updateCounts reads that list to fill the overflow panel and bold the leading outcomes. Text
 * filtering runs on each query change, while counts are refreshed on submit, on Back and by the
 * outcome listeners. The panel hides while scrolling down and reappears when scrolling up.
 */
package com.torroren.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.torroren.adapters.SearchAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.SwipeListView;
import com.torroren.session.AppPreferences;

import java.util.ArrayList;

public class Search extends Activity implements OnScrollListener,
		OnQueryTextListener {
	/**
	 * Clear control, hidden until an outcome filter is applied and wired to
	 * SearchClearClickListener.
	 */
	ImageView crossImage;
	SearchView searchView;
	SwipeListView resultsList;
	LinearLayout overflowSearchLayout, homeLayout, drawLayout, awayLayout,
			overLayout, underLayout;
	/**
	 * Count views show the tallies, and the matching label views are bolded together with them.
	 */
	TextView homeCountText, drawCountText, awayCountText, overCountText,
			underCountText, homeLabel, awayLabel, drawLabel, overLabel,
			underLabel, emptyText;
	/**
	 * Per-outcome counts of the adapter's visible items, rebuilt from zero on every updateCounts
	 * call.
	 */
	public int homeTally, drawTally, awayTally, overTally, underTally;
	int screenWidth;

	/**
	 * Static, so it is shared across Search instances; resetFilters sets it back to false.
	 */
	static boolean initialized = false;
	/**
	 * First visible row at the last scroll-state change, used to tell the scroll direction.
	 */
	int lastFirstVisiblePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_listview_main);
		final ActionBar actionbar = getActionBar();
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionbar_color)));
		actionbar.setIcon(R.drawable.tranparent);
		actionbar.setDisplayHomeAsUpEnabled(true);

		screenWidth = getResources().getDisplayMetrics().widthPixels;

		emptyText = (TextView) findViewById(R.id.emptyT);
		overflowSearchLayout = (LinearLayout) findViewById(R.id.overFlowSearchL);
		// The tally panel starts hidden and appears only once updateCounts has filled it.
		overflowSearchLayout.setVisibility(View.GONE);
		crossImage = (ImageView) findViewById(R.id.cross);
		homeLabel = (TextView) findViewById(R.id.home);
		drawLabel = (TextView) findViewById(R.id.draw);
		awayLabel = (TextView) findViewById(R.id.away);
		overLabel = (TextView) findViewById(R.id.over);
		underLabel = (TextView) findViewById(R.id.under);
		homeLayout = (LinearLayout) findViewById(R.id.homeL);
		drawLayout = (LinearLayout) findViewById(R.id.drawL);
		awayLayout = (LinearLayout) findViewById(R.id.awayL);
		overLayout = (LinearLayout) findViewById(R.id.overL);
		underLayout = (LinearLayout) findViewById(R.id.underL);
		homeCountText = (TextView) findViewById(R.id.homeValue);
		drawCountText = (TextView) findViewById(R.id.drawValue);
		awayCountText = (TextView) findViewById(R.id.awayValue);
		overCountText = (TextView) findViewById(R.id.overValue);
		underCountText = (TextView) findViewById(R.id.underValue);
		resultsList = (SwipeListView) findViewById(R.id.searchlistview);
		resultsList.setTextFilterEnabled(true);
		crossImage.setVisibility(View.GONE);
		crossImage.setOnClickListener(new SearchClearClickListener(this));
		homeLayout.setOnClickListener(new SearchHomeClickListener(this));
		awayLayout.setOnClickListener(new SearchAwayClickListener(this));
		drawLayout.setOnClickListener(new SearchDrawClickListener(this));
		overLayout.setOnClickListener(new OverFilterClickListener(this));
		underLayout.setOnClickListener(new UnderFilterClickListener(this));
		resultsList.setOnScrollListener(this);

		// ArrayList.clone is shallow: filtering the adapter's list does not change tipsCopy, but
		// the tip objects themselves are shared.
		ArrayList passedArray = (ArrayList) TipsListActivity.tipsCopy
				.clone();
		resultsList.setAdapter(new SearchAdapter(this, passedArray));
		resultsList.initSwipeMode();
		resultsList.initSwipeActions();
		resultsList.initSwipeAnimation();
		// Swiped rows open by a fifth of the screen width, for example 216 px on a display 1080 px
		// wide.
		resultsList.setSwipeOffset(screenWidth / 5);
		resultsList.initLongPress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_main, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setBackgroundColor(getResources().getColor(
				R.color.application_color));
		searchView.setOnQueryTextListener(this);
		// The hint is wrapped in a font tag coloured from search_text_color, with the stored tab
		// name appended to the placeholder text. substring(1, 7) keeps the six characters after
		// the leading '#', so "#1A2B3C" becomes "1A2B3C".
		searchView
				.setQueryHint(Html
						.fromHtml("<font color = #"
								+ getResources().getString(
										R.color.search_text_color).substring(1,
										7)
								+ ">"
								+ getResources().getString(
										R.string.SEARCHVIEW_SEARCHBAR_PLACEHOLDER)
								+ " "
								+ AppPreferences
										.getInstance(Search.this)
										.getTabName() + "</font>"));
		// The query text view inside SearchView has no public accessor, so it is looked up by its
		// platform id to turn its text white.
		int id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) searchView.findViewById(id);
		textView.setTextColor(Color.WHITE);

		// The search field opens expanded, so the user can type straight away.
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(this);
		// Closing the search view ends the activity through SearchCloseListener.
		searchView.setOnCloseListener(new SearchCloseListener(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed;
		// The action bar's Up arrow closes the search.
		if (item.getItemId() == android.R.id.home) {
			finish();
			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Tallies are zeroed first. updateCounts recounts them anyway, and an empty query leaves
		// them at zero without touching the panel.
		homeTally = 0;
		drawTally = 0;
		awayTally = 0;
		overTally = 0;
		underTally = 0;
		if (TextUtils.isEmpty(query)) {
			Log.i("Nomad", "onQueryTextChange Empty String");
		} else {
			// Focus leaves the search field first, and then the tallies and panel are refreshed.
			searchView.clearFocus();
			updateCounts();
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text does not re-run the filter, so clearing the box keeps the last filtered
		// results.
		if (TextUtils.isEmpty(newText)) {
			Log.i("Nomad", "onQueryTextChange Empty String");
		} else {
			Log.i("Nomad", "onQueryTextChange " + newText.toString());
			((SearchAdapter) resultsList.getAdapter()).getFilter().filter(
					newText.toString());
			// Each keystroke hides the tally panel, which is now out of date, and makes sure the
			// list is showing.
			overflowSearchLayout.setVisibility(View.GONE);
			resultsList.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		searchView.clearFocus();
		updateCounts();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back always reports the key as handled after passing it to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			super.onKeyDown(keyCode, event);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	// The clear cross resets the static filter state (the tallies are recounted by updateCounts)
	static void resetFilters() {
		initialized = false;
	}

	/**
	 * Counts each visible item's outcome, skipping values other than the five known ones. It then
	 * shows the numbers, bolds the largest of home, draw and away and the larger of over and
	 * under, reveals the panel and redraws the list.
	 */
	final void updateCounts() {
		homeTally = 0;
		drawTally = 0;
		awayTally = 0;
		overTally = 0;
		underTally = 0;
		// Reads the adapter's static visibleItems, so the counts reflect the last filter the
		// adapter applied.
		for (int i = 0; i < SearchAdapter.visibleItems.size(); i++) {
			if (SearchAdapter.visibleItems.get(i).outcome.equals("home"))
				homeTally++;
			else if (SearchAdapter.visibleItems.get(i).outcome.equals("draw"))
				drawTally++;
			else if (SearchAdapter.visibleItems.get(i).outcome.equals("away"))
				awayTally++;
			else if (SearchAdapter.visibleItems.get(i).outcome.equals("over"))
				overTally++;
			else if (SearchAdapter.visibleItems.get(i).outcome.equals("under"))
				underTally++;
		}
		homeCountText.setText(homeTally + "");
		drawCountText.setText(drawTally + "");
		awayCountText.setText(awayTally + "");
		overCountText.setText(overTally + "");
		underCountText.setText(underTally + "");
		// Ties go to away. With home 3, draw 1, away 3, home beats draw but not away, so away is
		// bolded. With home 2, draw 2, away 1, the else branch finds draw greater than away and
		// bolds draw. All zero bolds away.
		if (homeTally > drawTally) {
			if (homeTally > awayTally) {
				homeCountText.setTypeface(Typeface.DEFAULT_BOLD);
				homeLabel.setTypeface(Typeface.DEFAULT_BOLD);
				awayCountText.setTypeface(Typeface.DEFAULT);
				awayLabel.setTypeface(Typeface.DEFAULT);
				drawCountText.setTypeface(Typeface.DEFAULT);
				drawLabel.setTypeface(Typeface.DEFAULT);
			} else {
				awayCountText.setTypeface(Typeface.DEFAULT_BOLD);
				awayLabel.setTypeface(Typeface.DEFAULT_BOLD);
				homeCountText.setTypeface(Typeface.DEFAULT);
				homeLabel.setTypeface(Typeface.DEFAULT);
				drawCountText.setTypeface(Typeface.DEFAULT);
				drawLabel.setTypeface(Typeface.DEFAULT);
			}
		} else {
			if (drawTally > awayTally) {
				drawCountText.setTypeface(Typeface.DEFAULT_BOLD);
				drawLabel.setTypeface(Typeface.DEFAULT_BOLD);
				homeCountText.setTypeface(Typeface.DEFAULT);
				homeLabel.setTypeface(Typeface.DEFAULT);
				awayCountText.setTypeface(Typeface.DEFAULT);
				awayLabel.setTypeface(Typeface.DEFAULT);
			} else {
				awayCountText.setTypeface(Typeface.DEFAULT_BOLD);
				awayLabel.setTypeface(Typeface.DEFAULT_BOLD);
				homeCountText.setTypeface(Typeface.DEFAULT);
				homeLabel.setTypeface(Typeface.DEFAULT);
				drawCountText.setTypeface(Typeface.DEFAULT);
				drawLabel.setTypeface(Typeface.DEFAULT);
			}
		}
		// Ties, including zero against zero, bold under.
		if (overTally > underTally) {
			overCountText.setTypeface(Typeface.DEFAULT_BOLD);
			overLabel.setTypeface(Typeface.DEFAULT_BOLD);
			underCountText.setTypeface(Typeface.DEFAULT);
			underLabel.setTypeface(Typeface.DEFAULT);
		} else {
			underCountText.setTypeface(Typeface.DEFAULT_BOLD);
			underLabel.setTypeface(Typeface.DEFAULT_BOLD);
			overCountText.setTypeface(Typeface.DEFAULT);
			overLabel.setTypeface(Typeface.DEFAULT);
		}
		// The panel is shown last, and the adapter is told to redraw so the rows match any outcome
		// filter just applied.
		overflowSearchLayout.setVisibility(View.VISIBLE);
		((SearchAdapter) resultsList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching idle hides the panel; the direction check below can show it again in the same
		// call when the list moved up.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			Log.i("a", "scrolling stopped...");
			overflowSearchLayout.setVisibility(View.GONE);
		}
		// Direction comes from the first visible row. Going from 4 to 7 counts as down and hides
		// the panel, going from 7 to 4 counts as up and shows it, and an unchanged row leaves it
		// as is.
		if (view.getId() == resultsList.getId()) {
			final int currentFirstVisibleItem = resultsList
					.getFirstVisiblePosition();

			if (currentFirstVisibleItem > lastFirstVisiblePosition) {
				Log.i("a", "scrolling down...");
				overflowSearchLayout.setVisibility(View.GONE);
			} else if (currentFirstVisibleItem < lastFirstVisiblePosition) {
				Log.i("a", "scrolling up...");
				overflowSearchLayout.setVisibility(View.VISIBLE);
			}

			// Any swiped-open row closes on every scroll-state change, and the current row is
			// stored for the next comparison.
			this.resultsList.closeOpenedItems();
			lastFirstVisiblePosition = currentFirstVisibleItem;
		}
	}
}
