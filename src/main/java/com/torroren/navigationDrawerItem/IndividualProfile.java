/*
 * Shows one user's profile. onCreate styles the action bar, inflates a header holding the avatar,
 * rating, name, counts and yield, stake, odds and profit views, and starts a LoadProfileTask
 * through StreamUtils.runWhenOnline. A pull-to-refresh sets refreshing and starts another task.
 * parseOpenTip and parseClosedTip turn the profileJson field into SessionStore rows, and
 * refreshTipsAdapter shares the tips list with TipListAdapter. onResume and onPause toggle the
 * application's foreground flag, and onDestroy aborts the shared request and cancels each of the
 * five tasks that is still running.
 */
package com.torroren.navigationDrawerItem;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.torroren.adapters.TipListAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.SessionStore;
import com.torroren.others.AppConstants;
import com.torroren.session.ImageLoader;
import com.torroren.session.JsonHttp;
import com.torroren.session.StreamUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class IndividualProfile extends Activity implements
		uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

	/**
	 * Static, so it holds the list view of the most recently created profile screen; each new
	 * instance replaces it.
	 */
	public static ListView profileList;
	/**
	 * Created empty in onCreate and handed by reference to TipListAdapter through
	 * refreshTipsAdapter.
	 */
	public ArrayList<SessionStore> tips;
	ProgressBar loadingBar;

	/**
	 * pageIndex, isLoading and tipCount are static, so they keep their values from one instance to
	 * the next.
	 */
	static int pageIndex = 0;
	TextView actionTitle;
	ImageView followButton;

	String ratingText;

	/**
	 * Becomes true only in onRefreshStarted, so the first load from onCreate runs with false.
	 */
	boolean refreshing = false;
	static boolean isLoading;

	public static int tipCount = 0;

	Context context;

	ImageLoader helper;

	ImageView verifiedImage;
	ImageView ratingImage;
	ImageView profileImage;

	String nameText;
	TextView nameView;
	String verified;
	String tipsCount;
	TextView tipsView;
	String followingCount;
	TextView followingView;
	String followersCount;
	TextView followersView;
	String yieldValue;
	TextView yieldValueView;
	String stakeValue;
	TextView stakeValueView;
	String oddsValue;
	TextView oddsValueView;
	String profitValue;
	TextView profitValueView;

	View headerView;
	String profileId;

	/**
	 * The field names do not match the types: followersTask holds a FetchUserTextTask, tipsTask a
	 * FetchFollowStatusTask and yieldTask an OpenTipsTask; onDestroy cancels each that is still
	 * running.
	 */
	FetchUserTextTask followersTask;
	FetchFollowStatusTask tipsTask;
	OpenTipsTask yieldTask;
	ClosedTipsTask closedTipsTask;

	PullToRefreshLayout refreshLayout;

	private LoadProfileTask profileTask;

	/**
	 * Both tip parsers read from this object, so it must hold the current tip before either parser
	 * is called.
	 */
	JSONObject profileJson;
	JSONArray tipsJson;

	String followState = "";
	String followStatus = "";
	String thumbnailUrl = "";

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onResume() {
		super.onResume();

		// Marks the process as in the foreground while this screen is resumed; onPause clears the
		// flag, so the two calls must stay paired.
		com.torroren.core.BettingExpertMainApplication.setInForeground();

	}

	@Override
	public void onPause() {
		super.onPause();

		com.torroren.core.BettingExpertMainApplication.clearInForeground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs on every destroy, before any task is checked, whether or not a task is running.
		JsonHttp.abortRequest();

		// Each task is cancelled only while it is still RUNNING; cancel(true) allows its worker
		// thread to be interrupted.
		if (profileTask != null
				&& profileTask.getStatus() == AsyncTask.Status.RUNNING) {
			profileTask.cancel(true);
		}

		if (followersTask != null
				&& followersTask.getStatus() == AsyncTask.Status.RUNNING) {
			followersTask.cancel(true);
		}

		if (tipsTask != null
				&& tipsTask.getStatus() == AsyncTask.Status.RUNNING) {
			tipsTask.cancel(true);
		}

		if (yieldTask != null
				&& yieldTask.getStatus() == AsyncTask.Status.RUNNING) {
			yieldTask.cancel(true);
		}

		if (closedTipsTask != null
				&& closedTipsTask.getStatus() == AsyncTask.Status.RUNNING) {
			closedTipsTask.cancel(true);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.profile_reanimation);
		context = getApplicationContext();
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionbar_color)));
		actionBar.setIcon(R.drawable.tranparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.indi_actionbar_lay);

		TextView barTitle = (TextView) findViewById(R.id.indi_title);
		barTitle.setVisibility(View.GONE);

		actionTitle = (TextView) findViewById(R.id.indi_tv_title);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		profileList = (ListView) findViewById(R.id.profilelist);
		loadingBar = (ProgressBar) findViewById(R.id.profile_main_prgbar);

		tips = new ArrayList<SessionStore>();

		// Inflated with a null parent; the header widgets below are looked up on this detached
		// view rather than on the content layout.
		headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.profile_individual, null);

		verifiedImage = (ImageView) headerView
				.findViewById(R.id.profile_trialtip);

		profileImage = (ImageView) headerView
				.findViewById(R.id.profileImage);
		ratingImage = (ImageView) headerView.findViewById(R.id.profileRating);
		nameView = (TextView) headerView.findViewById(R.id.profileName);
		tipsView = (TextView) headerView.findViewById(R.id.profileTips);
		followingView = (TextView) headerView
				.findViewById(R.id.profileFollowing);
		followersView = (TextView) headerView
				.findViewById(R.id.profileFollowers);

		yieldValueView = (TextView) headerView
				.findViewById(R.id.profileYieldValue);
		stakeValueView = (TextView) headerView
				.findViewById(R.id.profileStakeValue);
		oddsValueView = (TextView) headerView
				.findViewById(R.id.profileOddsValue);
		profitValueView = (TextView) headerView
				.findViewById(R.id.profileProfitValue);

		// The name shows at once from the "username" extra, before any profile data arrives; the
		// intent must carry an extras bundle.
		nameView.setText(getIntent().getExtras().getString("username"));

		followButton = (ImageView) headerView
				.findViewById(R.id.profileFollowOrUnfollow);

		// INVISIBLE hides the follow button but keeps its space in the layout.
		followButton.setVisibility(View.INVISIBLE);

		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this)
				.setup(refreshLayout);

		actionTitle.setText(getIntent().getExtras().getString("actionBarTitle"));

		helper = new ImageLoader(context);

		actionTitle.setOnClickListener(new ProfileBackClickListener(this));

		profileTask = new LoadProfileTask(this);
		StreamUtils.runWhenOnline(this, profileTask, null, refreshLayout);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:

			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds a closed tip from profileJson: most values come from the top level, username, avatar
	 * and "blnVerified" come from the nested user object, and yield comes from the nested result
	 * object. ratingText and nameText are passed as they stand and are null unless assigned first.
	 * A missing key makes the whole tip null, because the exception is only printed.
	 */
	final SessionStore parseClosedTip() {
		SessionStore session = null;

		try {
			session = new SessionStore(profileJson.getString(AppConstants.titleKey),
					profileJson.getString(AppConstants.dateKey), profileJson
							.getJSONObject(AppConstants.USER).getString(AppConstants.usernameKey),
					profileJson.getJSONObject(AppConstants.USER).getString(AppConstants.avatarKey),
					profileJson.getString(AppConstants.statusKey), profileJson.getString(AppConstants.idKey),
					profileJson.getString(AppConstants.sportKey), profileJson.getString(AppConstants.oddsKey),
					profileJson.getString(AppConstants.stakeKey), profileJson
							.getJSONObject(AppConstants.resultKey).getString(AppConstants.yieldKey), ratingText,
					nameText, profileJson.getJSONObject(AppConstants.USER)
							.getString("blnVerified"), profileJson
							.getString(AppConstants.createdKey), profileJson.getString("intScopeId"),
					profileJson.getString("strBetType"), profileJson
							.getString("intSelectionType"), profileJson
							.getString("strSelectionType"), profileJson
							.getString("fltGoals"), profileJson.getString("intResultStatus"), "closed");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return session;
	}

	/**
	 * Matches parseClosedTip except that the thirteenth argument is the user object's
	 * AppConstants.USER_PROFIT value instead of "blnVerified", and the last argument is "opened";
	 * a missing key likewise returns null.
	 */
	final SessionStore parseOpenTip() {
		SessionStore session = null;

		try {
			session = new SessionStore(profileJson.getString(AppConstants.titleKey),
					profileJson.getString(AppConstants.dateKey), profileJson
							.getJSONObject(AppConstants.USER).getString(AppConstants.usernameKey),
					profileJson.getJSONObject(AppConstants.USER).getString(AppConstants.avatarKey),
					profileJson.getString(AppConstants.statusKey), profileJson.getString(AppConstants.idKey),
					profileJson.getString(AppConstants.sportKey), profileJson.getString(AppConstants.oddsKey),
					profileJson.getString(AppConstants.stakeKey), profileJson
							.getJSONObject(AppConstants.resultKey).getString(AppConstants.yieldKey), ratingText,
					nameText, profileJson.getJSONObject(AppConstants.USER)
							.getString(AppConstants.USER_PROFIT), profileJson
							.getString(AppConstants.createdKey), profileJson
							.getString("intScopeId"), profileJson
							.getString("strBetType"), profileJson
							.getString("intSelectionType"), profileJson
							.getString("strSelectionType"), profileJson
							.getString("fltGoals"), profileJson
							.getString("intResultStatus"), "opened");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return session;
	}

	/** The adapter of the tips list below the header. */
	final TipListAdapter createTipsAdapter(ArrayList<SessionStore> list) {
		return new TipListAdapter(this, list);
	}

	/** Keeps the adapter's shared rows on this screen's reloaded tips. */
	final void refreshTipsAdapter() {
		TipListAdapter.tips = tips;
	}

	@Override
	public void onRefreshStarted(View view) {
		// Marks this load as started by the user; a new LoadProfileTask is needed because an
		// AsyncTask instance runs only once.
		refreshing = true;

		profileTask = new LoadProfileTask(this);
		StreamUtils.runWhenOnline(this, profileTask, null, refreshLayout);
	}

}
