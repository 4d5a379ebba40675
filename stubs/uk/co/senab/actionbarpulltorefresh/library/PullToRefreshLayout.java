// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (uk.co.senab.actionbarpulltorefresh.library):
// pulling down by a third of its height, while its children are scrolled to the top, starts a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    OnRefreshListener listener;

    private boolean refreshing;

    private float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshComplete() {
        // This only clears the flag and hides no header, unlike the library, whose header shows
        // refresh progress until this is called.
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop()
                && !childCanScrollUp();
    }

    /** Receives the gesture once it is intercepted, or when no child takes it; on release a long enough pull refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing
                && pulled > touchSlop() && pulled >= getHeight() / 3f) {
            refreshing = true;
            listener.onRefreshStarted(this);
        }
        return true;
    }

    private int touchSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private boolean childCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
