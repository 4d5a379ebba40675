/*
 * Launches the login activity under Robolectric with native graphics on a 360x640 dp screen. It
 * checks that the login controls stay hidden until the main looper has idled past the splash. It
 * then draws the decor view into an ARGB bitmap and saves it as a PNG. The Application class is
 * checked first, so a wrong manifest entry fails before any screen is built.
 */
package com.torroren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torroren.activities.LoginActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.BettingExpertMainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the replacement servers on loopback, the settings pointing at them, the
 * Application from the manifest, then the launcher; after the splash the login views are shown, and the
 * screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest extends AppTestSupport {

	@Test
	public void launcherShowsLoginViewsAfterSplash() throws Exception {
		assertEquals(BettingExpertMainApplication.class, RuntimeEnvironment.getApplication().getClass());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
		// Robolectric's paused main looper runs no delayed posts by itself. Idling for 1.7 s of
		// virtual time fires whatever the splash scheduled within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
		for (int id : new int[] { R.id.loginEmail, R.id.loginPassword, R.id.loginButton, R.id.loginSignUpButton,
				R.id.loginForgotPassword }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}

		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only because setup() laid it out. A zero width or height would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument has no effect. The relative path resolves
		// against the test process's working directory, and the absolute form is what gets
		// printed.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Start screen written to " + png);
	}
}
