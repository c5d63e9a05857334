/*
 * Shows FragmentDetailBookmark in the shared detail layout with the bookmark page type, and routes
 * the back key to that fragment's back button.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityDetailBookmark extends CustomBaseDetailActivity {
	
	public FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_detail);
		currentPageMenu = AppConstant.CLASS_DETAIL_BOOKMARK;
		setContentElements();
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The fragment is placed without a back-stack entry, so back never pops this transaction.
		transaction.replace(R.id.frame_layout_detail, new FragmentDetailBookmark()).disallowAddToBackStack();
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// Back is delegated to the fragment's static button, which must already be set by its
		// view; without calling super, closing depends on that listener.
		FragmentDetailBookmark.btnBackDetail.performClick();
	}
}
