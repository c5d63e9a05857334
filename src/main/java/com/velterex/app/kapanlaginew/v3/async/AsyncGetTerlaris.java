/*
 * Fetches a list (logged under the tag "Get List Terlaris"), parses it with
 * FileFunction.ConvertJson into groups of NewsDetailObject, and gives every item in a group the
 * offline flag found for the group's first id in the "OfflineFront" table. onPreExecute must run
 * first to create get_method, dbManager, the empty mArr and the non-cancelable loading dialog,
 * which is shown only when m_dialog_status is true. onPostExecute dismisses the dialog and passes
 * the result code and mArr to the callback. The onCancelled overrides only dismiss the dialog, so
 * a cancelled task never calls back.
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

public class AsyncGetTerlaris extends AsyncTask<String, Integer, String> {
	public static String TAG = "Get List Terlaris";
	private String result = "";
	private String responseServer;
	private Activity m_activity;
	private boolean m_dialog_status;
	private String m_message;
	private Dialog dialog;
	private String m_from;
	private GetMethod get_method;
	private ArrayList<ArrayList<NewsDetailObject>> mArr;
	private AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> callback;
	private AADBOffline dbManager;
	private int m_page;
	
	public AsyncGetTerlaris(Activity activity, boolean dialog_status, String from, String message, AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> cb){         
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
		mArr            = new ArrayList<ArrayList<NewsDetailObject>>();
		
		get_method      = new GetMethod();
		dbManager		= new AADBOffline(m_activity);
		
		dialog = AppDialog.DialogLoading(m_activity);
    	dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);
		
		if(m_dialog_status){
        	dialog.show();
        }
    }
	
	@Override
    protected String doInBackground(String... url){
		Log.d(TAG, "doInBackground - " + url[0]);
		responseServer = get_method.getResponseFromServer(url[0]);
				if(responseServer != null && !responseServer.equals("")){ 
					// Logs the whole response text under "Tester-Check" before parsing.
					Log.d("Tester-Check", " Cek Response : "+responseServer);
			    	mArr = FileFunction.ConvertJson(m_activity, responseServer,null,false);
			    	for(int i=0;i<mArr.size();i++){
			    		// An empty inner list has no first item to look up, so it is left as it is.
			    		boolean offline = mArr.get(i).size() > 0 && dbManager.CheckOffline("OfflineFront", mArr.get(i).get(0).getId());
						for(int j=0;j<mArr.get(i).size();j++){
							// Every item takes the group's flag, so any flag ConvertJson set on
							// later items of the group is overwritten.
							mArr.get(i).get(j).setOffline(offline);
						}
			    	}
					// Only a null or empty response gives RESULT_FAIL; an empty parsed list still
					// counts as success.
					result = AppConstant.RESULT_SUCCESS;
				}else{
					result = AppConstant.RESULT_FAIL;
				}
		return responseServer;
    }
	
	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: " + result);
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
		// On RESULT_FAIL the callback receives the empty mArr created in onPreExecute.
		callback.onTaskComplete(TAG, result, mArr);		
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
