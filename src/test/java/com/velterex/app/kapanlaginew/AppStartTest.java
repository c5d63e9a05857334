/*
 * Tests how the app starts, using AppStart.settle to run the main looper until an activity is
 * started. On a first launch the splash screen leads to the tutorial. Once the tutorial is
 * skipped, the splash leads to the front page, whose list shows the first headlines. The splash
 * starts its next screen only once, and never after it has been left. Tutorial-style screens
 * opened without extras still move on when skipped.
 */
package com.velterex.app.kapanlaginew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.ActivitySplash;
import com.velterex.app.kapanlaginew.v3.act.ActivityTutorial;
import com.velterex.app.kapanlaginew.v3.act.digest.ActivityDigestIntro;
import com.velterex.app.kapanlaginew.v3.act.digest.ActivityDigestReminder;
import com.velterex.app.kapanlaginew.v3.act.digest.ActivityDigestTutorial;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the list lay out more rows at once; the headline check below reads only the
 * views that exist.
 */
@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AppStartTest {

	@Test
	public void firstLaunchShowsTutorialLaterLaunchShowsHeadlines() throws Exception {
		Robolectric.buildActivity(ActivitySplash.class).setup();
		// settle returns null if nothing was started, so a missing tutorial fails here with an
		// exception.
		Intent next = AppStart.settle();
		assertEquals(ActivityTutorial.class.getName(), next.getComponent().getClassName());
		Activity tutorial = Robolectric.buildActivity(ActivityTutorial.class, next).setup().get();
		tutorial.findViewById(R.id.txtSkip).performClick();
		// This drains the start that the tap produced, so its intent is not taken as the next
		// started activity below.
		AppStart.settle();

		// The same splash is now expected to open the front page, so the skip above must persist
		// beyond the activities that recorded it.
		Robolectric.buildActivity(ActivitySplash.class).setup();
		next = AppStart.settle();
		assertEquals(ActivityFrontPage.class.getName(), next.getComponent().getClassName());
		Activity front = Robolectric.buildActivity(ActivityFrontPage.class, next).setup().get();
		AppStart.settle();

		String shown = Screens.texts(front.findViewById(R.id.listNews));
		// The rows are parsed from the response for the same request that the front page's list is
		// expected to show.
		ArrayList<ArrayList<NewsDetailObject>> headlines = Screens.news(front,
				AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null));
		for (int i = 0; i < 3; i++) {
			// Each check uses the first article of each of the first three rows, and prints the
			// list's texts if it fails.
			assertTrue(shown, shown.contains(headlines.get(i).get(0).getJudul()));
		}
	}

	@Test
	public void splashOpensTheNextScreenOnceAndNotAfterItIsLeft() throws Exception {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// Even when the phone-state permission is denied, the splash is expected to go on to the
		// tutorial.
		splash.onRequestPermissionsResult(1, new String[] { "android.permission.READ_PHONE_STATE" },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(ActivityTutorial.class.getName(), AppStart.settle().getComponent().getClassName());
		// A second settle finding no new activity shows that the tutorial was started once.
		assertNull(AppStart.settle());

		ActivityController<ActivitySplash> left = Robolectric.buildActivity(ActivitySplash.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// A splash closed with back and destroyed must not start anything later.
		assertNull(AppStart.settle());
	}

	@Test
	public void startScreensOpenedWithoutExtrasGoOn() throws Exception {
		assertEquals(ActivityFrontPage.class.getName(), skip(ActivityTutorial.class));
		assertEquals(ActivityFrontPage.class.getName(), skip(ActivityDigestTutorial.class));
		assertEquals(ActivityFrontPage.class.getName(), skip(ActivityDigestReminder.class));
		ActivityDigestIntro intro = Robolectric.buildActivity(ActivityDigestIntro.class).setup().get();
		// Page 0 of the intro is expected to open the digest tutorial.
		intro.ChangePageTutorial(0);
		assertEquals(ActivityDigestTutorial.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the screen with no extras, taps its Skip and returns the class of the screen it starts. */
	private static String skip(Class<? extends Activity> screen) {
		// No intent is passed, so the screen runs without any extras.
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(R.id.txtSkip).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
