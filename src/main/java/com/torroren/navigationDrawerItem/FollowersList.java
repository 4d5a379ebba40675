/*
 * Shows a list of followers with pull-to-refresh. onCreate styles the action bar, binds the views
 * and starts a FollowersDownloadTask through StreamUtils.runWhenOnline, and each pull starts a new
 * task the same way. parseFollower turns the currentJson field into a Follower, and showFollowers
 * renders the static followers list. onDestroy resets the static counter and stops a task that is
 * still running.
 */
package com.torroren.navigationDrawerItem;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torroren.activities.MainActivity;
import com.torroren.adapters.FollowersAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.Follower;
import com.torroren.session.ImageLoader;
import com.torroren.session.JsonHttp;
import com.torroren.session.StreamUtils;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class FollowersList extends Activity implements
		uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

	/**
	 * Static, so its contents outlive this activity and every instance shares them; showFollowers
	 * builds the adapter from it.
	 */
	public static ArrayList<Follower> followers = new ArrayList<Follower>();

	private FollowersDownloadTask loadTask;

	ListView followersListView;
	JSONObject currentJson;
	JSONArray jsonArray;

	ImageLoader helper;

	HttpClient httpClient;

	private FollowersAdapter adapter;

	static int loadedCount = 0;
	public static int pageIndex = 0;

	TextView titleView;

	Context context;

	ProgressBar progressBar;

	TextView emptyView;

	PullToRefreshLayout pullToRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.followers);
		context = getApplicationContext();
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionbar_color)));
		actionBar.setIcon(R.drawable.tranparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.indi_actionbar_lay);

		TextView barTitle = (TextView) findViewById(R.id.indi_title);
		// The launching intent must carry an extras bundle; "title" fills the bar title and
		// "actionBarTitle" fills the clickable title view.
		barTitle.setText(getIntent().getExtras().getString("title"));

		titleView = (TextView) findViewById(R.id.indi_tv_title);
		titleView.setText(getIntent().getExtras().getString("actionBarTitle"));

		helper = new ImageLoader(context);

		titleView.setOnClickListener(new FollowersBackClickListener(this));

		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);

		followersListView = (ListView) findViewById(R.id.followerslist);

		// Reaches into MainActivity's static image view, so MainActivity must have set that view
		// before this screen opens.
		MainActivity.actionBarImage.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.followers_listview_main_prgbar);

		emptyView = (TextView) findViewById(R.id.followers_emptyT);
		emptyView.setText(getResources().getString(R.string.STORYBOARD_LOADING));

		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this)
				.setup(pullToRefreshLayout);

		loadTask = new FollowersDownloadTask(this);
		StreamUtils.runWhenOnline(this, loadTask, null, pullToRefreshLayout);

	}

	/**
	 * Returns null if "id", "username", "thumbnail" or "verified" is missing, because the
	 * JSONException is only printed, so callers must allow for a null Follower.
	 */
	final Follower parseFollower() {
		Follower f = null;
		try {
			f = new Follower(currentJson.getString("id"),
					currentJson.getString("username"),
					currentJson.getString("thumbnail"),
					currentJson.getString("verified"));
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return f;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reset before the task check, so a later instance starts counting from 0 even when no
		// task ran.
		loadedCount = 0;
		// Only a task still RUNNING is stopped: the shared JsonHttp request is aborted first, then
		// the task is cancelled with interruption allowed.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			JsonHttp.abortRequest();
			loadTask.cancel(true);
		}

	}

	/**
	 * With an empty list the adapter is removed. The empty view switches to the no-tips message in
	 * both cases.
	 */
	public final void showFollowers() {

		progressBar.setVisibility(View.GONE);

		// A new adapter is built on each call, and an empty list removes the adapter entirely.
		if (followers.size() > 0) {

			adapter = new FollowersAdapter(FollowersList.this, followers);
			followersListView.setAdapter(adapter);

		} else {
			followersListView.setAdapter(null);
		}
		emptyView.setText(getResources().getString(
				R.string.STORYBOARD_NOACTIVETIPS));

	}

	@Override
	public void onRefreshStarted(View view) {
		// A new task is created for every refresh because an AsyncTask instance can run only once.
		loadTask = new FollowersDownloadTask(this);
		StreamUtils.runWhenOnline(this, loadTask, null, pullToRefreshLayout);

	}
}
