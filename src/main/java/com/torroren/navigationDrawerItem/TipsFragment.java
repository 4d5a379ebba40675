/*
 * Builds a scrolling tab strip with one TipsListActivity per sport, hosted through a
 * LocalActivityManager. onCreateView creates the tabs and reselects the tab stored in
 * TipsListActivity.defaultTab. onTabChanged restyles the titles, saves the tab label as the feed
 * filter and scrolls the chosen tab into view. onPause copies the current tab back into defaultTab
 * unless search was opened.
 */
package com.torroren.navigationDrawerItem;

import android.app.ActionBar;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torroren.activities.MainActivity;
import com.torroren.activities.Search;
import com.torroren.bettingexpert.R;
import com.torroren.core.IndexedLabel;
import com.torroren.others.AppConstants;
import com.torroren.others.SpecialScroll;
import com.torroren.others.TabArrowHost;
import com.torroren.session.AppPreferences;

import java.util.ArrayList;

/*Fragment showing the tips in one tab per sport*/
public final class TipsFragment extends Fragment implements TabHost.OnTabChangeListener, TabArrowHost {

	/*List which holds only the sport tabs*/
	ArrayList<IndexedLabel> sportTabs;
	
	/*Root view reference*/
	View rootView;
	
	/**
	 * Set in onCreate; TipsListDownloadTask calls invalidateOptionsMenu on it, and it is null
	 * until this fragment's onCreate has run.
	 */
	public static Activity activity;
	
	/*Tab host object*/
	public static TabHost tabHost;
	
	/*Object to create individual tab*/
	TabHost.TabSpec tabSpec;
	/*Tab intent*/
	Intent intent;

	TextView tabTitle;

	/*If view search window this flag becomes true*/
	private static boolean searchOpened = false;
	/*Object to control all tabs in the tab scroller*/
	private SpecialScroll scrollView;
	/*Hosts the tab activities while this view lives*/
	private LocalActivityManager mLocalActivityManager;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on each return, so a later onPause saves the tab state unless search is opened
		// again.
		searchOpened = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving for the search screen skips this block and keeps the tips state. Any other pause
		// saves the current tab as the one the next onCreateView reselects.
		if (!searchOpened) {
			TipsListActivity.defaultTab = TipsListActivity.currentTab;
			TipsListActivity.lastTab = "";
			if (!TipsListActivity.defaultTab.equals("0")) {
				TipsListActivity.firstVisit = true;
			}
			TipsListActivity.tabVisited = false;
			if (TipsListActivity.allTips.isEmpty()) {
				TipsListActivity.hasOpenTips = true;
			}
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.tips, container, false);
		scrollView = (SpecialScroll) rootView.findViewById(R.id.my_scrollView);
		scrollView.setTabArrowHost(this);
		tabHost=(TabHost) rootView.findViewById(R.id.tabhost);
		
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(R.drawable.tranparent);
		MainActivity.actionBarImage.setVisibility(View.VISIBLE);
		
		mLocalActivityManager = new LocalActivityManager(getActivity(), false);
		// The manager is created before tabHost.setup, which needs it to start the intent-based
		// tab contents; each onCreateView makes a new one and onDestroyView destroys it.
		mLocalActivityManager.dispatchCreate(getActivity().getIntent().getExtras());

		tabHost.setup(mLocalActivityManager);
		tabHost.setOnTabChangedListener(this);
		
