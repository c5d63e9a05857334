/*
 * Builds the front page as three tabs (Home, Trending, Photo) on a TabHost paired with a ViewPager
 * fed by FrontPageAdapter. onActivityCreated finds both widgets through the activity, adds the
 * tabs and calls SetContent, which picks the start tab from the default shared preferences.
 * onStart then wires each widget's change callback to move the other. The pager, tab host, start
 * tab, launch source and post ID are static, so every instance and other classes share them;
 * onCreate overwrites the launch source and post ID from the fragment arguments.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.MyTabFactory;
import com.velterex.app.kapanlaginew.v3.adp.tab.FrontPageAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

@SuppressWarnings("deprecation")
public class FragmentFrontPage extends Fragment implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	private SharedPreferences preferences;
	/**
	 * Holds the tab index last read from preferences in SetContent, and is 0 until then.
	 */
	public static int start_tab = 0;

	protected Activity mActivity;
	protected Context mContext;
	protected boolean inStart = false;
	
	protected static String RunningFrom = "";
	protected static String PostID = "";

	private FrontPageAdapter adapter;
	public static ViewPager mViewPager;
	public static TabHost mTabHost;
	
	public FragmentFrontPage() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		mActivity = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			// Only the launch source and post ID are kept; this class does not read the date or
			// click position keys. With no arguments, the previous static values remain.
			RunningFrom = args.getString(AppSetting._RUN_FROM);
			PostID = args.getString(AppSetting._POST_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_front_page, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/**
		 * Initialize Variable -> TabHost + ViewPager
		 */
		mViewPager = (ViewPager) mActivity.findViewById(R.id.viewpager);
		mTabHost = (TabHost) mActivity.findViewById(android.R.id.tabhost);

		// setup() has to run before any tab is added, because this TabHost was found by ID rather
		// than created by a TabActivity.
		mTabHost.setup();

		mTabHost.getTabWidget().setDividerDrawable(null);
		
		// Tabs get their indices in the order they are added, 0 to 2. onTabChanged hands that
		// index to the pager as the page number, so the tab at index i shows page i.
		AddTab(mActivity, mTabHost,
				mTabHost.newTabSpec("Home"), 0,
				"Home");
		AddTab(mActivity, mTabHost,
				mTabHost.newTabSpec("Trending"), 1,
				"Trending");
		AddTab(mActivity, mTabHost,
				mTabHost.newTabSpec("Photo"), 2,
				"Photo");
		/**
		 * Finish Initialize Variable -> TabHost + ViewPager
		 */

		SetContent();
	}

	/**
	 * Each tab gets a MyTabFactory for its content and an indicator view that
	 * AppFunction.createTabView builds from the tab's index and label.
	 */
	private static void AddTab(Activity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, int idx, String tabName) {
		tabSpec.setContent(new MyTabFactory(activity));
		tabSpec.setIndicator(AppFunction.createTabView(idx, activity, tabName));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Needs onActivityCreated to have found both widgets and added the tabs first. For example, a
	 * stored value of 2 opens on Photo in both the tab bar and the pager; with no stored value,
	 * _DEFF_START_TAB is used.
	 */
	public void SetContent() {
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		start_tab = preferences.getInt(AppSetting._START_TAB,
				AppSetting._DEFF_START_TAB);
		// The child fragment manager owns the pages, so they follow this fragment's lifecycle.
		adapter = new FrontPageAdapter(getChildFragmentManager());
		mViewPager.setAdapter(adapter);

		/**
		 * Start with the tab saved in preferences
		 */
		mTabHost.setCurrentTab(start_tab);
		mViewPager.setCurrentItem(start_tab);
	}

	@Override
	public void onStart() {
		super.onStart();
		inStart = true;

		/** Keep tabs and pages in sync **/
		mTabHost.setOnTabChangedListener(FragmentFrontPage.this);
		// Listeners are attached after SetContent, so setting the start tab there does not trigger
		// the sync callbacks; each callback only mirrors the other side. The page listener an
		// earlier start added is removed first, so only one is attached.
		mViewPager.removeOnPageChangeListener(FragmentFrontPage.this);
		mViewPager.addOnPageChangeListener(FragmentFrontPage.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		inStart = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selects the tab that matches the pager's current item, read from the pager rather than
		// taken from the position argument. If the tab changes, onTabChanged then asks the pager
		// for the page it already shows.
		int pos = mViewPager.getCurrentItem();
		mTabHost.setCurrentTab(pos);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabChanged(String tabId) {
		// Mirrors onPageSelected: the index of a tapped tab becomes the pager's current item.
		int pos = mTabHost.getCurrentTab();
		mViewPager.setCurrentItem(pos);
	}

	/**
	 * These static accessors let other classes read or replace the launch source and post ID that
	 * onCreate copied.
	 */
	public static String getRunningFrom() {
		return RunningFrom;
	}

	public static void setRunningFrom(String runningFrom) {
		RunningFrom = runningFrom;
	}

	public static String getPostID() {
		return PostID;
	}

	public static void setPostID(String postID) {
		PostID = postID;
	}

}
