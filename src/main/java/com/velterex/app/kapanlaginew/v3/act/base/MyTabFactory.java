package com.velterex.app.kapanlaginew.v3.act.base;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content for the front page's TabHost: an empty view of no size, because the ViewPager under
 * the tabs shows the pages.
 */
public class MyTabFactory implements TabHost.TabContentFactory {

	private final Context context;

	public MyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Zero minimum size, so the tab content takes no room above the ViewPager.
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
