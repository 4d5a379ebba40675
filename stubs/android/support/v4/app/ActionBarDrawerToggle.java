// Stand-in for the support library's ActionBarDrawerToggle (android.support.v4.app; support-v4 r7 lacks it): the
// action bar's home item opens and closes the drawer; subclasses hear the drawer's slide, open, close.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle {

    private final DrawerLayout drawerLayout;

    /**
     * The activity and image are ignored here, while the support library's toggle shows that image
     * as the action bar's home indicator.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes) {
        this.drawerLayout = drawerLayout;
    }

    /** The drawer slid to the given offset (0 closed .. 1 open). */
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /** The drawer opened. */
    public void onDrawerOpened(View drawerView) {
    }

    /** The drawer closed. */
    public void onDrawerClosed(View drawerView) {
    }

    /** Opens or closes the drawer (the layout's second child) on the home item. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        View drawer = drawerLayout.getChildAt(1);
        if (DrawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }
}
