/*
 * Hosts the bookmark screen: it sets up the shared base layout as a navigation-menu page with the
 * bookmark class constant, shows txtLine and loads FragmentOffline into the frame.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityBookmark extends CustomBaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu	= true;
		currentPageMenu = AppConstant.CLASS_BOOKMARK;
		setContentElements();
		txtLine.setVisibility(View.VISIBLE);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// The bookmark page shows FragmentOffline, and the frame holds only it because replace is
		// used without a back-stack entry.
		ft.replace(R.id.frame_layout, new FragmentOffline()).disallowAddToBackStack();
		ft.commit();
	}
}
