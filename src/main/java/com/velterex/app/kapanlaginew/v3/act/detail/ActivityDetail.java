/*
 * Shows FragmentDetail in the shared detail layout and sends the system back key to that
 * fragment's back button instead of the default handling.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityDetail extends CustomBaseDetailActivity {
	
	public FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_detail );		
		// Assigned before the inherited setContentElements() runs, so that call sees this screen's
		// page type.
		currentPageMenu = AppConstant.CLASS_DETAIL;
		setContentElements();
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace swaps out whatever is in the detail frame, and disallowAddToBackStack makes any
		// later addToBackStack on this transaction throw.
		transaction.replace(R.id.frame_layout_detail, new FragmentDetail()).disallowAddToBackStack();
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity closes only if the fragment's back-button listener
		// closes it; the static button must already be set by a created fragment view.
		FragmentDetail.btnBackDetail.performClick();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("Rani-Log","cek rani onRestart");
	}

}
