/*
 * Shows FragmentDetailPhoto in the shared detail layout with the photo page type; the default back
 * handling applies.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityDetailPhoto extends CustomBaseDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_detail);
		currentPageMenu = AppConstant.CLASS_DETAIL_PHOTO;
		setContentElements();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The fragment is placed without a back-stack entry, so back closes the activity.
		transaction.replace(R.id.frame_layout_detail, new FragmentDetailPhoto()).disallowAddToBackStack();
		transaction.commit();
	}
}
