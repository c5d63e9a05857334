/*
 * Opens a connection with fixed timeouts, rejects any status outside 200–299, then reads the whole
 * body into memory and decodes it as UTF-8. The connection is disconnected in the finally block on
 * every path, including the early null return.
 */
package com.velterex.app.kapanlaginew.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the app's JSON endpoints. Any failure, including a non-2xx status, gives
 * null, which callers treat like an empty body (RESULT_FAIL).
 */
public class GetMethod {

	private static String TAG = "Get Method";
	/**
	 * Both timeouts are in milliseconds: 15 s to connect and 30 s per read. A stalled server ends
	 * in an exception, so the caller gets null.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	public String getResponseFromServer(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");

			// The request is sent here. A 404 or 500 returns null before any body is read.
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				Log.d(TAG, "Status " + code + " - " + url);
				return null;
			}

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.d(TAG, "Error : " + e.toString());
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
