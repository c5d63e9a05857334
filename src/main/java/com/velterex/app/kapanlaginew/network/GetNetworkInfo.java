package com.velterex.app.kapanlaginew.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Connection checks made before a request or on a connectivity broadcast.
 */
public class GetNetworkInfo {

	/**
	 * True when the active network is connected.
	 */
	public static boolean NetworkInfo(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * True when wifi is switched on and its network is connected.
	 */
	public static boolean DisplayWifiState(Activity activity) {
		WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is null when the device has no network of this type.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wifi must be switched on and its network connected; wifi that is on but has not joined a
		// network gives false.
		return wm != null && wm.isWifiEnabled() && info != null && info.isConnected();
	}

	/**
	 * True when the mobile data network is connected.
	 */
	public static boolean DisplayMobileNetworkState(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The result is null on devices without mobile data, which gives false.
		return info != null && info.isConnected();
	}
}
