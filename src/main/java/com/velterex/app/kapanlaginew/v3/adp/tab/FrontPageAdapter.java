/*
 * Supplies the front page's pager with three tab fragments: home, trending and photo. Each call to
 * getItem builds a new fragment for the requested position.
 */
package com.velterex.app.kapanlaginew.v3.adp.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentHome;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentTrending;

public class FrontPageAdapter  extends FragmentStatePagerAdapter {

	public FrontPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		CustomBaseFragment fragment = null;
		// Positions outside 0 to 2 match no case and return null, so getCount must stay at 3 while
		// there are three cases.
		switch (position){
			case 0:
				fragment = new FragmentHome();
				break;
			case 1:
				fragment = new FragmentTrending();
				break;
			case 2:
				fragment = new FragmentPhoto();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
