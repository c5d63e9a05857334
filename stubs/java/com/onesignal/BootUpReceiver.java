/*
 * Stand-in for OneSignal's boot receiver (see OneSignal.java). The stand-in keeps no notifications
 * to restore after a reboot, so there is nothing to do here.
 */
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
