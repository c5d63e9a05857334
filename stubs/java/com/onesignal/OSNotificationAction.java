/* Stand-in for OneSignal's action on a notification (see OneSignal.java). */
package com.onesignal;

public class OSNotificationAction {
	public enum ActionType { Opened, ActionTaken }

	public ActionType type;
}
