// Stand-in for ActionBar-PullToRefresh's set-up builder (uk.co.senab.actionbarpulltorefresh.library).
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    private OnRefreshListener listener;

    public static ActionBarPullToRefresh from(Activity activity) {
        // The activity argument is ignored here, unlike the library, which uses it to show its
        // refresh header.
        return new ActionBarPullToRefresh();
    }

    /** Every child of the layout is pullable (the only mode this stand-in has). */
    public ActionBarPullToRefresh allChildrenArePullable() {
        return this;
    }

    public ActionBarPullToRefresh listener(OnRefreshListener refreshListener) {
        listener = refreshListener;
        return this;
    }

    public void setup(PullToRefreshLayout layout) {
        layout.listener = listener;
    }
}
