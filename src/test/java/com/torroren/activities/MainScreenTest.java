/*
 * Logs in and checks the main screen's drawer. It has six rows, with a profile row built from the
 * session store and a downloaded picture. A simulated push raises the notifications badge. Opening
 * the drawer slides the content frame by the drawer's width, and each row swaps the fragment,
 * title and action-bar image. The drawer list, title view and action-bar image are read through
 * MainActivity's static fields. Static counters changed by the push are restored in a finally
 * block, so later tests start from the same counts.
 */
package com.torroren.activities;

import static com.torroren.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torroren.AppTestSupport;
import com.torroren.bettingexpert.R;
import com.torroren.navigationDrawerItem.CompetitionFragment;
import com.torroren.navigationDrawerItem.NotificationsFragment;
import com.torroren.navigationDrawerItem.ProfileFragment;
import com.torroren.navigationDrawerItem.SettingFragment;
import com.torroren.navigationDrawerItem.TipsFragment;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.AppConstants;
import com.torroren.others.IntentReceiver;
import com.urbanairship.push.PushManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The main screen after log-in: the drawer's rows, opening and closing it, and choosing a screen from it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

	/**
	 * Reads a TextView by id inside a drawer row. It throws ClassCastException if the id names
	 * another kind of view, and NullPointerException if the row lacks it.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void drawerRowsSlideInAndChooseTheScreen() {
		MainActivity main = logIn("bjorn", "bjorn1234");
		// The tips tab activity is kept so the end can check it was destroyed once another screen
		// replaced the tips fragment.
		TipsListActivity tab = tipsLoaded(null);
		ListView drawer = MainActivity.drawerList;
		View content = main.findViewById(R.id.content_frame);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TipsFragment);
		assertEquals(View.VISIBLE, MainActivity.actionBarImage.getVisibility());

		// Profile row: name, yield and profit as the log-in read them, then the downloaded picture
		assertEquals(6, drawer.getChildCount());
		View profile = drawer.getChildAt(0);
		assertEquals("bjorn", text(profile, R.id.text1));
		assertEquals(LoginActivity.sessionStore.yieldValue, text(profile, R.id.yieldOfProfile));
		assertEquals(LoginActivity.sessionStore.profit, text(profile, R.id.profitOfProfile));
		assertNotEquals("0", text(profile, R.id.profitOfProfile));
		// Polls until the row's icon holds a bitmap whose width is not 48, which the comment above
		// ties to the downloaded picture. The lambda re-reads drawerList and the row on every
		// poll.
		waitFor(() -> ((BitmapDrawable) ((ImageView) MainActivity.drawerList.getChildAt(0).findViewById(R.id.imgIcon))
				.getDrawable()).getBitmap().getWidth() != 48);
		String[] titles = { main.getString(R.string.NAVIGATIONCONTROLLER_TITLE_TIPS),
				main.getString(R.string.NAVIGATIONCONTROLLER_TITLE_NOTIFICATIONS),
				main.getString(R.string.NAVIGATIONCONTROLLER_TITLE_COMPETITIONS),
				main.getString(R.string.NAVIGATIONCONTROLLER_TITLE_SETTINGS),
				main.getString(R.string.NAVIGATIONCONTROLLER_TITLE_LOGOUT) };
		// Titles are offset by one because row 0 is the profile row.
		for (int i = 1; i < 6; i++) {
			assertEquals(titles[i - 1], text(drawer.getChildAt(i), R.id.text1));
		}

		// A push received (handed to the app's receiver as Android does) counts on the notifications row's badge,
		// shown when the drawer opens
		int unread = IntentReceiver.notificationCount;
		try {
			new IntentReceiver().onReceive(main, new Intent(PushManager.ACTION_PUSH_RECEIVED)
					.putExtra(PushManager.EXTRA_ALERT, "New tip")
					.putExtra(PushManager.EXTRA_LINK, "http://www.sportstips.example/tip/1"));
			// Opening the drawer goes through the same handler as the home button. Idling then
			// runs whatever that posted before the badge is read.
			main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			shadowOf(Looper.getMainLooper()).idle();
			// Row 2 is the notifications row. The expected badge is the saved count plus this one
			// push, so a count of 0 beforehand gives "1".
			assertEquals(unread + 1 + "", text(drawer.getChildAt(2), R.id.notifyText));
			assertEquals(View.VISIBLE, drawer.getChildAt(2).findViewById(R.id.notifyTextLayer).getVisibility());
		} finally {
			IntentReceiver.notificationCount = unread;
			AppConstants.notificationStatus = 0;
		}
		// Open: the content slides aside by the drawer's width and the title is cleared; closing slides it back
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertTrue(drawer.getWidth() > 0);
		// The content frame is translated by exactly the drawer's width, with zero tolerance.
		assertEquals(drawer.getWidth(), content.getTranslationX(), 0f);
		assertEquals("", MainActivity.titleView.getText().toString());
		// The same home item toggles, so a second selection closes the drawer.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(View.INVISIBLE, drawer.getVisibility());
		assertEquals(0f, content.getTranslationX(), 0f);

		// Each row closes the drawer, titles the screen and shows it
		Object[][] rows = { { 4, SettingFragment.class, titles[3] }, { 3, CompetitionFragment.class, titles[2] },
				{ 2, NotificationsFragment.class, titles[1] }, { 0, ProfileFragment.class, "bjorn" },
				{ 1, TipsFragment.class, "" } };
		for (Object[] row : rows) {
			int position = (Integer) row[0];
			// The drawer is reopened before each pick, because every row click closes it.
			main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			drawer.performItemClick(drawer.getChildAt(position), position, position);
			assertEquals(View.INVISIBLE, drawer.getVisibility());
			assertEquals(0f, content.getTranslationX(), 0f);
			// 300 ms of virtual time lets pending main-looper work, such as the fragment
			// transaction, run before the title and fragment are read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			assertEquals(row[2], MainActivity.titleView.getText().toString());
			assertEquals(row[1], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
			// The action-bar image is shown only for the tips row at position 1, and is GONE for
			// every other row.
			assertEquals(position == 1 ? View.VISIBLE : View.GONE, MainActivity.actionBarImage.getVisibility());
		}
		assertTrue(tab.isDestroyed()); // the tips screen's tab activities go with it
		// Waits for the tips to load again now that the tips fragment is back.
		tipsLoaded(null);
	}
}
