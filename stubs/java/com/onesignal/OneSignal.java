/*
 * Stand-in for OneSignal 3 (it needs play-services-gcm and -location, which are not served). The
 * init builder keeps the handlers the app registers; receive() and open() deliver a push with its
 * additional data to them, as the service would when one arrives or is tapped.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	public interface NotificationReceivedHandler {
		void notificationReceived(OSNotification notification);
	}

	private static NotificationOpenedHandler sOpenedHandler;
	private static NotificationReceivedHandler sReceivedHandler;

	/**
	 * The context is ignored, and init() only stores the handlers; OneSignal's init also registers
	 * the device with its service.
	 */
	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {
		private NotificationOpenedHandler mOpened;
		private NotificationReceivedHandler mReceived;

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			mOpened = handler;
			return this;
		}

		public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
			mReceived = handler;
			return this;
		}

		public void init() {
			sOpenedHandler = mOpened;
			sReceivedHandler = mReceived;
		}
	}

	/** A push with this additional data arrives. */
	public static OSNotification receive(JSONObject additionalData) {
		OSNotification notification = new OSNotification();
		notification.payload = new OSNotificationPayload();
		notification.payload.additionalData = additionalData;
		if (sReceivedHandler != null) {
			sReceivedHandler.notificationReceived(notification);
		}
		return notification;
	}

	/** A push with this additional data arrives and the user taps it. */
	public static void open(JSONObject additionalData) {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = receive(additionalData);
		result.action = new OSNotificationAction();
		result.action.type = OSNotificationAction.ActionType.Opened;
		if (sOpenedHandler != null) {
			sOpenedHandler.notificationOpened(result);
		}
	}
}
