/*
 * Saves or removes one news item in the "OfflineFront" offline table on a background thread,
 * choosing by the item's current offline flag. Success or failure is reported as a result string,
 * together with the original position and item, to the callback on the UI thread. The task does
 * not change the item's offline flag itself, so the callback must update it from the result.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;

public class AsyncAddOffline extends AsyncTask <String, Integer, String>
{
	public static String TAG = "Add Remove Offline";
	
	//variable
    private Activity mActivity;
    private AADBOffline dbManager;
	private Dialog dialog;
	private NewsDetailObject news;
	
	private String mMessage;
	private String result = "";
	private boolean mShowDialog;
	private int mPosition;
	
	private AsyncTaskCompleteListenerThree<NewsDetailObject> callback;
	
	public AsyncAddOffline(Activity activity, boolean show, String msg, int position, NewsDetailObject news, AsyncTaskCompleteListenerThree<NewsDetailObject> cb) 
	{
		this.mShowDialog = show;
		this.callback = cb;
		
		this.mActivity = activity;
		this.mMessage = msg;
		this.mPosition = position;
		Log.d("Susi-Merdeka", "posisi 1 : "+mPosition);
		this.news = news;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		result = "";
		// Created before `doInBackground` runs, which depends on it being set.
		dbManager = new AADBOffline(this.mActivity);
		dialog = AppDialog.DialogLoading(mActivity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... url) 
	{
		// The branch is chosen when the task runs, so a flag changed between construction and
		// execution decides the action.
		if(!news.getOffline()){
			// Add Offline
    		boolean add = dbManager.addOffline("OfflineFront", news.getId(), news.getJson().toString(), news.getJudul(), news.getTanggal(), null);
    		if(add){
    			Log.d("Vany-Merdeka", "Adapter - Add Offline Success");
    			result = AppConstant.RESULT_SUCCESS;
    		} else {
    			Log.d("Vany-Merdeka", "Adapter - Add Offline Fail");
    			result = AppConstant.RESULT_FAIL;
    		}
		} else {
			// Remove Offline
			boolean remove = dbManager.deleteOfflineById("OfflineFront", news.getId());
			if(remove){
				Log.d("Vany-Merdeka", "Adapter - Delete Offline Success");
				result = AppConstant.RESULT_SUCCESS;
	    	} else {
	    		Log.d("Vany-Merdeka", "Adapter - Delete Offline Fail");
	    		result = AppConstant.RESULT_FAIL;
	    	}
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String data) 
	{
		super.onPostExecute(data);
		// The dialog is dismissed only if it is currently showing; the field is then cleared
		// either way.
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
		Log.d("Susi-Merdeka", "posisi 2 : "+mPosition);
		// The callback runs only on normal completion. It receives the field `result`, which
		// equals the returned `data`.
		callback.onTaskCompleteThree(TAG, result, mPosition, news);
	}

	@Override
	protected void onCancelled(String s) 
	{
		super.onCancelled(s);
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}
	
	@Override
	protected void onCancelled() {
		// Cancelling only closes the dialog; no callback is sent, so the caller gets no result.
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}
}
