package com.velterex.app.kapanlaginew.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * GCM push registration for the splash screen. The registration id is kept in the default
 * preferences, so registration runs once per install.
 */
public class GCMFunction {

	private static String TAG = "GCM Function";

	/** The project number of the app's GCM sender. */
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String PROPERTY_REG_ID = "registration_id";

	/**
	 * Request code under which the Play services dialog's result comes back to the activity.
	 */
	private static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Offers Google's dialog to install or update Play services when they are missing or too old and
	 * the user can fix that; returns whether they are usable.
	 */
	public static boolean checkPlayServices(Activity activity) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		// Any result other than SUCCESS returns false, also after the dialog is shown; whether the
		// user fixes it is not awaited.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Registers with GCM on a background thread when no registration id is stored yet, then stores
	 * the id it gets.
	 */
	public static void GCMNotificationProcess(Activity activity) {
		final Context context = activity.getApplicationContext();
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Only an empty value starts registration. A stored id is kept as it is and is never
		// registered again.
		if (!preferences.getString(PROPERTY_REG_ID, "").equals("")) {
			return;
		}

		// register blocks on the network, so it cannot run on the main thread; the thread pool
		// keeps it from waiting behind other AsyncTasks.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					String regid = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
					Log.d(TAG, "Registered : " + regid);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(PROPERTY_REG_ID, regid);
					// commit writes synchronously, which is fine on this background thread.
					editor.commit();
				} catch (IOException e) {
					// Not stored, so the next start of the splash tries again.
					Log.e(TAG, "Register failed : " + e.getMessage());
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
