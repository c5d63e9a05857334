/*
 * Hosts the category screen: the base layout is set up as a navigation-menu page with the category
 * constant, txtLine is shown and FragmentCategory fills the frame.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityCategory extends CustomBaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu	= true;
		currentPageMenu = AppConstant.CLASS_CATEGORY;
		setContentElements();
		txtLine.setVisibility(View.VISIBLE);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// With no back-stack entry, Back closes the activity rather than removing this fragment.
		ft.replace(R.id.frame_layout, new FragmentCategory()).disallowAddToBackStack();
		ft.commit();
	}
}
