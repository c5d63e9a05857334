/*
 * Fetches a news list, parses it with FileFunction.ConvertJson into groups of NewsDetailObject,
 * and sets each item's offline flag by checking whether its group's first id is already in the
 * "OfflineFront" table; no rows are added. onPreExecute creates get_method, dbManager, an empty
 * mArr and a non-cancelable loading dialog, without calling show on it. onPostExecute dismisses
 * the dialog if it is showing and hands the result code and mArr to the callback; cancelling only
 * dismisses.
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

public class AsyncGetSingleBreakingNews extends AsyncTask<String, Integer, String>{
	public static String TAG = "Get SB News";
	private String result = "";
	private String responseServer;
	private Activity m_activity;
	private boolean m_dialog_status;
	private String m_message;
	private Dialog dialog;
	private GetMethod get_method;
	private ArrayList<ArrayList<NewsDetailObject>> mArr;
	private AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> callback;
	private AADBOffline dbManager;

	public AsyncGetSingleBreakingNews(Activity activity, boolean dialog_status,String message, AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> cb){
			m_activity = activity;
			m_dialog_status = dialog_status;
			this.callback = cb;
			m_message = message;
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
			
    }
	
	@Override
    protected String doInBackground(String... url){
		Log.d(TAG, "doInBackground - " + url[0]);
		responseServer = get_method.getResponseFromServer(url[0]);
		if(responseServer != null && !responseServer.equals("")){ 				
				// Any exception from parsing or lookups, such as a group with no first item, sets
				// RESULT_ERROR. If ConvertJson threw, mArr is still the empty list from
				// onPreExecute; otherwise it holds the parsed groups, with flags set up to the
				// failing group.
				try{
					Log.d(TAG, "doInBackground - " + responseServer);
					
				    mArr = FileFunction.ConvertJson(m_activity, responseServer,null,false);
				    for(int i=0;i<mArr.size();i++){
				    	// One lookup per group: all items share the first item's flag, e.g. if the
				    	// first id of a group of three is stored, all three items are marked
				    	// offline.
				    	boolean offline = dbManager.CheckOffline("OfflineFront", mArr.get(i).get(0).getId());
				    	 for(int j=0;j<mArr.get(i).size();j++){
				    		 mArr.get(i).get(j).setOffline(offline);
				    	 }
				    }
					
					result = AppConstant.RESULT_SUCCESS;
				}catch (Exception e){
					Log.d(TAG, "Error : " + e.toString());
					result = AppConstant.RESULT_ERROR;
				}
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
		// With RESULT_FAIL the callback receives the empty list created in onPreExecute.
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
