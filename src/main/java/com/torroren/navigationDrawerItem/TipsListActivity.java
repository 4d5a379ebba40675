/*
 * Shows one tab's tips, with swipe actions, pull-to-refresh and a footer button at the end of
 * longer lists. Most state is static and outlives each instance: allTips, the last and current tab
 * tags, the visit and refresh flags, and the download task. From that state onCreate decides
 * whether to show allTips again, show the empty state, or clear allTips and start a
 * TipsListDownloadTask for the intent's "tab" extra. showTips then displays allTips.
 */
package com.torroren.navigationDrawerItem;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torroren.adapters.TipsAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.others.SwipeListView;
import com.torroren.session.JsonHttp;
import com.torroren.session.StreamUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class TipsListActivity extends Activity implements
		AbsListView.OnScrollListener,
		uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

	/**
	 * Static, so the static cancelLoad can reach the task from any instance; loadTipsForTab and
	 * onRefreshStarted replace it with a new task each time.
	 */
	private static TipsListDownloadTask loadTask;

	static int tipCount = 0;

	public static boolean dataLoaded;

	public static SwipeListView tipsListView;
	ProgressBar progressBar;
	Button footerButton;

	public static ArrayList<Tip> allTips = new ArrayList<Tip>();

	boolean hasMore = true;
	static int fetchOffset = 0;

	int screenWidth;

	/**
	 * firstVisit, tabVisited and pendingRefresh are static, so onCreate sees the values a previous
	 * instance left.
	 */
	public static boolean firstVisit = true;

	public static boolean tabVisited = false;

	public static boolean pendingRefresh = false;

	JSONObject tipJson;
	JSONArray tipsArray;

	TextView emptyText;
	LinearLayout emptyLayout;

	private PullToRefreshLayout refreshLayout;

	public static LinearLayout overflowLayout;
	public static TextView overflowDate;

	/**
	 * When this equals the current tab tag, onCreate neither loads nor shows anything.
	 */
	public static String lastTab = "";

	public static ArrayList<Tip> tipsCopy;

	public static String currentTab = "1";

	public static String defaultTab = "1";

	public static boolean hasOpenTips = false;
	public static boolean hasClosedTips = false;
	
	
	public static String tabTag = "0";
	

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.listview_main);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;

		progressBar = (ProgressBar) findViewById(R.id.listview_main_prgbar);
		footerButton = (Button) findViewById(R.id.btn_footer);
		emptyLayout = (LinearLayout) findViewById(R.id.listview_main_ll_empty);
		emptyText = (TextView) findViewById(R.id.emptyT);

		tipsCopy = new ArrayList<Tip>();

		overflowLayout = (LinearLayout) findViewById(R.id.overFlowTipsL);

		overflowDate = (TextView) findViewById(R.id.overFlowdate);

		tipsListView = (SwipeListView) findViewById(R.id.listview);
		tipsListView.setOnScrollListener(TipsListActivity.this);

		footerButton.setVisibility(View.GONE);

		footerButton.setOnClickListener(new TipsListRefreshClickListener(this));

		tipsListView.initSwipeMode();
		tipsListView.initSwipeActions();
		tipsListView.initSwipeAnimation();
		// A fifth of the screen width; for example, a 1080-pixel-wide screen gives 216, and
		// integer division drops any remainder.
		tipsListView.setSwipeOffset(screenWidth / 5);
		tipsListView.initChoiceMode();
		tipsListView.initLongPress();

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);

		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this)
				.setup(refreshLayout);

		cancelLoad();

		currentTab = TipsFragment.tabHost.getCurrentTabTag();

		// On the first creation in the process only the flag is cleared: no load starts and
		// lastTab keeps its old value.
		if (firstVisit) {

			firstVisit = false;

		} else {

			if (!lastTab.equals(currentTab)) {

				// Example: a later creation on tab "1" with defaultTab "1", tabVisited false, five
				// cached tips and pendingRefresh false calls showTips on the cache with no network
				// request. A tab other than the default, or the default tab already visited with
				// tips, reloads.
				if (currentTab.equals(defaultTab)
						&& (!tabVisited || allTips.isEmpty())) {

					if (!tabVisited && !allTips.isEmpty()) {

						if (!pendingRefresh) {

							showTips();
						} else {

							loadTipsForTab();
							pendingRefresh = false;
						}

					} else if (!tabVisited && hasOpenTips) {

						// With open tips but no closed tips, and no pending refresh, the empty
						// state is shown. Otherwise the tab reloads once and both are cleared.
						if (!hasClosedTips && !pendingRefresh) {
							showEmptyState();
						} else {
							loadTipsForTab();
							hasClosedTips = false;
							pendingRefresh = false;
						}
					} else {

						loadTipsForTab();
					}

				} else {

					loadTipsForTab();

				}

				// Set only after a tab change has been handled, so the next creation on the same
				// tab skips this whole block.
				lastTab = currentTab;

				tabVisited = true;

			}

		}

	}

	private void loadTipsForTab() {

		// Cleared before the task starts, so a later onCreate that finds allTips empty reloads
		// instead of showing it again.
		allTips.clear();

		tabTag = getIntent().getExtras().getString("tab");

		loadTask = new TipsListDownloadTask(this);
		StreamUtils.runWhenOnline(this, loadTask, new String[] { tabTag },
				refreshLayout);
	}

	private void showEmptyState() {
		progressBar.setVisibility(View.GONE);

		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setText(getResources().getString(
				R.string.STORYBOARD_NOACTIVETIPS));

	}

	/** Hides the empty state of an earlier load while this one runs. */
	final void prepareForLoading() {
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {

		// Back moves the whole task to the background instead of finishing this activity.
		moveTaskToBack(true);

	}

	protected static void cancelLoad() {
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			JsonHttp.abortRequest();
			loadTask.cancel(true);
		}
	}

	TipsAdapter adapter;

	final void showTips() {
		tipsListView.setVisibility(View.VISIBLE);

		if (allTips.size() > 0) {

			// Twenty or fewer tips counts as a single page, so the footer is hidden and hasMore is
			// cleared. More than that sets it again.
			if (allTips.size() <= 20) {

				footerButton.setVisibility(View.GONE);
				hasMore = false;
			} else {
				hasMore = true;
			}

			tipsCopy.clear();

			// ArrayList.clone makes a shallow copy: a new list holding the same Tip objects, so
			// adding to or removing from allTips later leaves tipsCopy unchanged.
			tipsCopy = (ArrayList<Tip>) allTips.clone();

			adapter = new TipsAdapter(TipsListActivity.this, allTips);
			tipsListView.setAdapter(adapter);

		} else {

			showEmptyState();

		}

		refreshLayout.setRefreshComplete();

	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {

		switch (view.getId()) {

		case R.id.listview:

			// Example: first 12, visible 8 and total 20 give lastItem 20, which equals total, so
			// the footer shows when hasMore is true; an empty list (0 of 0) keeps it hidden.
			final int lastItem = first + visible;

			if (lastItem == total) {
				if (lastItem != 0) {

					if (hasMore) {
						footerButton.setVisibility(View.VISIBLE);
					} else {

						footerButton.setVisibility(View.GONE);
					}

				} else {
					footerButton.setVisibility(View.GONE);
				}
			} else {
				footerButton.setVisibility(View.GONE);
			}

			break;

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		tipsListView.closeOpenedItems();

	}

	@Override
	public void onRefreshStarted(View view) {
		// Reuses the tab tag stored by the last loadTipsForTab, but unlike that method it does not
		// clear allTips first.
		loadTask = new TipsListDownloadTask(this);
		StreamUtils.runWhenOnline(this, loadTask, new String[] { tabTag },
				refreshLayout);
	}

}
