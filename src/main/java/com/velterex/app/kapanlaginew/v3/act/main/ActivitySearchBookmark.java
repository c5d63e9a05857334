/*
 * Hosts the bookmark search screen on the search base activity with its own search layout, tags
 * the page with the search-bookmark constant and loads FragmentSearchBookmark into the frame.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseSearchActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivitySearchBookmark extends CustomBaseSearchActivity {

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_search);
		// isNavViewMenu is left unset here, unlike the menu pages.
		currentPageMenu = AppConstant.CLASS_SEARCH_BOOKMARK;
		setContentElements();
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_layout, new FragmentSearchBookmark()).disallowAddToBackStack();
		ft.commit();
	}
}
