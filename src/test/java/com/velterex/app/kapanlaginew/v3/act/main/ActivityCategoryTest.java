package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityCategoryTest {

	@Test
	public void drawerCategoryOpensAListOfOnlyThatCategorysArticles() throws Exception {
		String category = "Asian Star";
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		front.findViewById(R.id.buttonMenu).performClick();
		DrawerLayout drawer = (DrawerLayout) front.findViewById(R.id.drawer_layout);
		// the drawer slides in as frames are drawn, which Robolectric does not do by itself
		View decor = front.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.END); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
		assertTrue(Screens.tap(front.findViewById(R.id.exp_menu), category));
		Intent next = AppStart.settle();
		assertEquals(ActivityCategory.class.getName(), next.getComponent().getClassName());

		Activity screen = Screens.open(next);
		assertEquals(category, ((TextView) screen.findViewById(R.id.txtTitlePage)).getText().toString());
		List<NewsDetailObject> shown = firsts(((PullToRefreshParallaxListView) screen.findViewById(R.id.listNews))
				.getRefreshableView().getAdapter());
		List<Integer> expected = new ArrayList<Integer>();
		for (ArrayList<NewsDetailObject> row : Screens.news(screen,
				AppFunction.SettingURL(AppConstant.FRAG_CATEGORY, "0", 0, 20, category, null)))
			expected.add(row.get(0).getId());
		assertFalse(shown.isEmpty());
		List<Integer> ids = new ArrayList<Integer>();
		for (NewsDetailObject o : shown) {
			ids.add(o.getId());
			assertEquals(category, o.getKategori());
		}
		assertEquals(expected, ids);
	}

	private static List<NewsDetailObject> firsts(ListAdapter adapter) {
		List<NewsDetailObject> rows = new ArrayList<NewsDetailObject>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof ArrayList)
				rows.add((NewsDetailObject) ((ArrayList<?>) adapter.getItem(i)).get(0));
		return rows;
	}
}
