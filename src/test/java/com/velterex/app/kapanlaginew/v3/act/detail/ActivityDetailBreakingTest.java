/*
 * Checks ActivityDetailBreaking after it is left before its news arrives and then returned to. The
 * title shown must match the first object of the feed at URL_BREAKING_NEWS. Choosing Bookmark in
 * the more menu must turn that entry into Bookmarked once pending work has settled.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The breaking news detail, as the home screen's breaking banner opens it. */
@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityDetailBreakingTest {

	@Test
	public void breakingNewsLoadedAfterALeaveAndReturnIsBookmarked() throws Exception {
		// left before the news arrived, the screen loads it again on return
		Activity screen = Screens.leftBeforeLoadedAndReturned(ActivityDetailBreaking.class, null);
		NewsDetailObject breaking = Screens.news(screen, AppConstant.URL_BREAKING_NEWS).get(0).get(0);
		assertEquals(breaking.getJudul(), Screens.title(screen));

		screen.findViewById(R.id.buttonMore).performClick();
		// The more menu is a dialog, so its views are searched through the latest dialog's decor
		// view.
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Screens.tap(menu, "Bookmark"));
		AppStart.settle();
		assertTrue(Screens.texts(menu), Screens.texts(menu).contains("Bookmarked"));
	}
}
