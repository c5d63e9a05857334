/*
 * Writes a debug log line each time OneSignal reports a received notification, without reading the
 * notification itself.
 */
package com.velterex.app.kapanlaginew.os;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler 
{
	@Override
	public void notificationReceived(OSNotification notification)   
	{  
         Log.d("OneSignalExample", "Enter Notification Received Handler");
	}
}
