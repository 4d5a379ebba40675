// Stand-in for the support library's drawer toggle (android.support.v4.app, ActionBarDrawerToggle; support-v4 r7
// lacks it): the action bar's home item opens and closes the drawer; subclasses hear the drawer's slide, open, close.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a_2 {

    private final DrawerLayout drawerLayout;

    public a_2(Activity activity, DrawerLayout drawerLayout, int drawerImageRes) {
        this.drawerLayout = drawerLayout;
    }

    /** The drawer slid to the given offset (0 closed .. 1 open). */
    public void a(View drawerView, float slideOffset) {
    }

    /** The drawer opened. */
    public void b() {
    }

    /** The drawer closed. */
    public void c() {
    }

    /** Opens or closes the drawer (the layout's second child) on the home item. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        View drawer = drawerLayout.getChildAt(1);
        if (DrawerLayout.e(drawer)) {
            drawerLayout.d(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }
}
