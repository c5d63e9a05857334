/*
 * Drives all three widget sizes end to end on a 360x640 dp screen. For each provider the test
 * creates a widget, runs the update service it started and reads the headline. It then taps next,
 * expects the second headline, taps the picture and expects ActivitySplash to start with that
 * article's id. The last splash intent is replayed through ActivitySplash and ActivityFrontPage,
 * and must end at ActivityDetail titled with the second headline. update() and tap() read the next
 * or latest item off the application's service and broadcast queues, so they must run in the order
 * the provider starts and sends them.
 */
package com.velterex.app.kapanlaginew.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.ActivitySplash;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetail;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One shadow of the app's AppWidgetManager, shared by every widget the test creates.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	@Test
	public void eachWidgetShowsHeadlinesInTurnAndItsPictureOpensTheArticle() throws Exception {
		// Robolectric hands a broadcast to every receiver whose filter matches its action; the system
		// hands a widget's to the provider it names, so tap() does that instead.
		shadowOf(app).clearRegisteredReceivers();
		Activity host = Robolectric.buildActivity(Activity.class).get();
		// The expected headlines come from URL_WIDGET formatted with 1 and 2, the two positions
		// the widget steps through.
		NewsDetailObject first = Screens.news(host, String.format(AppConstant.URL_WIDGET, 1)).get(0).get(0);
		NewsDetailObject second = Screens.news(host, String.format(AppConstant.URL_WIDGET, 2)).get(0).get(0);
		// Each row pairs a provider with the update service it is expected to start.
		Class<?>[][] kinds = { { MyAppWidgetProvider.class, MyUpdateWidgetService.class },
				{ MyAppWidgetProviderMedium.class, MyUpdateWidgetServiceMedium.class },
				{ MyAppWidgetProviderLarge.class, MyUpdateWidgetServiceLarge.class } };
		Intent splash = null;
		for (Class<?>[] kind : kinds) {
			// Every size is created with the same initial layout, widget_layout.
			int id = widgets.createWidget(kind[0].asSubclass(AppWidgetProvider.class), R.layout.widget_layout);
			// update() expects the provider to have already started kind[1] by the time the widget
			// exists.
			assertEquals(first.getJudul(), update(kind[1], id));
			tap(id, R.id.imgNext);
			assertEquals(second.getJudul(), update(kind[1], id));
			tap(id, R.id.imgWidgetItem);
			// Kept past the loop, so only the last widget's splash intent is replayed.
			splash = shadowOf(app).getNextStartedActivity();
			assertEquals(ActivitySplash.class.getName(), splash.getComponent().getClassName());
			assertEquals(String.valueOf(second.getId()), splash.getStringExtra(AppSetting._POST_ID));
		}

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(AppSetting.SETTING_TUTORIAL, AppSetting.SETTING_TUTORIAL_2).commit();
		Robolectric.buildActivity(ActivitySplash.class, splash).setup();
		// The intent settle() returns builds the front page, and the one after that must open the
		// detail screen.
		Intent front = AppStart.settle();
		Robolectric.buildActivity(ActivityFrontPage.class, front).setup();
		Intent next = AppStart.settle();
		assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
		Activity detail = Screens.open(next);
		assertEquals(second.getJudul(), Screens.title(detail));
	}

	/** Runs the update service the provider started and returns the headline the widget then shows. */
	private String update(Class<?> service, int id) throws Exception {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), start.getComponent().getClassName());
		// Creates the service with the exact intent the provider sent, then delivers one start
		// with flags 0 and start id 1.
		Robolectric.buildService(service.asSubclass(Service.class), start).create().startCommand(0, 1);
		AppStart.settle();
		// Reads the widget's current views after settle(), so the service's last push is what
		// counts.
		return ((TextView) widgets.getViewFor(id).findViewById(R.id.update)).getText().toString();
	}

	/** Taps a view of the widget and hands the broadcast it sends to the provider it names. */
	private void tap(int id, int view) {
		widgets.getViewFor(id).findViewById(view).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		AppWidgetProvider provider = widgets.getAppWidgetProviderFor(id);
		// The newest broadcast must name this widget's own provider class; it is then delivered by
		// hand, since the registered receivers were cleared.
		assertEquals(provider.getClass().getName(), sent.get(sent.size() - 1).getComponent().getClassName());
		provider.onReceive(app, sent.get(sent.size() - 1));
	}
}
