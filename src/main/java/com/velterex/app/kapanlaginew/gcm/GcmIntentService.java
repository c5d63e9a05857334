package com.velterex.app.kapanlaginew.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailNotification;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles one GCM intent per call on the IntentService worker thread and posts a single
 * notification for it.
 */
public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	public static final String TAG = "STATUS";

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// An empty bundle skips every branch, so no notification is posted, but the wake lock
		// below is still released.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type; any message types not
			 * handled here are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString(), "", "");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString(), "", "");
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 5; i++) {
					Log.i(TAG, "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());
					try {
						// Five 5-second sleeps delay each regular message by about 25 seconds
						// before the notification is posted; an interrupt only shortens that one
						// step.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
				}
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.
				sendNotification("Breaking News : "+ intent.getStringExtra("message"), intent.getStringExtra("news_id"), intent.getStringExtra("date"));
				Log.i(TAG, "Received: " + extras.toString());
				Log.i(TAG, "Message: " + intent.getStringExtra("message"));
				Log.i(TAG, "PostId: " + intent.getStringExtra("news_id"));

			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg, String postId, String date) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("Tono-Jaya", "cek sendNotification"+ msg + "-posid : "+postId+"-date : "+date);
		
		// The action is set to the current time so each PendingIntent differs from the last one,
		// and FLAG_UPDATE_CURRENT then carries this message's post id and date rather than older
		// extras.
		PendingIntent contentIntent = PendingIntent.getActivity(
				this,
				0,
				new Intent(this, ActivityDetailNotification.class)
						.addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK)
						.setAction(Long.toString(System.currentTimeMillis()))
						.putExtra(AppSetting._RUN_FROM, "NOTIFICATION")
						.putExtra(AppSetting._POST_ID, postId)
						.putExtra(AppSetting._DATE, date)
						,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("KapanLagi.com")
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);
		mBuilder.setContentIntent(contentIntent);
		// The fixed NOTIFICATION_ID makes each new notification replace the previous one, so only
		// the latest message is shown.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
