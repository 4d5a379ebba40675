/*
 * Displays the signed-in user's profile stats and lets a pull gesture refresh them. onCreateView
 * finds the views, registers this fragment as the pull-to-refresh listener, wires four tap
 * listeners that open the followers or followings list, and fills the views once from
 * LoginActivity.sessionStore. A pull runs ProfileLoadTask, which replaces sessionStore from the
 * server and calls populateViews again, or on an error response shows a dialog leading to
 * LoginActivity. The fields are package-private, and the listener and task classes read the views,
 * context and refreshLayout directly.
 */
package com.torroren.navigationDrawerItem;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torroren.activities.LoginActivity;
import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.BettingExpertMainApplication;
import com.torroren.session.AppPreferences;
import com.torroren.session.ImageLoader;

import java.text.DecimalFormat;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Shows the signed-in expert's profile.
 */
public final class ProfileFragment extends Fragment implements OnRefreshListener {

    /**
     * Filled by populateViews from sessionStore, except nameView; followingView and followersView
     * show the counts, and they and the two matching ...ValueView fields each get a list-opening
     * click listener.
     */
    TextView nameView, tipsView, followingView, followersView,
            followersValueView, followingValueView, yieldValueView, stakeValueView,
            oddsValueView, profitValueView;
    ImageView profileImage,ratingView,trialTipView;
    /**
     * Last raw profile response, written by ProfileLoadTask on its background thread; null when
     * the request returned nothing.
     */
    JSONObject profileJson;
    ProgressBar progressBar;
    /**
     * Error flag shared with ProfileLoadTask: the task sets it to 1 when the response holds an
     * "error" entry and resets it to 0 after showing the alert; being static, it is shared by
     * every instance of this fragment.
     */
    static int errorState = 0;
    ImageLoader imageLoader;
    /**
     * The inflated view's context, set in onCreateView; populateViews and the click listeners use
     * it, so they depend on onCreateView having run first.
     */
    Context context;
    /**
     * Pull-to-refresh container; ProfileLoadTask calls setRefreshComplete on it only after a load
     * without an error flag.
     */
    PullToRefreshLayout refreshLayout;
    /**
     * Create fragment's view
     */
    @Override
    public final View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.profile, container,
                false);
        context = view.getContext();
        imageLoader = new ImageLoader(context);
        trialTipView = (ImageView) view.findViewById(R.id.profile_trialtip);
        profileImage = (ImageView) view.findViewById(R.id.profileImage);
        ratingView = (ImageView) view.findViewById(R.id.profileRating);
        progressBar = (ProgressBar) view.findViewById(R.id.profile_main_prgbar);
        nameView = (TextView) view.findViewById(R.id.profileName);
        tipsView = (TextView) view.findViewById(R.id.profileTips);
        followingView = (TextView) view.findViewById(R.id.profileFollowing);
        followersView = (TextView) view.findViewById(R.id.profileFollowers);
        followersValueView = (TextView) view.findViewById(R.id.profileFollowersValue);
        followingValueView = (TextView) view.findViewById(R.id.profileFollowingValue);
        yieldValueView = (TextView) view.findViewById(R.id.profileYieldValue);
        stakeValueView = (TextView) view.findViewById(R.id.profileStakeValue);
        oddsValueView = (TextView) view.findViewById(R.id.profileOddsValue);
        profitValueView = (TextView) view.findViewById(R.id.profileProfitValue);

        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.ptr_layout);
        // Whole layout is pullable; this fragment handles the refresh
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(refreshLayout);

        // The name comes from preferences rather than sessionStore, and populateViews never sets
        // it, so a refresh leaves it unchanged.
        nameView.setText(AppPreferences.getInstance(getActivity()).getSignInName());

        /*actionbar initialization*/
        MainActivity.actionBarImage.setVisibility(View.GONE);

        /*Action bar icon position setup*/
        final ActionBar actionBar = getActivity().getActionBar();
        // Turns off the logo and sets a transparent icon in its place in the action bar.
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setIcon(R.drawable.tranparent);

        // followingValueView and followingView open the following list, followersView and
        // followersValueView the followers list; all four listeners hold a reference to this
        // fragment.
        followingValueView.setOnClickListener(new FollowingsClickListener(this));
        followingView.setOnClickListener(new FollowingsStatClickListener(this));
        followersView.setOnClickListener(new FollowersClickListener(this));
        followersValueView.setOnClickListener(new FollowersStatClickListener(this));

        // Fills the views from the session data already held in LoginActivity.sessionStore, with
        // no network call; only a pull runs ProfileLoadTask.
        populateViews();
        return view;
    }


    /**
     * Create fragment
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu and onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Create options menu
     */
    @Override
    public final void onCreateOptionsMenu(final Menu menu,
                                          final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }

    /**
     * Prepare options menu
     */
    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Replaces the icon of the first item inflated from R.menu.main; it needs that menu to
        // hold at least one item, since getItem(0) throws on an empty menu.
        menu.getItem(0).setIcon(R.drawable.menu_transparent);
    }

    /**
     * Resume fragment
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Paired with clearInForeground in onPause, so each resume of this fragment is matched by
        // a clear when it pauses.
        BettingExpertMainApplication.setInForeground();
    }

    /**
     * Pause fragment
     */
    @Override
    public final void onPause() {
        super.onPause();
        BettingExpertMainApplication.clearInForeground();
    }

    /**
     * This method set all text and images.
     */
    final void populateViews() {
        // rating is an integer string, or "null" for no rating. Values 1 to 5 pick circle1b to
        // circle5b, and anything else, such as "null", 0 or 7, picks circlebb.
        switch (LoginActivity.sessionStore.rating.equals("null") ? 0 : Integer.parseInt(LoginActivity.sessionStore.rating)) {
            case 1:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1b));
                break;
            case 2:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle2b));
                break;
            case 3:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle3b));
                break;
            case 4:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle4b));
                break;
            case 5:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle5b));
                break;
            default:
                ratingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circlebb));
                break;
        }

        imageLoader.displayImage(LoginActivity.sessionStore.thumbnail, profileImage);
        // Each stat is written only when its value is not the text "null"; otherwise the view
        // keeps whatever text it already had, from the layout or an earlier fill.
        if (!LoginActivity.sessionStore.tips.equals("null"))
            tipsView.setText(LoginActivity.sessionStore.tips);
        if (!LoginActivity.sessionStore.following.equals("null"))
            followingView.setText(LoginActivity.sessionStore.following);
        if (!LoginActivity.sessionStore.followers.equals("null"))
            followersView.setText(LoginActivity.sessionStore.followers);
        if (!LoginActivity.sessionStore.stake.equals("null"))
            stakeValueView.setText(LoginActivity.sessionStore.stake);
        // odds, profit and yieldValue must be numeric text when not "null", since
        // Double.parseDouble throws otherwise. DecimalFormat "#.00" gives two decimals and drops a
        // zero integer part, using the default locale's separator: 1.8 becomes "1.80", 12.3456
        // becomes "12.35" and 0.5 becomes ".50".
        if (!LoginActivity.sessionStore.odds.equals("null"))
            oddsValueView.setText(new DecimalFormat("#.00").format(Double.parseDouble(LoginActivity.sessionStore.odds)).toString());
        if (!LoginActivity.sessionStore.profit.equals("null"))
            profitValueView.setText(new DecimalFormat("#.00").format(Double.parseDouble(LoginActivity.sessionStore.profit)).toString());
        // Only the exact text "true" shows the verified badge; any other value, "null" included,
        // hides the view with GONE so it takes no space.
        if (LoginActivity.sessionStore.verified.equals("true")) {
            trialTipView.setVisibility(View.VISIBLE);
            trialTipView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.verified));
        } else
            trialTipView.setVisibility(View.GONE);
        if (!LoginActivity.sessionStore.yieldValue.equals("null"))
            yieldValueView.setText(new DecimalFormat("#.00").format(Double.parseDouble(LoginActivity.sessionStore.yieldValue)).toString());
    }

    @Override
    public final void onRefreshStarted(View view) {
        // A new ProfileLoadTask is created on every pull because an AsyncTask instance can be
        // executed only once.
        new ProfileLoadTask(this).execute();
    }
}
