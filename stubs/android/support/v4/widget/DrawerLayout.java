// Stand-in for the support library's DrawerLayout (android.support.v4.widget; support-v4 r7 lacks it): the first
// child is the content, the second the drawer, shown over the content from the left when open, hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private ActionBarDrawerToggle listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer starts closed. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // The drawer is always the second child here, while the support library finds drawers
            // by their layout_gravity.
            getChildAt(1).setVisibility(View.INVISIBLE);
        }
    }

    /** Whether the given drawer is open. */
    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public void setDrawerListener(ActionBarDrawerToggle toggle) {
        listener = toggle;
    }

    public void openDrawer(View drawer) {
        if (!isDrawerOpen(drawer)) {
            // The drawer is shown at once with a single slide report, while the support library
            // animates it and reports many offsets.
            drawer.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDrawerSlide(drawer, 1f);
                listener.onDrawerOpened(drawer);
            }
        }
    }

    /** Closes the given drawer. */
    public void closeDrawer(View drawer) {
        if (isDrawerOpen(drawer)) {
            drawer.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onDrawerSlide(drawer, 0f);
                listener.onDrawerClosed(drawer);
            }
        }
    }
}
