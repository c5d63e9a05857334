/*
 * Fetches a URL in the background and reads one integer, set_reminder, from the first object of
 * the AppConstant.JSON_RESPONSE array, then passes it to onTaskCompleteFive with a result code.
 * onPreExecute always builds the non-cancelable loading dialog but shows it only when
 * m_dialog_status is true; onPostExecute and both onCancelled paths dismiss it and drop the
 * reference. The result is RESULT_FAIL for a null or empty response, RESULT_ERROR when the JSON
 * cannot be read, and RESULT_SUCCESS otherwise.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncGetReminder extends AsyncTask<String, Integer, String>{
	public static String TAG = "Get Reminder";
	private String result = "";
	private String responseServer;
	private Activity m_activity;
	private boolean m_dialog_status;
	private String m_message;
	private Dialog dialog;
	private String m_from;
	/**
	 * Stays 0 unless parsing succeeds, so the callback receives 0 together with RESULT_FAIL or
	 * RESULT_ERROR.
	 */
	private int set_reminder = 0;
	private GetMethod get_method;
	private AsyncTaskCompleteListenerFive<Integer> callback;
	
	public AsyncGetReminder(Activity activity, boolean dialog_status, String from, String message, AsyncTaskCompleteListenerFive<Integer> cb){         
		m_activity = activity;
        m_dialog_status = dialog_status;
        this.callback = cb;
        m_message = message;
        m_from = from;
    }
	   
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		result          = "";
		responseServer  = "";
		get_method      = new GetMethod();
		// The dialog is created even when it will not be shown, so every later path can use the
		// same null and isShowing checks.
		dialog = AppDialog.DialogLoading(m_activity);
    	dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
		if(m_dialog_status){
        	dialog.show();
        }
    }
	
	@Override
    protected String doInBackground(String... url){
		JSONObject json_data = null;
		Log.d(TAG, "doInBackground - " + url[0]);
		try{ 
			responseServer = get_method.getResponseFromServer(url[0]);
			if(responseServer != null && !responseServer.equals("")){
				Log.d(TAG, "" + responseServer);
					// The constructor throws JSONException for text that is not a JSON object,
					// which leads to RESULT_ERROR.
					json_data = new JSONObject(responseServer);
					// Reads the first element of the response array; a missing field gives 0, and
					// a missing array throws a JSONException that the catch below handles.
					set_reminder = json_data.getJSONArray(AppConstant.JSON_RESPONSE).getJSONObject(0).optInt("set_reminder", 0);
					result = AppConstant.RESULT_SUCCESS;
				}else{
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
		Log.d(TAG, "Response - Post: " + result + " : "+set_reminder);
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
		// Reached only when the task completes; a cancelled task ends in onCancelled and never
		// calls back.
		callback.onTaskCompleteFive(TAG, result,set_reminder);		
	}
	
	@Override
    protected void onCancelled(String s) {
		super.onCancelled(s);
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}
	
	@Override    
    protected void onCancelled() {
		super.onCancelled();
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}
}
