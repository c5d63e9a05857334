/*
 * Drives ActivitySplash through AppFunction's update check. GetUpdate reads the served update
 * info, CheckVersion decides whether to prompt, and SetContentUpdate fills in and shows the update
 * layout. The first test covers three cases: the app's own version gives no prompt and leads on to
 * the tutorial; a version one higher prompts, and Yes opens the store page for the package; after
 * a prompt, another is held back until its interval has passed. The second test checks how a short
 * title is shown with the version suffix.
 */
package com.velterex.app.kapanlaginew.v3.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.UpdateObject;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The update prompt of the splash: when it shows, and its Yes. */
@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivitySplashUpdateTest {

	@Test
	public void onlyAHigherVersionPromptsOncePerIntervalAndYesOpensTheStore() throws Exception {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// settle is expected to run pending work and return the intent of the next started
		// activity.
		Intent next = AppStart.settle();
		// the stand-in serves the app's own version: no prompt, the app goes on
		assertEquals(ActivityTutorial.class.getName(), next.getComponent().getClassName());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.layout_update).getVisibility());
		UpdateObject served = AppFunction.GetUpdate(splash);
		assertFalse(AppFunction.CheckVersion(splash, served));

		ActivitySplash again = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		UpdateObject newer = AppFunction.GetUpdate(again);
		// One version higher is enough for CheckVersion to return true the first time.
		newer.m_version = served.m_version + 1;
		assertTrue(AppFunction.CheckVersion(again, newer));
		again.SetContentUpdate(newer);
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_update).getVisibility());
		again.findViewById(R.id.imgYes).performClick();
		Intent store = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + again.getPackageName(), store.getDataString());

		// shown just now: not again within the interval, but once it has passed
		newer = AppFunction.GetUpdate(again);
		newer.m_version = served.m_version + 1;
		assertFalse(AppFunction.CheckVersion(again, newer));
		// Moves the last-shown stamp back by the interval plus 24 units of 3600000 ms, written in
		// the stored pattern; with an interval of 12 that is 36 hours ago, beyond the interval.
		newer.m_last = new SimpleDateFormat(AppSetting._ADS_LAST_FORMAT)
				.format(new Date(System.currentTimeMillis() - (newer.m_interval + 24) * 3600000L));
		assertTrue(AppFunction.CheckVersion(again, newer));
	}

	@Test
	public void aTitleOfFewerThanSixWordsShowsWhole() throws Exception {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		AppStart.settle();
		UpdateObject o = AppFunction.GetUpdate(splash);
		o.m_title = "Versi baru";
		splash.SetContentUpdate(o);
		// The two-word title is kept whole and followed by " v.1.0".
		assertEquals("Versi baru v.1.0", ((TextView) splash.findViewById(R.id.txtTitle)).getText().toString());
	}
}
