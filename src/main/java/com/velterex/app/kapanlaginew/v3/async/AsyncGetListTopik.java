/*
 * Downloads the topic list on a background thread and converts it to TopicObject items with
 * FileFunction.ConvertJsonTopik. onPreExecute resets state and builds a non-cancelable loading
 * dialog, shown only when dialog_status is true. onPostExecute closes it and passes the outcome
 * code and topics to the callback.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import java.util.ArrayList;

public class AsyncGetListTopik extends AsyncTask<String, Integer, String> {

	private Activity m_activity;
	private ArrayList<TopicObject> mArr;
	private GetMethod get_method;
	private String responseServer, result = "";
	private AsyncTaskCompleteListener<ArrayList<TopicObject>> callback;
	private Dialog dialog;
	private boolean m_dialog_status;
	private int m_page;
	private AADBOffline dbManager;
	public static String TAG = "Get List Topik";

	/**
	 * Unlike the other list tasks, this constructor takes no origin or message.
	 */
	public AsyncGetListTopik(Activity activity, boolean dialog_status, AsyncTaskCompleteListener<ArrayList<TopicObject>> cb) {
		m_activity = activity;
		m_dialog_status = dialog_status;
		callback = cb;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		result = "";
		responseServer = "";
		mArr = new ArrayList<TopicObject>();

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

		responseServer = get_method.getResponseFromServer(url[0]);
		// Only the first URL is fetched; any non-empty body counts as success, while a null or
		// empty one gives RESULT_FAIL with an empty list.
		if (responseServer != null && !responseServer.equals("")) {
			mArr = FileFunction.ConvertJsonTopik(m_activity, responseServer, null, false);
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
	 * After cancellation this replaces onPostExecute, so no callback fires; the default forwards
	 * to onCancelled(), and the null check makes that second dismissal harmless.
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
