/*
 * Checks the tag screens. The tag index must show the same names as parsing the today's-tags URL
 * directly, and tapping a tag opens ActivityTopicList with only that tag's first 20 articles. A
 * second test opens another tag's list over the first and closes it, as Back would. It then checks
 * that the first list still shows, and reloads, its own tag's articles. The list helper reads the
 * ListView inside either screen's pull-to-refresh wrapper.
 */
package com.velterex.app.kapanlaginew.v3.act.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityTopicTest {

	@Test
	public void tagIndexListsTodaysTagsAndATagOpensItsNews() throws Exception {
		Activity index = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityTopic.class));
		List<String> expected = new ArrayList<String>();
		// The expected names come from fetching URL_TAG_TODAY with GetMethod and parsing the reply
		// with ConvertJsonTopik. The null and false arguments are passed as they stand.
		for (TopicObject t : FileFunction.ConvertJsonTopik(index,
				new GetMethod().getResponseFromServer(AppConstant.URL_TAG_TODAY), null, false))
			expected.add(t.m_name);
		ListAdapter topics = list(index).getAdapter();
		List<String> shown = new ArrayList<String>();
		// Only TopicObject items count as tags, and any other adapter item is skipped.
		for (int i = 0; i < topics.getCount(); i++)
			if (topics.getItem(i) instanceof TopicObject)
				shown.add(((TopicObject) topics.getItem(i)).m_name);
		// An empty expected list would let the equality check pass with nothing shown.
		assertFalse(expected.isEmpty());
		assertEquals(expected, shown);

		String tag = expected.get(0);
		assertTrue(Screens.tap(list(index), tag));
		Intent next = AppStart.settle();
		assertEquals(ActivityTopicList.class.getName(), next.getComponent().getClassName());
		Activity news = Screens.open(next);
		assertEquals(tag, ((TextView) news.findViewById(R.id.txtTitleTopic)).getText().toString());
		List<NewsDetailObject> rows = Screens.rows(list(news));
		assertFalse(rows.isEmpty());
		// Every row's tag text must contain the chosen tag.
		for (NewsDetailObject o : rows)
			assertTrue(o.getTag().contains(tag));
		assertEquals(Screens.ids(Screens.news(news,
				AppFunction.SettingURL(AppConstant.FRAG_TAG_NEWS, "0", 0, 20, tag, null))), Screens.ids(rows));
	}

	@Test
	public void aTagListReturnedToAfterAnotherTagShowsAndReloadsItsOwnNews() throws Exception {
		Activity index = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityTopic.class));
		List<String> tags = new ArrayList<String>();
		// The tag names are read straight from the index adapter. At least two are needed, because
		// tags.get(1) is the second list opened.
		for (int i = 0; i < list(index).getAdapter().getCount(); i++)
			if (list(index).getAdapter().getItem(i) instanceof TopicObject)
				tags.add(((TopicObject) list(index).getAdapter().getItem(i)).m_name);
		String tag = tags.get(0), other = tags.get(1);
		// The expected ids are read before any list opens, so they are the first tag's rows that
		// both later checks compare against.
		List<Integer> expected = Screens.ids(Screens.news(index,
				AppFunction.SettingURL(AppConstant.FRAG_TAG_NEWS, "0", 0, 20, tag, null)));
		assertTrue(Screens.tap(list(index), tag));
		// The list is built with a controller from the Intent the tap started, so its lifecycle
		// can be driven by hand below.
		ActivityController<ActivityTopicList> first = Robolectric.buildActivity(ActivityTopicList.class,
				AppStart.settle()).setup();
		AppStart.settle();

		// a tag of an article opens another tag's list over this one, which Back then closes
		AppGoTo.GoToTopikList(first.get(), AppConstant.FRAG_DETAIL, other);
		Intent next = AppStart.settle();
		// The first list is paused and stopped, as when another screen covers it.
		first.pause().stop();
		ActivityController<ActivityTopicList> second = Robolectric.buildActivity(ActivityTopicList.class, next).setup();
		AppStart.settle();
		// The second list is destroyed before the first restarts and resumes, which is the order
		// Back produces.
		second.pause().stop().destroy();
		first.restart().resume();
		AppStart.settle();
		// On return the first list must show its own tag's ids, not those of the tag opened over
		// it.
		assertEquals(expected, Screens.ids(Screens.rows(list(first.get()))));

		// A pull from the start reloads the list, and the reload must still fetch the first tag's
		// articles.
		Screens.pullFromStart((PullToRefreshParallaxListView) first.get().findViewById(R.id.listNews));
		AppStart.settle();
		assertEquals(expected, Screens.ids(Screens.rows(list(first.get()))));
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshParallaxListView) activity.findViewById(R.id.listNews)).getRefreshableView();
	}
}
