/*
 * Downloads a tag list on a background thread and collects the strings of the "response" array of
 * the returned JSON object. onPreExecute resets state and builds a non-cancelable loading dialog,
 * shown only when dialog_status is true. onPostExecute closes the dialog and passes
 * RESULT_SUCCESS, RESULT_FAIL or RESULT_ERROR with the list to the callback.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncGetListTags extends AsyncTask<String, Integer, String> {

	private Activity m_activity;
	private ArrayList<String> mArr;
	private GetMethod get_method;
	private String responseServer, result = "";
	private AsyncTaskCompleteListener<ArrayList<String>> callback;
	private Dialog dialog;
	private boolean m_dialog_status;
	private String m_message, m_from;
	private int m_page;
	public static String TAG = "Get List Tags";

	public AsyncGetListTags(Activity activity, boolean dialog_status, String from, String message,
			AsyncTaskCompleteListener<ArrayList<String>> cb) {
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
		mArr = new ArrayList<String>();

		get_method = new GetMethod();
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

		try {
			responseServer = get_method.getResponseFromServer(url[0]);
			// A null or empty body gives RESULT_FAIL and an empty list.
			if (responseServer != null && !responseServer.equals("")) {
				// A body that is not a JSON object, or one without a "response" array, throws and
				// gives RESULT_ERROR; strings added before an exception stay in the list the
				// callback receives.
				JSONArray jArray_response = new JSONObject(responseServer).getJSONArray("response");
				for (int i = 0; i < jArray_response.length(); i++) {
					mArr.add(jArray_response.getString(i));
				}
				result = AppConstant.RESULT_SUCCESS;
			} else {
				result = AppConstant.RESULT_FAIL;
			}
		} catch (JSONException e) {
			result = AppConstant.RESULT_ERROR;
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
	 * to onCancelled(), whose repeated dismissal the null check makes harmless.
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
