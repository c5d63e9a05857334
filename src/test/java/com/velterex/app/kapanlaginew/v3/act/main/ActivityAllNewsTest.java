package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityAllNewsTest {

	@Test
	public void scrollingToTheEndAppendsTheNextOlderArticles() throws Exception {
		Activity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		ListView list = ((PullToRefreshParallaxListView) activity.findViewById(R.id.listNews)).getRefreshableView();
		List<Integer> expected = Screens.ids(Screens.news(activity,
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 40, "", null)));
		assertEquals(expected.subList(0, 20), Screens.ids(Screens.rows(list)));

		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AppStart.settle();
		assertEquals(expected, Screens.ids(Screens.rows(list)));
	}

	@Test
	public void aRowRecycledWithNoNetworkDropsTheThumbnailItShowed() throws Exception {
		Activity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		ListView list = ((PullToRefreshParallaxListView) activity.findViewById(R.id.listNews)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		assertNull(Screens.thumbnailRecycledOffline(list, first, first + 1));
	}

}
