/*
 * Downloads a news list for offline reading and hands the parsed groups to a callback.
 * doInBackground fetches the URL, parses it with FileFunction.ConvertJson into groups of
 * NewsDetailObject, stores each group's first item in the "OfflineFront" table unless CheckOffline
 * already finds its id, and flags every item as offline. onPreExecute must run first, because it
 * creates get_method, dbManager, mArr and the dialog that the other methods use. With
 * m_dialog_status true a plain AppDialog loading dialog is shown; otherwise DialogLoading builds a
 * progress-bar dialog whose bar and label onProgressUpdate and onPostExecute move. onPostExecute
 * fills the bar and, one second later, dismisses the dialog and passes result and mArr to the
 * callback; cancelling only dismisses the dialog.
 */
package com.velterex.app.kapanlaginew.v3.async;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;

public class AsyncGetOfflineListNews extends AsyncTask<String, Integer, String>{
	public static String TAG = "Get Offline List News";
	private String result = "";
	private String responseServer;
	private Activity m_activity;
	private boolean m_dialog_status;
	private String m_message;
	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView txtProgressLoading;
	private String m_from;
	private GetMethod get_method;
	/**
	 * Parsed news groups; onPreExecute sets it to an empty list, and doInBackground replaces it
	 * only when the response is non-empty, so the callback never receives null.
	 */
	private ArrayList<ArrayList<NewsDetailObject>> mArr;
	private AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> callback;
	private AADBOffline dbManager;
	private int m_page;
	
	 private SharedPreferences preferences;
	 /**
	  * Number of news items to save, read once in the constructor from the default shared
	  * preferences (AppSetting.SETTING_OFFLINE_DEFF when unset); it sets only the bar's maximum
	  * and the labels, not how many groups are stored.
	  */
	 private int mOffline;
	
