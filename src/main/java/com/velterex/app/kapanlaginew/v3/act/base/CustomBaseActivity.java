/*
 * Base activity for the main screens: it builds a header bar and a right-side drawer holding an
 * expandable menu, and routes menu taps to the matching screen. A subclass sets the static
 * currentPageMenu, calls setContentView with a layout containing the expected view IDs, then calls
 * setContentElements. The header and the load methods compare currentPageMenu to choose what to
 * show and whether to relaunch. Each load method starts its target and finishes this activity only
 * when that target is not already the current page, then closes the drawer. Back handling depends
 * on the isNavViewMenu and isNavViewExplore flags set by subclasses.
 */
package com.velterex.app.kapanlaginew.v3.act.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comscore.instrumentation.InstrumentedFragmentActivity;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.MenuObject;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityAllNews;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityBookmark;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityCategory;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityDigest;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityVideo;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tag.ActivityTopic;
import com.velterex.app.kapanlaginew.v3.adp.all.MenuAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class CustomBaseActivity extends InstrumentedFragmentActivity implements
		View.OnClickListener {
	/**
	 * Static and holding the application context, so it outlives any one activity; SettingHeader
	 * and loadCategory use it to reach the default preferences.
	 */
	protected static Context context;

	private final String TAG = "VANY";

	private ArrayList<MenuObject> arrMenu;

	/**
	 * Static and shared by all subclasses; it names the page now shown and must be set before
	 * setContentElements, because SettingHeader calls equals on it.
	 */
	protected static String currentPageMenu;
	private MenuAdapter adapterMenu;
	private ExpandableListView expMenu;
	protected ImageView btnMenu, btnIcon;
	protected TextView txtTitle, txtLine;
	protected DrawerLayout mDrawer;
	protected LinearLayout layout_sliding_menu;
	protected boolean isNavViewMenu;
	protected boolean isNavViewExplore;

	protected Tracker mTracker;

	protected ImageView imgLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before any subclass calls setContentView, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = getApplicationContext();
		arrMenu = new ArrayList<MenuObject>();
		// The menu list comes from AppConstant.SetMenu; SettingMenu expands one group per entry.
		arrMenu = AppConstant.SetMenu();
	}

	protected void setContentElements() {
		// Looked up first because OpenCloseMenu and CloseMenu, reached from the menu, header and
		// back handling, all use mDrawer.
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		SettingHeader();
		SettingMenu();
	}

	public void SettingHeader() {
		txtLine = (TextView) findViewById(R.id.txtLineHeader);
		txtLine.setVisibility(View.GONE);
		btnMenu = (ImageView) findViewById(R.id.buttonMenu);
		btnMenu.setOnClickListener(this);

		btnIcon = (ImageView) findViewById(R.id.buttonIcon);
		btnIcon.setOnClickListener(this);

		txtTitle = (TextView) findViewById(R.id.txtTitlePage);

		imgLogo = (ImageView) findViewById(R.id.buttonLogo);
		// The front page shows the logo in place of the title and home icon; every other page
		// shows the title and icon.
		if (currentPageMenu.equals(AppConstant.CLASS_FRONT_PAGE)) {
			imgLogo.setVisibility(View.VISIBLE);
			txtTitle.setVisibility(View.GONE);
			btnIcon.setVisibility(View.GONE);
		} else {
			imgLogo.setVisibility(View.GONE);
			txtTitle.setVisibility(View.VISIBLE);
			btnIcon.setVisibility(View.VISIBLE);
		}

		// Category pages take their title from the name loadCategory stored under _NAME, or the
		// default name; any other page shows currentPageMenu itself.
		if (currentPageMenu.equals(AppConstant.CLASS_CATEGORY)) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			String mName = preferences.getString(AppSetting._NAME,
					AppSetting._DEFF_NAME);
			txtTitle.setText(mName);
		} else {
			txtTitle.setText(currentPageMenu);
		}
	}

	public void SettingMenu() {
		expMenu = (ExpandableListView) findViewById(R.id.exp_menu);

		adapterMenu = new MenuAdapter(CustomBaseActivity.this, arrMenu,
				new MenuAdapter.OnItemChildClickListener() {

					@Override
					public void onItemClick(int groupPosition, int childPosition, String path) {
						Log.d("Vany", "Menu : " + path + "-" + path.equalsIgnoreCase(AppConstant.CLASS_TAG));
						// Paths are compared case-insensitively in this order, and any path
						// matching none of the fixed ones, such as a category label, falls through
						// to loadCategory, so a new fixed entry must be tested before the final
						// else.
						if (path.equalsIgnoreCase(AppConstant.FRAG_HOME)
								|| path.equalsIgnoreCase(AppConstant.FRAG_TOP_NEWS)
								|| path.equalsIgnoreCase(AppConstant.CLASS_PHOTO)) {
							loadFrontPage(path);
						} else if (path.equalsIgnoreCase(AppConstant.CLASS_TAG)) {
							loadTag();
						} else if (path.equalsIgnoreCase(AppConstant.CLASS_ALL_NEWS)) {
							loadAllNews();
						} else if (path.equalsIgnoreCase(AppConstant.FRAG_VIDEO)) {
							loadVideo();
						} else if (path.equalsIgnoreCase(AppConstant.CLASS_BOOKMARK)) {
							loadBookmark();
						}else if (path.equalsIgnoreCase(AppConstant.CLASS_DIGEST)) {
							loadDigest();
						} else {
							loadCategory(path);
						}
					}
				});

		expMenu.setAdapter(adapterMenu);

		// Every group is expanded at start, and the group click listener returns true to consume
		// the tap, so groups cannot be collapsed.
		for (int i = 0; i < arrMenu.size(); i++) {
			expMenu.expandGroup(i);
		}

		expMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// With isNavViewMenu false, back simply finishes; with it true, the explore view asks for
		// confirmation and any other view returns to the front page's home tab.
		if (isNavViewMenu) {
			if (isNavViewExplore) {
				DialogConfirm();
			} else {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				String mFrom = preferences.getString(AppSetting._FROM, "");

				if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL)) {
					Log.d("Susi-KapanLagi", "cek masuk ");

					loadFrontPage(AppConstant.FRAG_HOME);
				} else {
					Log.d("Susi-KapanLagi", "cek masuk :3");

					loadFrontPage(AppConstant.FRAG_HOME);
				}
			}
		} else {
			finish();
		}
	}

	public void loadFrontPage(String path) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		int start_tab;
		// Tab mapping: FRAG_HOME gives 0, FRAG_TOP_NEWS gives 1, and anything else, for example
		// CLASS_PHOTO, gives 2.
		if (path.equalsIgnoreCase(AppConstant.FRAG_HOME)) {
			start_tab = 0;
		} else if (path.equalsIgnoreCase(AppConstant.FRAG_TOP_NEWS)) {
			start_tab = 1;
		} else {
			start_tab = 2;
		}
		// Committed before the activity is started, so the chosen tab is already stored when the
		// front page is created.
		editor.putInt(AppSetting._START_TAB, start_tab);
		editor.commit();

		// From any other page the front page starts with CLEAR_TASK and NEW_TASK, so it replaces
		// the whole task instead of stacking on it.
		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_FRONT_PAGE)) {
			startActivity(new Intent(this, ActivityFrontPage.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			);
			finish();
		} else {
			// When the front page is already shown, the tab is switched in place through
			// FragmentFrontPage's static fields, which must already be set by that fragment.
			FragmentFrontPage.start_tab = start_tab;
			FragmentFrontPage.mTabHost.setCurrentTab(start_tab);
			FragmentFrontPage.mViewPager.setCurrentItem(start_tab);
		}
		CloseMenu();
	}

	public void loadTag() {
		// TextUtils.equals accepts null, so a null currentPageMenu counts as a different page and
		// the topic screen is launched.
		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_TAG)) {
			startActivity(new Intent(this, ActivityTopic.class));
			finish();
		}
		CloseMenu();
	}

	public void loadAllNews() {

		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_ALL_NEWS)) {
			startActivity(new Intent(this, ActivityAllNews.class));
			finish();
		}
		CloseMenu();
	}

	public void loadVideo() {

		if (!TextUtils.equals(currentPageMenu, AppConstant.FRAG_VIDEO)) {
			startActivity(new Intent(this, ActivityVideo.class));
			finish();
		}
		CloseMenu();
	}

	public void loadBookmark() {

		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_BOOKMARK)) {
			startActivity(new Intent(this, ActivityBookmark.class));
			finish();
		}
		CloseMenu();
	}

	public void loadCategory(String path) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String name = preferences.getString(AppSetting._NAME,
				AppSetting._DEFF_NAME);

		// Relaunches when not on a category page, or when the shown category differs from path:
		// showing stored name A, tapping A only closes the drawer, while tapping B writes B and
		// restarts the category screen.
		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_CATEGORY)
				|| (TextUtils.equals(currentPageMenu, AppConstant.CLASS_CATEGORY) && !name
						.equals(path))) {
			SharedPreferences.Editor editor = preferences.edit();
			// Written before startActivity so the new screen's header reads the new name.
			editor.putString(AppSetting._NAME, path);
			editor.commit();

			startActivity(new Intent(this, ActivityCategory.class));
			finish();
		}
		CloseMenu();
	}

	public void loadDigest() {

		if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_DIGEST)) {
			startActivity(new Intent(this, ActivityDigest.class));
			finish();
		}
		CloseMenu();
	}

	// ====================================
	// PRESS BACK BUTTON
	// ====================================
	public void DialogConfirm() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive "Ya" button finishes the activity; "Tidak" does nothing beyond
				// the dialog's own dismissal.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Apakah anda yakin akan keluar ?")
				.setPositiveButton("Ya", dialogClickListener)
				.setNegativeButton("Tidak", dialogClickListener).show();
	}

	// ====================================
	// ONCLICK
	// ====================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonMenu:// Menu
			OpenCloseMenu();
			break;

		case R.id.buttonIcon:// Icon
			// The icon always jumps to the home tab, through the same path as the menu's home
			// entry.
			loadFrontPage(AppConstant.FRAG_HOME);
			break;
		}
	}

	// ====================================
	// MENU
	// ====================================
	public void OpenCloseMenu() {
		// The drawer is anchored at Gravity.END, the right side in left-to-right layouts.
		if (mDrawer.isDrawerOpen(Gravity.END)) {
			mDrawer.closeDrawer(Gravity.END);
		} else {
			mDrawer.openDrawer(Gravity.END);
		}
	}

	public void CloseMenu() {
		// Checked first so closing does nothing when the drawer is already shut, since every load
		// method ends here.
		if (mDrawer.isDrawerOpen(Gravity.END)) {
			mDrawer.closeDrawer(Gravity.END);
		}
	}

}