		// The number stored with each label goes to TipsListActivity as its "tab" extra, while the
		// tab's tag is its position in this list; for example, position 3 carries 12.
		sportTabs = new ArrayList<IndexedLabel>();
		sportTabs.add(new IndexedLabel(0, getResources().getString(R.string.MASTER_SPORTS_ALL)));
		sportTabs.add(new IndexedLabel(1, getResources().getString(R.string.MASTER_SPORTS_FOOTBALL)));
		sportTabs.add(new IndexedLabel(2, getResources().getString(R.string.MASTER_SPORTS_TENNIS)));
		sportTabs.add(new IndexedLabel(12, getResources().getString(R.string.MASTER_SPORTS_RUGBY)));
		sportTabs.add(new IndexedLabel(18, getResources().getString(R.string.MASTER_SPORTS_BASKETBALL)));
		sportTabs.add(new IndexedLabel(22, getResources().getString(R.string.MASTER_SPORTS_BASEBALL)));
		sportTabs.add(new IndexedLabel(25, getResources().getString(R.string.MASTER_SPORTS_HANDBALL)));
		sportTabs.add(new IndexedLabel(16, getResources().getString(R.string.MASTER_SPORTS_VOLLEYBALL)));
		sportTabs.add(new IndexedLabel(7, getResources().getString(R.string.MASTER_SPORTS_NFL)));
		sportTabs.add(new IndexedLabel(19, getResources().getString(R.string.MASTER_SPORTS_ICEHOCKEY)));
		sportTabs.add(new IndexedLabel(11, getResources().getString(R.string.MASTER_SPORTS_FORMULA1)));
		sportTabs.add(new IndexedLabel(28, getResources().getString(R.string.MASTER_SPORTS_TABLETENNIS)));
		sportTabs.add(new IndexedLabel(17, getResources().getString(R.string.MASTER_SPORTS_HORSERACING)));