	public AsyncGetOfflineListNews(Activity activity, boolean dialog_status, String from, String message, AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> cb){         
		m_activity = activity;
        m_dialog_status = dialog_status;
        this.callback = cb;
        m_message = message;
        m_from = from;
        
        preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		mOffline    = preferences.getInt(AppSetting.SETTING_OFFLINE, AppSetting.SETTING_OFFLINE_DEFF);
    }
	   
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		result          = "";
		responseServer  = "";
		mArr            = new ArrayList<ArrayList<NewsDetailObject>>();
		get_method      = new GetMethod();
		dbManager		= new AADBOffline(m_activity);
		if(m_dialog_status){
			dialog = AppDialog.DialogLoading(m_activity);
        	dialog.setCancelable(false);
        	dialog.setCanceledOnTouchOutside(false);
        	dialog.show();
        }
        else
        {
        	DialogLoading(m_activity);
        	// The maximum is ten steps per item plus twenty for the fetch and the finish: with
        	// mOffline 5 it is 5*10+10*2 = 70, the same value onPostExecute sets at the end.
        	progressBar.setMax(mOffline*10+10*2);
        	progressBar.setProgress(0);
        	txtProgressLoading.setText("Downloading " + mOffline + " news");
        	dialog.setCancelable(false);
        	dialog.setCanceledOnTouchOutside(false);
			dialog.show();
        }
    }
 
	@Override
    protected String doInBackground(String... url){
		Log.d(TAG, "doInBackground - " + url[0]);
		// Moves the bar to 10 before the request; only the first argument of each onProgressUpdate
		// call is read.
		onProgressUpdate(1);
		responseServer = get_method.getResponseFromServer(url[0]);
		if(responseServer != null && !responseServer.equals("")){
		    	mArr = FileFunction.ConvertJson(m_activity, responseServer,null,false);
		    	for(int i=0;i<mArr.size();i++){
		    		// For group i the bar goes to (i+2)*10, e.g. 20 for the first group and 60 for
		    		// the fifth; the second argument i+1 is ignored.
		    		onProgressUpdate(i+2,i+1);	
		    		
		    		// The group's first item stands for the whole group, so each group must hold
		    		// at least one item.
		    		NewsDetailObject o=mArr.get(i).get(0);
		    		Boolean CekNews = false;
		    		CekNews = dbManager.CheckOffline("OfflineFront", o.getId());
		    		if(CekNews){
		    			Log.d(TAG, "News Already in Offline : "+  o.getJudul());
		    		}else{
		    			Log.d(TAG, "Add to Offline : " + o.getJudul());
		    			Boolean bAdd = false;
		    			// Stores the id, the item's JSON as text, and its getJudul and getTanggal
		    			// values; a false return is only logged and does not change result.
		    			bAdd=dbManager.addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(), o.getTanggal(), null);
		    			if(bAdd) {
		    				Log.d(TAG, "Add to Offline Success");
		    			}else{
		    				Log.d(TAG, "Add to Offline Fail");		    				
		    			}

		    		}
					// Every item in the group is flagged offline, whether its row was already
					// there, was newly added or failed to add.
					for(int j=0;j<mArr.get(i).size();j++){
						mArr.get(i).get(j).setOffline(true);
					}
					
		    	}
				// Success needs only a non-empty response: a list with no groups still reports
				// RESULT_SUCCESS, and only a null or empty response gives RESULT_FAIL.
				result = AppConstant.RESULT_SUCCESS;
			}else{
				result = AppConstant.RESULT_FAIL;
			}
		return responseServer;
    }
	
	@Override
    protected void onProgressUpdate(Integer... values){
		Log.d(TAG, "Progress Update" + values[0]);
		// The bar exists only when DialogLoading ran, which happens only when m_dialog_status is
		// false, so both branches check that flag; in either branch the bar moves to ten times the
		// first value.
		if(values[0]<2)
		{
			if(!m_dialog_status)
			{
				progressBar.setProgress(values[0]*10);
			}
		}
		else
		{
			if(!m_dialog_status)
			{
				progressBar.setProgress(values[0]*10);
			}
		}
        super.onProgressUpdate(values);
	}
	
	/**
	 * Builds the progress-bar dialog and stores it in dialog, progressBar and txtProgressLoading,
	 * which onPreExecute then fills in and shows; the bar's width is 90% of the screen, e.g. 972
	 * px on a 1080 px wide screen.
	 */
	public void DialogLoading(Activity context){
		 
		final DisplayMetrics mt = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(mt);
		
		Typeface typeface = AppConstant.getAllFont(context);
		
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        dialog.setContentView(R.layout.dialog_progressbar);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		progressBar.getLayoutParams().width = mt.widthPixels*90/100;
		
		Drawable draw = context.getResources().getDrawable(R.drawable.custom_progressbar_2);
		progressBar.setProgressDrawable(draw);
		
		txtProgressLoading = (TextView)dialog.findViewById(R.id.txtDialogProgressDetail);
		txtProgressLoading.setTypeface(typeface);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		Log.d(TAG, "Response - Post: " + result);
		// Runs for both success and fail, so the label and the full bar show mOffline of mOffline
		// even when nothing was saved.
		if(!m_dialog_status)
		{
			txtProgressLoading.setVisibility(View.VISIBLE);
			txtProgressLoading.setText("Saving " + mOffline + " of " + mOffline);
			progressBar.setProgress((mOffline*10)+10*2);
			
		}
		
		// Waits 1000 ms before dismissing and calling back, which keeps the filled bar on screen
		// for that time; the callback still runs if the dialog is already gone.
		Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() { 
		         public void run() { 
		        	 if(dialog != null && dialog.isShowing()) dialog.dismiss();
		        	 callback.onTaskComplete(TAG, result, mArr);		
		         } 
		    }, 1000); 
		
	}
	
	@Override
    protected void onCancelled(String s) {
		super.onCancelled(s);
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
	}
	
	@Override    
    protected void onCancelled() {
		super.onCancelled();
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
