/*
 * Downloads the digest news feed on a background thread and turns it into groups of
 * NewsDetailObject with FileFunction.ConvertJsonDigest. onPreExecute resets state and builds a
 * non-cancelable loading dialog, shown only when dialog_status is true. doInBackground fetches and
 * converts, and onPostExecute closes the dialog and hands the outcome code and groups to the
 * callback.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import java.util.ArrayList;

public class AsyncGetListDigest extends AsyncTask<String, Integer, String> {

	private Activity m_activity;
	private ArrayList<ArrayList<NewsDetailObject>> mArr;
	private GetMethod get_method;
	private String responseServer, result = "";
	private AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> callback;
	private Dialog dialog;
	private boolean m_dialog_status;
	private String m_message, m_from;
	private int m_page;
	private AADBOffline dbManager;
	public static String TAG = "Get List Digest News";

	public AsyncGetListDigest(Activity activity, boolean dialog_status, String from, String message,
			AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> cb) {
		m_activity = activity;
		m_dialog_status = dialog_status;
		callback = cb;
		m_message = message;
		m_from = from;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		result = "";
		responseServer = "";
		mArr = new ArrayList<ArrayList<NewsDetailObject>>();

		get_method = new GetMethod();
		dbManager = new AADBOffline(m_activity);
		dialog = AppDialog.DialogLoading(m_activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		if (m_dialog_status) {
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(String... url) {
		Log.d(TAG, "doInBackground - " + url[0]);

		// Only the first URL is fetched; a null or empty body gives RESULT_FAIL and leaves the
		// empty list from onPreExecute for the callback.
		responseServer = get_method.getResponseFromServer(url[0]);
		if (responseServer != null && !responseServer.equals("")) {
			mArr = FileFunction.ConvertJsonDigest(m_activity, responseServer, null, false);
			// Any non-empty body counts as success, whatever the conversion returns.
			result = AppConstant.RESULT_SUCCESS;
		} else {
			result = AppConstant.RESULT_FAIL;
		}
		return responseServer;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: " + result);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		callback.onTaskComplete(TAG, result, mArr);
	}

	/**
	 * Runs instead of onPostExecute after cancellation, so the callback is not called; the default
	 * forwards to onCancelled(), and the null check makes the repeated dismissal harmless.
	 */
	protected void onCancelled(String data) {
		super.onCancelled(data);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
