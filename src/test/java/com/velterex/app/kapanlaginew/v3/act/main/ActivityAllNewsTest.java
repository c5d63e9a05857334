package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.ArrayList;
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
		List<Integer> expected = new ArrayList<Integer>();
		for (ArrayList<NewsDetailObject> row : Screens.news(activity,
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 40, "", null)))
			expected.add(row.get(0).getId());
		assertEquals(expected.subList(0, 20), ids(list.getAdapter()));

		for (int i = 0; i < list.getAdapter().getCount() && ids(list.getAdapter()).size() == 20; i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			AppStart.settle();
		}
		assertEquals(expected, ids(list.getAdapter()));
	}

	private static List<Integer> ids(ListAdapter adapter) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof ArrayList)
				ids.add(((NewsDetailObject) ((ArrayList<?>) adapter.getItem(i)).get(0)).getId());
		return ids;
	}
}
