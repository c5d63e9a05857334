/* Stand-in for OneSignal's result of a tapped notification (see OneSignal.java). */
package com.onesignal;

public class OSNotificationOpenResult {
	public OSNotification notification;
	public OSNotificationAction action;
}
