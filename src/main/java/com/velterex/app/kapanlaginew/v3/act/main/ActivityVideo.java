/*
 * Hosts the video screen as a navigation-menu page, shows txtLine and loads FragmentVideo from the
 * tab package into the frame.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityVideo extends CustomBaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu	= true;
		// This page is tagged with the FRAG_VIDEO fragment constant, not a CLASS_ constant as the
		// other menu pages are.
		currentPageMenu = AppConstant.FRAG_VIDEO;
		setContentElements();
		txtLine.setVisibility(View.VISIBLE);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// No back-stack entry, so Back leaves the activity.
		ft.replace(R.id.frame_layout, new FragmentVideo()).disallowAddToBackStack();
		ft.commit();
	}
}
