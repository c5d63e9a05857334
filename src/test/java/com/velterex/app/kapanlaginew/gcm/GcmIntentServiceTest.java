/*
 * Sends the platform's message-received broadcast carrying a real article's title, id and date,
 * then lets the receiver start GcmIntentService. The service's intent handler runs on a worker
 * thread while the test interrupts its timed waits. The test then takes the first posted
 * notification and opens the activity its content intent names. That activity must be
 * ActivityDetailNotification and must show the article's title.
 */
package com.velterex.app.kapanlaginew.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailNotification;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientFriendlyTestRunner.class)
public class GcmIntentServiceTest {

	@Test
	public void messageNotificationOpensItsArticle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// The article is the first one in the third row of the home list.
		NewsDetailObject article = Screens.news(any, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null))
				.get(2).get(0);
		// The category is the app's package name, so the broadcast matches the app's own receiver.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", article.getJudul()).putExtra("news_id", String.valueOf(article.getId()))
				.putExtra("date", article.getRawTanggal()));
		// Idling the main looper delivers the broadcast, and the receiver records the service it
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
		final Intent delivered = shadowOf(app).getNextStartedService();
		// create() only builds the service; the intent is handled on the worker below.
		final GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, delivered).create().get();
		// the service works for about 25 s before it posts; an interrupt cuts each wait short
		Thread worker = new Thread(() -> service.onHandleIntent(delivered));
		worker.start();
		while (worker.isAlive()) {
			// Only a thread in TIMED_WAITING is interrupted, so a thread that is running is left
			// alone.
			if (worker.getState() == Thread.State.TIMED_WAITING)
				worker.interrupt();
			// join(20) lets the loop check the worker's state about every 20 ms until it ends.
			worker.join(20);
		}

		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// The saved intent is the one inside the notification's PendingIntent, which is what a tap
		// would open.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(ActivityDetailNotification.class.getName(), open.getComponent().getClassName());
		// Screens.open starts that activity with the intent and lets it settle before its texts
		// are read.
		Activity detail = Screens.open(open);
		assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains(article.getJudul()));
	}
}
