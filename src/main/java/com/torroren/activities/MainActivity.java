/*
 * Hosts the navigation drawer and swaps one fragment into the content frame for each drawer row.
 * onCreate moves the layout's bar view into the action bar, builds six rows and reopens the row
 * kept in the static currentItem. selectDrawerItem maps rows 0 to 4 to screens and any other
 * position to log out. The static views and flags are shared with fragments and listeners, and
 * resetState must run before a new main screen is expected to open on tips.
 */
package com.torroren.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.adapters.DrawerAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.CodeMessage;
import com.torroren.navigationDrawerItem.CompetitionFragment;
import com.torroren.navigationDrawerItem.NotificationsFragment;
import com.torroren.navigationDrawerItem.ProfileFragment;
import com.torroren.navigationDrawerItem.SettingFragment;
import com.torroren.navigationDrawerItem.TipsFragment;
import com.torroren.others.AppConstants;
import com.torroren.others.IntentReceiver;
import com.torroren.session.AppPreferences;

/* The main screen: the drawer of screens (profile, tips, notifications, competitions, settings, log out) */
public class MainActivity extends FragmentActivity {

	/**
	 * Reassigned by every onCreate, so it always points at the list of the most recently created
	 * main screen.
	 */
	public static ListView drawerList;
	/* The action bar's title and its logo, shown on the tips screen */
	public static TextView titleView;
	public static View actionBarImage;
	/**
	 * Written in onPrepareOptionsMenu before the fragments' menus are prepared.
	 */
	public static boolean drawerOpen = false;
	/* The drawer row shown; the tips screen comes first */
	public static int currentItem = 1;

	DrawerLayout drawerLayout;
	View contentFrame;
	String title = "";
	float slideOffset = 0.0F;
	/**
	 * Gets the first chance at every options item in onOptionsItemSelected.
	 */
	private DrawerToggleListener drawerToggle;

	/* A new main screen starts on the tips screen with the drawer closed */
	public static void resetState() {
		currentItem = 1;
		drawerOpen = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The tips rows hide the odds by this density when the row's text is long
		AppConstants.screenDensity = getResources().getDisplayMetrics().density;
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		contentFrame = findViewById(R.id.content_frame);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		View bar = findViewById(R.id.main_action_bar);
		// The bar view starts inside the drawer layout. It has to leave that parent before
		// setCustomView, because a view can have only one parent.
		drawerLayout.removeView(bar);
		actionBar.setCustomView(bar);
		titleView = (TextView) bar.findViewById(R.id.main_title);
		actionBarImage = bar.findViewById(R.id.main_title_image);

		// The row order must match the cases in selectDrawerItem: 0 profile, 1 tips, 2
		// notifications, 3 competitions, 4 settings, 5 log out. The notifications count is read
		// from IntentReceiver.notificationCount only here, so it stays fixed until onCreate runs
		// again.
		CodeMessage drawerItems[] = new CodeMessage[] {
				new CodeMessage(R.drawable.temp_img, AppPreferences.getInstance(this).getSignInName(), "0"),
				new CodeMessage(android.R.drawable.ic_menu_agenda, getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_TIPS), "0"),
				new CodeMessage(android.R.drawable.ic_popup_reminder, getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_NOTIFICATIONS), "" + IntentReceiver.notificationCount),
				new CodeMessage(android.R.drawable.btn_star_big_off, getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_COMPETITIONS), "0"),
				new CodeMessage(android.R.drawable.ic_menu_preferences, getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_SETTINGS), "0"),
				new CodeMessage(android.R.drawable.ic_lock_power_off, getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_LOGOUT), "0") };
		drawerList.setAdapter(new DrawerAdapter(this, drawerItems));
		drawerList.setOnItemClickListener(new NavigationItemClickListener(this));
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.drawable.menu_transparent, drawerItems);
		drawerLayout.setDrawerListener(drawerToggle);

		// currentItem is static, so a recreated screen (for example after a rotation) reopens the
		// same row. After resetState it is 1, the tips screen.
		selectDrawerItem(currentItem);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A push received while away is offered: Yes opens its link
		if (AppConstants.notificationStatus == 1) {
			new AlertDialog.Builder(this).setMessage(AppPreferences.getInstance(this).getNotificationTitle())
					.setPositiveButton(R.string.MASTER_UIACTIONSHEET_YES, new DrawerYesClickListener(this))
					.setNegativeButton(R.string.MASTER_UIACTIONSHEET_CANCEL, new ResetDialogListener(this)).show();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Read by the fragments' menus, which follow
		drawerOpen = DrawerLayout.isDrawerOpen(drawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When the toggle consumes the item, the default handling is skipped.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Any position outside 0 to 4 logs out. For example, 5 clears the credentials, sets
	 * currentItem back to 1 through resetState and finishes before the fragment code runs.
	 */
	final void selectDrawerItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new ProfileFragment();
			break;
		case 1:
			fragment = new TipsFragment();
			break;
		case 2:
			fragment = new NotificationsFragment();
			break;
		case 3:
			fragment = new CompetitionFragment();
			break;
		case 4:
			fragment = new SettingFragment();
			break;
		default:
			// Log out: the stored password and token are cleared, back to the login screen
			AppPreferences.getInstance(this).clearSignInCredentials();
			resetState();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		// Stored only for real screens, so log out never becomes the remembered row.
		currentItem = position;
		// replace removes the fragment shown before. commit is asynchronous, so the new fragment
		// appears after this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		titleView.setText(title);
	}
}
