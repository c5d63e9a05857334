/*
 * Hosts the front page screen. It sets the drawer flags and currentPageMenu before
 * setContentElements builds the toolbar and drawer, so those values are in place when that call
 * reads them. It then copies the launch extras into a new argument bundle and puts a
 * FragmentFrontPage into R.id.frame_layout.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

public class ActivityFrontPage extends CustomBaseActivity {

	private int ClickPos;
	private String RunningFrom = "", PostID = "", DateNotify = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_front_page);
		/*
		 * Setting untuk drawer yang dibutuhkan 1. Navigation Menu 2. Navigation
		 * Explore 3. Current menu page
		 */
		isNavViewMenu = true;
		isNavViewExplore = true;
		currentPageMenu = AppConstant.CLASS_FRONT_PAGE;
		// setContentElements dari CustomBaseActivity mengatur toolbar, drawer (if any).
		setContentElements();
		// Untuk running terpisah - Polling, Notify, dsb
		Bundle args = getIntent().getExtras();
		if (args != null) {
			RunningFrom = args.getString(AppSetting._RUN_FROM);
			PostID = args.getString(AppSetting._POST_ID);
			DateNotify = args.getString(AppSetting._DATE);
			// Only a launch marked SERVICE carries a click position to parse. For any other launch
			// ClickPos keeps its default 0, and the fragment receives "0".
			if (RunningFrom != null && RunningFrom.equals("SERVICE")) {
				ClickPos = Integer.parseInt(args
						.getString(AppSetting._CLICK_POSITION));
			}
		}

		// The fragment always gets all four keys, whether or not the activity had extras. With no
		// extras the three text fields stay empty strings.
		Bundle bundle = new Bundle();
		bundle.putString(AppSetting._RUN_FROM, RunningFrom);
		bundle.putString(AppSetting._DATE, String.valueOf(DateNotify));
		bundle.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		bundle.putString(AppSetting._POST_ID, String.valueOf(PostID));
		
		Fragment fragObj = new FragmentFrontPage();
		fragObj.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.frame_layout, fragObj);
		// Because the transaction has no back stack entry, Back leaves the activity instead of
		// removing the fragment.
		fragmentTransaction.disallowAddToBackStack();
		fragmentTransaction.commit();
	}
}
