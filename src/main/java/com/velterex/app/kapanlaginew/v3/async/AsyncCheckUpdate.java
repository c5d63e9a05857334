/*
 * Fetches update metadata from the URL given as the first argument. It copies the JSON "data"
 * object into an `UpdateObject` and stores it with `AppFunction.SetUpdate`. On the UI thread,
 * `onPostExecute` reads the stored update back and asks `AppFunction.CheckVersion` whether to
 * prompt. Because that decision comes from the stored copy, a failed fetch still yields an answer
 * from whatever was saved earlier.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.UpdateObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncCheckUpdate extends AsyncTask <String, Integer, Boolean>
{
	public static String TAG = "Check Update";
	
	//variable
    private Activity m_activity;
	private Dialog dialog;
	
	//Network
	private GetMethod get_method;
	
	//Data
	private String m_message;
	private boolean m_dialog_status;
	private UpdateObject mUpdate;
	private String result = "";
	private Boolean responseServer;
	
	private AsyncTaskCompleteListenerFour<Boolean> callback;
	
	public AsyncCheckUpdate(Activity activity, boolean dialog_status, String message, AsyncTaskCompleteListenerFour<Boolean> cb) 
	{
		this.m_activity = activity;
		this.m_dialog_status = dialog_status;
		this.callback = cb;
		this.m_message = message;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		this.result = "";
		this.responseServer = false;
		this.mUpdate = new UpdateObject();
		
		this.get_method = new GetMethod();
		
		dialog = AppDialog.DialogLoading(m_activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The loading dialog is shown only when `dialog_status` is true.
		if(m_dialog_status) dialog.show();
	}

	@Override
	protected Boolean doInBackground(String... url) 
	{
		Log.d(TAG, "doInBackground - "+url[0]);
		
		try {
			// `execute` must receive at least one argument, or reading `url[0]` throws.
			String response = get_method.getResponseFromServer(url[0]);
			// A null or empty response is reported as `RESULT_FAIL`, and nothing is stored.
			if(response != null && !response.equals("")){
				Log.d(TAG, "Update - Response : "+response);
				JSONObject json = new JSONObject(response);
				
				// Throws `JSONException` when "data" is missing or not an object, which leads to
				// `RESULT_ERROR` with nothing stored.
				JSONObject json_data = json.getJSONObject("data");
				if(json_data instanceof JSONObject){
					// Absent keys become "" from `optString` and 0 from `optInt`, so a partial
					// payload still gets stored.
					mUpdate.m_logo				= json_data.optString("logo");
					mUpdate.m_description		= json_data.optString("description");
					mUpdate.m_title				= json_data.optString("title");
					mUpdate.m_button_yes		= json_data.optString("button-yes");
					mUpdate.m_button_yes_click	= json_data.optString("button-yes-url");
					mUpdate.m_button_no			= json_data.optString("button-no");
					mUpdate.m_background		= json_data.optString("optional-background");
					mUpdate.m_version			= json_data.optInt("version");
					mUpdate.m_version_name		= json_data.optString("version-name");
					mUpdate.m_interval			= json_data.optInt("interval");
					
					AppFunction.SetUpdate(m_activity, mUpdate);
				}
				result = AppConstant.RESULT_SUCCESS;
            } else {
            	// NO RESPONSE
            	result = AppConstant.RESULT_FAIL;
            }
		} catch (JSONException je) {
			result = AppConstant.RESULT_ERROR;
		}
		
		// Holds the false set in `onPreExecute`, since nothing here changes it; `onPostExecute`
		// ignores this value.
		return responseServer;
	}

	@Override
	protected void onPostExecute(Boolean data) 
	{
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: "+result);
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		
		mUpdate = AppFunction.GetUpdate(m_activity);
		// The version decision is made on the UI thread from the stored update, not from the
		// background result.
		responseServer = AppFunction.CheckVersion(m_activity, mUpdate);
		Log.d(TAG, "Response - Post: Response "+responseServer);
		callback.onTaskCompleteFour(TAG, result, responseServer);
	}

	@Override
	protected void onCancelled(Boolean s) 
	{
		super.onCancelled(s);
		// Cancellation only closes the dialog and never reaches the callback.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