		for (int indexTabs = 0; indexTabs < sportTabs.size(); indexTabs++) {
			// The tag is the position as a string, which onTabChanged parses back to index both
			// sportTabs and the tab widget.
			tabSpec=tabHost.newTabSpec(indexTabs+"");
			intent = new Intent(getActivity(), TipsListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppConstants.tipsPageIndex=0;
			intent.putExtra("tab", sportTabs.get(indexTabs).index+"");
			
			tabSpec.setContent(intent);
			tabSpec.setIndicator(sportTabs.get(indexTabs).label);
			tabHost.addTab(tabSpec);
		}
		int defaultColor = Color.parseColor("#d8d8d8");
		int selectedColor = Color.parseColor("#0099FF");
		// defaultTab must hold a position from 0 to 12, since it is parsed with Integer.parseInt
		// and used to fetch a tab child; a non-number throws NumberFormatException.
		int selectedTab = Integer.parseInt(TipsListActivity.defaultTab);
		tabHost.setCurrentTab(selectedTab);

		tabTitle = (TextView)tabHost.getTabWidget().getChildAt(selectedTab).findViewById(android.R.id.title);
		tabTitle.setTextColor(selectedColor);
		tabTitle.setScaleY(1.1f);
        tabTitle.setScaleX(1.1f);
		
		tabHost.getTabWidget().getChildAt(selectedTab).setBackgroundColor(Color.parseColor("#ffffff"));

		// Every other tab gets the default colour and a white background; only positions below 11
		// are also widened, so unselected positions 11 and 12 keep their horizontal scale.
		for (int indexTabs = 0; indexTabs < tabHost.getTabWidget().getChildCount(); indexTabs++) {
			if (indexTabs != selectedTab) {
				tabTitle = (TextView)tabHost.getTabWidget().getChildAt(indexTabs).findViewById(android.R.id.title);
				if (indexTabs < 11) {
		            tabTitle.setScaleX(1.1f);
		        }
				tabTitle.setScaleY(1.1f);
				tabTitle.setTextColor(defaultColor);
				tabHost.getTabWidget().getChildAt(indexTabs).setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		Log.v("Count ", tabHost.getTabWidget().getChildCount()+"");
		// The tabs have no width before the strip is laid out, so the selected tab is centred again then.
		scrollView.post(new Runnable() {
			public void run() {
				onTabChanged(tabHost.getCurrentTabTag());
			}
		});
		return rootView;
	}

	/**
	 * Runs on tab selection and from the runnable posted in onCreateView. It stores the tab label
	 * as the feed filter, colours the chosen title and resets the rest to the default colour, then
	 * scrolls the strip.
	 */
	@Override
	public void onTabChanged(String tabId) {
		int defaultColor = Color.parseColor("#d8d8d8");
		int selectedColor = Color.parseColor("#0099FF");
		AppPreferences.getInstance(getActivity()).setFeedFilter(sportTabs.get(Integer.parseInt(tabId)).label);
		for (int indexTabs = 0; indexTabs < tabHost.getTabWidget().getChildCount(); indexTabs++) {
			if (indexTabs == Integer.parseInt(tabId)) {
				tabTitle = (TextView)tabHost.getTabWidget().getChildAt(indexTabs).findViewById(android.R.id.title);
				tabTitle.setTextColor(selectedColor);
				tabHost.getTabWidget().getChildAt(indexTabs).setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else {
				tabTitle = (TextView)tabHost.getTabWidget().getChildAt(indexTabs).findViewById(android.R.id.title);
				tabTitle.setTextColor(defaultColor);
			}
		}
		double tabWidth = tabHost.getTabWidget().getChildAt(Integer.parseInt(tabId)).getWidth();
		double screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		/*Number of other tabs that fit on screen, rounded towards zero to an even count*/
		int visibleTab = (int) (Math.floor(screenWidth/tabWidth)-1) / 2 * 2;
		// Half the width left over once the chosen tab and visibleTab neighbours are placed;
		// subtracting it moves the chosen tab toward the middle.
		double oddOverPixel = (screenWidth - tabWidth - visibleTab * tabWidth) / 2.0;
		int scrollPosition;
		// Example with a 1080 px screen and 180 px tabs: floor(6.0)-1 = 5, and integer halving
		// then doubling gives visibleTab 4. oddOverPixel is (1080-180-720)/2 = 90. For current tab
		// 5 the scroll is 900-360-90+30 = 480, which puts that tab's left edge at 420 px.
		scrollPosition = (int) (tabHost.getCurrentTab() * tabWidth) - (int) (tabWidth * (visibleTab / 2)) - (int) oddOverPixel + 30;
		scrollView.scrollTo(scrollPosition, 0);
	}

	/*Creates the menu*/
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelected = true;
		switch (item.getItemId()) {
		case R.id.action_search:
			Intent intent = new Intent(rootView.getContext(), Search.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Marks the trip to search so onPause keeps the tips state; onResume clears the flag
			// again.
			searchOpened = true;
			break;
		default:
			isSelected = false;
		}
		return isSelected;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Item 0 is the search action. It is disabled with the search_ncolor icon while the drawer
		// is open, or while TipsListDownloadTask holds dataLoaded true during a download.
		if (MainActivity.drawerOpen || TipsListActivity.dataLoaded) {
			menu.getItem(0).setIcon(R.drawable.search_ncolor);
			menu.getItem(0).setEnabled(false);
		}
		else {
			menu.getItem(0).setEnabled(true);
			menu.getItem(0).setIcon(R.drawable.searchicon);
		}
	}

	/**
	 * Part of TabArrowHost, whose host is set on the SpecialScroll in onCreateView; GONE also
	 * removes the arrow from the layout.
	 */
	@Override
	public void setLeftArrowVisible(boolean isVisible) {
		if (isVisible) {
			((ImageView)rootView.findViewById(R.id.arrow_left)).setVisibility(View.VISIBLE);
		}
		else {
			((ImageView)rootView.findViewById(R.id.arrow_left)).setVisibility(View.GONE);
		}
	}

	/**
	 * Passes true as the finishing flag, so the tab activities hosted by this view's manager are
	 * destroyed with the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mLocalActivityManager.dispatchDestroy(true);
	}

	/**
	 * Cancels any tips load through TipsListActivity when the fragment itself is destroyed, not
	 * only its view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		TipsListActivity.cancelLoad();
	}

	@Override
	public void setRightArrowVisible(boolean isVisible) {
		if (isVisible) {
			((ImageView)rootView.findViewById(R.id.arrow_Right)).setVisibility(View.VISIBLE);
		}
		else {
			((ImageView)rootView.findViewById(R.id.arrow_Right)).setVisibility(View.GONE);
		}
	}

	@Override
	public View getTabs() {
		return rootView.findViewById(android.R.id.tabs);
	}
}
