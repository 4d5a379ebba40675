/*
 * Fragment that lists notifications with pull-to-refresh. The list lives in a static field shared
 * with LoadNotificationsTask, so a new view reuses it and loads only when it is empty, while a
 * pull always reloads. The task writes response and tipsArray and calls parseNotification and
 * showEmptyState here. When it finishes it calls showNotifications, which binds the list or shows
 * the empty state. Resume and pause report foreground state, and destroy aborts a running load.
 */
package com.torroren.navigationDrawerItem;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.BettingExpertMainApplication;
import com.torroren.core.Notification;
import com.torroren.others.AppConstants;
import com.torroren.others.IntentReceiver;
import com.torroren.session.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Notification fragment. Shows the user's notifications in a pull-to-refresh list.
 */
public final class NotificationsFragment extends Fragment implements OnRefreshListener{

	/**
	 * Static, so it outlives the fragment; LoadNotificationsTask replaces it on each load.
	 */
	public static ArrayList<com.torroren.core.Notification> notifications = new ArrayList<Notification>();
	/**
	 * Set to 1 by LoadNotificationsTask on a failed load and reset to 0 after the error dialog.
	 */
	static int errorCode = 0;
	private LoadNotificationsTask loadTask;
	ProgressBar progressBar;
	PullToRefreshLayout refreshLayout;
	ListView notificationList;
	TextView emptyText;
	LinearLayout emptyLayout;
	/**
	 * Cursor for the current notification element, written by LoadNotificationsTask and read by
	 * parseNotification.
	 */
	JSONObject response;
	JSONArray tipsArray;
	/**
	 * Created fresh by LoadNotificationsTask.onPreExecute.
	 */
	HttpClient httpClient;
	com.torroren.adapters.NotificationsAdapter adapter;
	Tracker tracker;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Replaces the icon of the first item of the inflated main menu.
		menu.getItem(0).setIcon(R.drawable.menu_transparent);
	}
	@Override
	public final void onResume() {
		super.onResume();
		// Viewing the screen resets the count kept by IntentReceiver.
		IntentReceiver.notificationCount = 0;
		BettingExpertMainApplication.setInForeground();
	}

	@Override
	public final void onPause() {
		super.onPause();
		BettingExpertMainApplication.clearInForeground();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notification, container, false);
		progressBar= (ProgressBar) view.findViewById(R.id.notification_main_prgbar);
		emptyLayout=  (LinearLayout) view.findViewById(R.id.notification_main_ll_empty );
		notificationList =(ListView) view.findViewById(R.id.notificationlist);
		emptyText = (TextView) view.findViewById(R.id.emptyNotifcation ); 
		// Shows the loading text until showEmptyState switches it to the no-notifications text.
		emptyText.setText(getResources().getString(R.string.STORYBOARD_LOADING));

		IntentReceiver.notificationCount = 0;  
		MainActivity.actionBarImage.setVisibility(View.GONE); 
		emptyLayout.setVisibility(View.GONE); 

		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
		// Any child can start a pull, and each pull calls onRefreshStarted.
		ActionBarPullToRefresh.from(this.getActivity())
		.allChildrenArePullable().listener(this).setup(refreshLayout);
		tracker = GoogleAnalytics.getInstance(getActivity()).getDefaultTracker();
		// getDefaultTracker can return null, so the event is sent only when a tracker exists.
		if (tracker != null) { 
			tracker.send(MapBuilder.createEvent("Read a notification", "tips ",  
					AppPreferences.getInstance(getActivity()).getAccountTag())
					.build());
		}
		com.torroren.others.analytics.AnalyticsTracker.trackScreen(AppConstants.notificationsScreen, getActivity()); 
		HashMap<String, String> hashmap = new HashMap<String, String>(); 
		// The account tag is logged under the Language key.
		hashmap.put("Language", AppPreferences.getInstance(getActivity()) 
				.getAccountTag()); 
		com.torroren.others.analytics.AnalyticsTracker.getInstance().logEvent("Read a notification", hashmap); 
		// Cached notifications skip the network; only an empty list starts a load.
		if (notifications.isEmpty()) { 
			loadTask = new LoadNotificationsTask(this); 
			com.torroren.session.StreamUtils.runWhenOnline(getActivity(), loadTask, null, refreshLayout); 
		} else {
			showNotifications(); 
		}
		return  view;
	}
	/**
	 * Shows the empty-state view with the no-notifications message.
	 */
	final void showEmptyState()  {
		emptyLayout.setVisibility(View.VISIBLE); 
		emptyText.setText(getResources().getString(R.string.STORYBOARD_NONOTIFICATIONS)); 
	}

	/**
	 * Parses the current notification JSON object.
	 * @return {@link Notification} object with the sender and tip fields, or null if a field is missing.
	 */

	final Notification parseNotification() 
	{
		// Stays null when any key is missing, because the constructor call is then skipped.
		Notification notification = null; 
		try {
			// sender and tip must both be objects inside response. seen and time come from
			// response itself; id, username, image, rating and verified come from sender; the rest
			// come from tip.
			notification = new Notification(response.getJSONObject("sender").getString("id"), response.getString("seen"), 
					response.getJSONObject("sender").getString("username"), response.getString("time"), 
					response.getJSONObject("tip").getString("oneliner"), 
					response.getJSONObject("tip").getString("home_team"), 
					response.getJSONObject("tip").getString("away_team"),
					response.getJSONObject("tip").getString("country"),
					response.getJSONObject("tip").getString("league_name"),
					response.getJSONObject("tip").getString("sport_id"),
					response.getJSONObject("sender").getString("image"), 
					response.getJSONObject("sender").getString("rating"), 
					response.getJSONObject("tip").getString("link"),
					response.getJSONObject("sender").getString("verified")); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notification;
	}

	/**
	 * Binds the loaded notifications to the list through the adapter, or with none shows the
	 * empty-state message.
	 */
	final void showNotifications()
	{
		// Each call builds a new adapter over the static list itself.
		if (notifications.size() > 0) {
			ArrayList<Notification> notificationItems = notifications;
			adapter = new com.torroren.adapters.NotificationsAdapter(getActivity(), notificationItems);
			notificationList.setAdapter(adapter);
		} else {
			showEmptyState();
			emptyText.setText(getResources().getString(R.string.STORYBOARD_NONOTIFICATIONS));
		}
	}

	@Override
	public final void onDestroy() 
	{
		super.onDestroy();
		// Only the task held in loadTask is checked, and a refresh replaces it. This therefore
		// stops the most recent load by aborting its request and cancelling it with interrupt.
		if ((loadTask != null) && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			com.torroren.session.JsonHttp.abortRequest(); 
			loadTask.cancel(true);

		}
	}
	@Override
	public final void onRefreshStarted(View view) { 

		// Each pull starts a new task even when cached notifications exist.
		loadTask = new LoadNotificationsTask(this); 
		com.torroren.session.StreamUtils.runWhenOnline(getActivity(), loadTask, null, refreshLayout); 
	}
}
