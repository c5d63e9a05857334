/*
 * Runs the all-news list screen under Robolectric through paging on scroll, paging across a pause
 * and resume, a failing pull-to-refresh and offline row recycling. Each test opens a fresh screen.
 * Each compares the article ids in the list's rows with the ids Screens.news reads from the URL
 * that AppFunction.SettingURL builds for the same section. Two tests change the static
 * URL_ALL_NEWS template, and each restores it in a finally block so later tests see the real
 * value.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityAllNewsTest {

	@Test
	public void scrollingToTheEndAppendsTheNextOlderArticles() throws Exception {
		Activity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		ListView list = ((PullToRefreshParallaxListView) activity.findViewById(R.id.listNews)).getRefreshableView();
		// The expected ids are read with 40 where the screen shows one page of 20 at first, so the
		// subList(0, 20) check covers the first page and the full list covers the appended page
		// too.
		List<Integer> expected = Screens.ids(Screens.news(activity,
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 40, "", null)));
		assertEquals(expected.subList(0, 20), Screens.ids(Screens.rows(list)));

		// getCount() is read again on every pass, so rows appended while the loop runs are also
		// scrolled through. Idling the main looper after each selection lets the scroll reach the
		// list's listeners before the next row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// settle lets the page request started by reaching the end finish before the rows are
		// compared with all 40 expected ids.
		AppStart.settle();
		assertEquals(expected, Screens.ids(Screens.rows(list)));
	}

	@Test
	public void leavingWhileTheNextPageLoadsLoadsItOnReturn() throws Exception {
		// The screen is built with an ActivityController rather than Screens.open so the test can
		// pause and resume this same instance later.
		ActivityController<ActivityAllNews> screen = Robolectric.buildActivity(ActivityAllNews.class).setup();
		AppStart.settle();
		ListView list = ((PullToRefreshParallaxListView) screen.get().findViewById(R.id.listNews)).getRefreshableView();
		// The loop stops as soon as a ProgressDialog is showing, which marks the moment the next
		// page starts loading, so the pause below lands while that load is still in flight.
		for (int i = 0; i < list.getAdapter().getCount() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing()); i++) {
			list.setSelection(i);
			// laid out at once, as the next frame would, so the scroll reaches the list before any reply
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		}
		// A pause and resume while the page loads; after settling, the list must hold all 40 ids,
		// so the page dropped by leaving is loaded again on return.
		screen.pause().resume();
		AppStart.settle();
		assertEquals(Screens.ids(Screens.news(screen.get(),
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 40, "", null))), Screens.ids(Screens.rows(list)));
	}

	@Test
	public void pullFromTheTopWhoseReloadFailsLeavesNoLoadingDialog() throws Exception {
		Activity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		String url = AppConstant.URL_ALL_NEWS;
		// The template is swapped for a path meant to make the reload fail. It keeps the three
		// %n$s placeholders the real template is formatted with.
		AppConstant.URL_ALL_NEWS = AppConstant.URL_Prefix + "missing/%1$s/%2$s/%3$s/";
		try {
			Screens.pullFailing(activity, R.id.listNews);
		} finally {
			AppConstant.URL_ALL_NEWS = url;
		}
	}

	@Test
	public void aRowRecycledWithNoNetworkDropsTheThumbnailItShowed() throws Exception {
		Activity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		ListView list = ((PullToRefreshParallaxListView) activity.findViewById(R.id.listNews)).getRefreshableView();
		// Header views come before data rows in the ListView, so the first article row sits at
		// getHeaderViewsCount().
		int first = list.getHeaderViewsCount();
		// The helper is given the first two article rows, and null is the result expected from it.
		assertNull(Screens.thumbnailRecycledOffline(list, first, first + 1));
	}
}
