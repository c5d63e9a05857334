/*
 * Hosts the all-news screen: it builds the shared base layout as a navigation-menu page tagged
 * with the all-news class constant, then shows FragmentAllNews.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityAllNews extends CustomBaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu	= true;
		currentPageMenu = AppConstant.CLASS_ALL_NEWS;
		setContentElements();
		txtLine.setVisibility(View.VISIBLE);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// Replace keeps one fragment in the frame, and with no back-stack entry Back leaves the
		// activity instead of emptying the frame.
		ft.replace(R.id.frame_layout, new FragmentAllNews()).disallowAddToBackStack();
		ft.commit();
	}
}
