/*
 * Shows the competition ranking as a list of UserInfo rows backed by the static competitions list,
 * which outlives any one fragment. When the view is built, a cached list is shown at once; an
 * empty one starts a TipsDownloadTask through StreamUtils.runWhenOnline, and a pull gesture starts
 * another through onRefreshStarted. showCompetitions binds whatever the list holds to the
 * ListView. createUserFromJson turns userJson and prizesJson into one UserInfo. onDestroy aborts a
 * task that is still running.
 */
package com.torroren.navigationDrawerItem;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torroren.activities.MainActivity;
import com.torroren.adapters.CompetitionAdapter;
import com.torroren.bettingexpert.R;
import com.torroren.core.BettingExpertMainApplication;
import com.torroren.core.UserInfo;
import com.torroren.session.JsonHttp;
import com.torroren.session.StreamUtils;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Shows the competition ranking list with pull to refresh.
 */
public final class CompetitionFragment extends Fragment implements OnRefreshListener {
    /**
     * The adapter.
     */
    private CompetitionAdapter adapter;
    /**
     * Static, so every instance shares it and it survives the fragment being recreated;
     * onCreateView downloads only while it is empty.
     */
    public static ArrayList<UserInfo> competitions = new ArrayList<UserInfo>();
    /**
     * The http client.
     */
    HttpClient httpClient;

    /**
     * The competition list.
     */
    ListView competitionList;

    /**
     * The empty text.
     */
    TextView emptyText;

    /**
     * The progress bar.
     */
    ProgressBar progressBar;
    /**
     * Holds the most recently started task so that onDestroy can stop it; each refresh overwrites
     * it.
     */
    private TipsDownloadTask loadTask;

    /**
     * Read by createUserFromJson and never assigned in this class, so both must be set before that
     * method is called or it fails with a NullPointerException.
     */
    JSONObject userJson,prizesJson;
    public static int listVersion = 0;
    PullToRefreshLayout pullToRefreshLayout;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);

    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes R.menu.main has at least one item; getItem(0) throws on an empty menu.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.menu_transparent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the activity's shared action bar image each time the screen returns, as well as
        // when the view is first built.
        MainActivity.actionBarImage.setVisibility(View.GONE);
        BettingExpertMainApplication.setInForeground();
    }

    @Override
    public final void onPause() {
        super.onPause();
        BettingExpertMainApplication.clearInForeground();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.competition, container, false);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        competitionList = (ListView) rootView.findViewById(R.id.competitionlist);
        MainActivity.actionBarImage.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.listview_main_prgbar);
        emptyText = (TextView) rootView.findViewById(R.id.emptyT);
        emptyText.setText(getResources().getString(R.string.STORYBOARD_LOADING));
        // Makes every child of the layout start a pull, and routes the gesture to
        // onRefreshStarted.
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(pullToRefreshLayout);
        // Downloads only when nothing is cached; otherwise the existing list is bound at once,
        // with no network call.
        if (competitions.isEmpty()) {
            loadTask = new TipsDownloadTask(this);
            StreamUtils.runWhenOnline(getActivity(), loadTask, null, pullToRefreshLayout);
        } else {
            showCompetitions();
        }
        return rootView;
    }

    /**
     * Creates the user from json.
     *
     * @return the user info
     */
    final UserInfo createUserFromJson() {
        UserInfo newUser = null;
        try {

            // A null rank means no prize lookup, so prize and currency become "nu". Otherwise the
            // rank string is a key into prizes, then "1", then arrPrizes; for example, rank "3"
            // reads prizes/1/arrPrizes/3, and the currency comes from prizes/1/strCurrency.
            if (userJson.isNull("intRanking")) {
                // blnMissingUpdate falls back to "nu" when the key is absent or holds JSON null.
                String missingUpdate = (userJson.isNull("blnMissingUpdate")) ? "nu" : userJson
                        .getString("blnMissingUpdate");
                newUser = new UserInfo(userJson.getString("intUserId"),
                        userJson.getString("strUsername"), userJson.getString("fltTotalYield"),
                        userJson.getString("fltMonthYield"), userJson.getString("blnVerified"),
                        userJson.getString("intTotalTips"), userJson.getString("fltTotalProfit"),
                        userJson.getString("intRanking"), userJson.getString("strThumbnail"),
                        userJson.getString("intRating"), userJson.getString("fltTotalReturn"),
                        userJson.getString("intTotalStake"), "nu", "nu", missingUpdate, "nu", "nu");
            } else {
                String missingUpdate = (userJson.isNull("blnMissingUpdate")) ? "nu" : userJson
                        .getString("blnMissingUpdate");
                String ranking = userJson.getString("intRanking");
                newUser =  new UserInfo(userJson.getString("intUserId"),
                        userJson.getString("strUsername"), userJson.getString("fltTotalYield"),
                        userJson.getString("fltMonthYield"), userJson.getString("blnVerified"),
                        userJson.getString("intTotalTips"), userJson.getString("fltTotalProfit"),
                        userJson.getString("intRanking"), userJson.getString("strThumbnail"),
                        userJson.getString("intRating"), userJson.getString("fltTotalReturn"),
                        userJson.getString("intTotalStake"), "nu", "nu", missingUpdate,
                        prizesJson.getJSONObject("prizes").getJSONObject("1").getJSONObject("arrPrizes").getString(ranking), prizesJson.getJSONObject("prizes").getJSONObject("1").getString("strCurrency"));

            }

        } catch (JSONException e) {
            // Any missing key or wrong type in either object yields null rather than a partly
            // filled user, so callers must handle a null result.
            e.printStackTrace();
            newUser = null;
        }
        return newUser;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Acts only while the task is RUNNING: it aborts the HTTP request first, then calls
        // cancel(true), which also interrupts the worker thread.
        if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            JsonHttp.abortRequest();
            loadTask.cancel(true);
        }
    }

    public final void showCompetitions() {
        progressBar.setVisibility(View.GONE);
        // With an empty list, no new adapter is set and any earlier one stays in place; the empty
        // text is replaced either way.
        if (competitions.size() > 0) {
            adapter = new CompetitionAdapter(getActivity(), competitions);
            competitionList.setAdapter(adapter);
        }
        emptyText.setText(getResources().getString(R.string.STORYBOARD_NOACTIVETIPS));
    }

    @Override
    public final void onRefreshStarted(View view) {
        // A new task is built on every pull because an AsyncTask instance can be executed only
        // once; storing it here keeps onDestroy aimed at the newest one.
        loadTask = new TipsDownloadTask(this);
        StreamUtils.runWhenOnline(getActivity(), loadTask, null, pullToRefreshLayout);

    }

}
