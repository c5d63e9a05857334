/*
 * Hosts the digest screen: it sets up the base layout as a navigation-menu page with the digest
 * constant and puts FragmentDigest into the frame, leaving txtLine as the layout sets it.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityDigest extends CustomBaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu	= true;
		currentPageMenu = AppConstant.CLASS_DIGEST;
		setContentElements();
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// No back-stack entry, so Back exits the activity.
		ft.replace(R.id.frame_layout, new FragmentDigest()).disallowAddToBackStack();
		ft.commit();
	}
}
