package com.velterex.app.kapanlaginew.lib;

import android.app.Application;

import com.facebook.Settings;
import com.velterex.app.kapanlaginew.os.NotificationOpenedHandler;
import com.velterex.app.kapanlaginew.os.NotificationReceivedHandler;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;

/**
 * The app's Application: start-up of the SDKs the screens use, and the one analytics tracker they
 * all send their hits to.
 */
public class AnalyticsApplication extends Application {

	/**
	 * Null until getDefaultTracker is first called.
	 */
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// ActivitySplash starts its session through Branch.getInstance(), which only returns the
		// instance made here.
		Branch.getAutoInstance(this);

		// Taps open the notified post; received pushes are only logged.
		OneSignal.startInit(this)
				.setNotificationOpenedHandler(new NotificationOpenedHandler(this))
				.setNotificationReceivedHandler(new NotificationReceivedHandler())
				.init();

		// The Facebook session made by UiLifecycleHelper in the comment screen needs the app id.
		Settings.setApplicationId(AppConstant.FACEBOOK_ID);

		// Runs before any screen starts, so Picasso's singleton is built with the app's clearable
		// cache.
		ImageFunction.SetImageCache(this);
	}

	/**
	 * The tracker is made on first use and shared by every screen.
	 */
	synchronized public Tracker getDefaultTracker() {
		// The method's lock makes callers on different threads get the same tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(AppConstant.GOOGLE_ANALYTICS_ID);
		}
		return mTracker;
	}
}
