// Stand-in for ActionBar-PullToRefresh's refresh listener (uk.co.senab.actionbarpulltorefresh.library.listeners).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    void onRefreshStarted(View view);
}
