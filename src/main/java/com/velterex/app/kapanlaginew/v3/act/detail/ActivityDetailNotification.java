/*
 * Opens a post detail from a notification launch. The run source, post id and date are copied from
 * the intent extras into arguments for FragmentDetailNotification, and back restarts the front
 * page as a new task.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailActivity;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

public class ActivityDetailNotification extends CustomBaseDetailActivity {

	private String RunningFrom = "";
	private String PostID = "";
	private String DateNotify = "";
	/**
	 * This field is never assigned, so the click position argument is always "0".
	 */
	private int ClickPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_detail );
		currentPageMenu = AppConstant.CLASS_DETAIL_NOTIFICATION;
		setContentElements();
		
		Bundle bundle = getIntent().getExtras();
        // With no extras, all three fields stay "". If extras exist but lack a key, getString
        // returns null for that field.
        if(bundle != null){
        	RunningFrom = bundle.getString(AppSetting._RUN_FROM);
        	PostID = bundle.getString(AppSetting._POST_ID);
        	DateNotify = bundle.getString(AppSetting._DATE);
        	Log.d("Rani-Log","cek RunningFrom : "+RunningFrom +" - PostID : "+ PostID+" - Date : "+ DateNotify);
        }
        
        Bundle args = new Bundle();
		args.putString(AppSetting._RUN_FROM, RunningFrom);
		// For a null field, String.valueOf gives the text "null", while RunningFrom above is put
		// as is and may be null.
		args.putString(AppSetting._DATE, String.valueOf(DateNotify));
		args.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		args.putString(AppSetting._POST_ID, String.valueOf(PostID));
		
		Fragment fragment = new FragmentDetailNotification();
		fragment.setArguments(args);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_layout_detail, fragment).disallowAddToBackStack();
		transaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		// These flags clear the current task and start the front page as its new root; finish()
		// then closes this activity.
		startActivity(new Intent(this,ActivityFrontPage.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
		finish();
	}
	
}
