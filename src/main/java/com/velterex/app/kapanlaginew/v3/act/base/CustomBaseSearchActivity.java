/*
 * Base activity that hosts an end-side navigation drawer and turns menu choices into screen
 * switches. Each load method compares the static currentPageMenu with its target page: if they
 * differ, it starts the target activity and finishes this one; otherwise the screen stays. Every
 * path then closes the drawer. loadFrontPage and loadCategory first save the chosen tab or
 * category name to the default preferences. setContentElements() must run before any drawer call,
 * since mDrawer is only assigned there.
 */
package com.velterex.app.kapanlaginew.v3.act.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.comscore.instrumentation.InstrumentedFragmentActivity;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityAllNews;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityBookmark;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityCategory;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityDigest;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityVideo;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tag.ActivityTopic;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

public class CustomBaseSearchActivity extends InstrumentedFragmentActivity implements View.OnClickListener {

    private final String TAG = "TONO";

    protected TextView txtTitle;

    protected DrawerLayout mDrawer;
    /**
     * Static and shared by all instances; the load methods read it to decide whether the target
     * screen is already showing, but nothing in this class assigns it.
     */
    protected static String currentPageMenu;
    /**
     * Holds the application context from onCreate, which outlives this activity; loadCategory
     * reads preferences through it.
     */
    protected static Context context;
    protected boolean isNavViewMenu,isNavViewExplore;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before a content view is set, so subclasses have to set
        // their layout after this super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = getApplicationContext();
    }

    protected void setContentElements() {
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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

        // There are three outcomes. With both the menu and explore flags true, the user is asked
        // to confirm exit. With the menu flag alone, the app returns to the home tab. Otherwise
        // the activity simply finishes.
        if (isNavViewMenu)
        {
            Log.d("Rina-Harian", "cek click back ");

            if(isNavViewExplore){
                DialogConfirm();
            }
            else {
                loadFrontPage(AppConstant.FRAG_HOME);
            }
        }
        else
        {
            Log.d("Rina-Harian", "cek click back 2 ");
            finish();
        }
    }

    public void loadFrontPage(String child) {


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // Example: FRAG_HOME gives 0, FRAG_TOP_NEWS gives 1, and any other string gives 2, with
        // matching ignoring case. A null child throws NullPointerException at equalsIgnoreCase.
        int start_tab;

        if (child.equalsIgnoreCase(AppConstant.FRAG_HOME)) {
            start_tab = 0;
        } else if (child.equalsIgnoreCase(AppConstant.FRAG_TOP_NEWS)) {
            start_tab = 1;
        } else {
            start_tab =2;
        }

        editor.putInt(AppSetting._START_TAB, start_tab);
        // commit() writes synchronously, so the tab index is stored before ActivityFrontPage is
        // started.
        editor.commit();

        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_FRONT_PAGE)) {
            startActivity(new Intent(this, ActivityFrontPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {

            // Already on the front page, so the tab and pager are switched in place through
            // FragmentFrontPage's static fields, which must already hold live objects.
            FragmentFrontPage.start_tab = start_tab;
            FragmentFrontPage.mTabHost.setCurrentTab(start_tab);
            FragmentFrontPage.mViewPager.setCurrentItem(start_tab);
        }

        CloseMenu();
    }



    public void loadTag(){
        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_TAG)) {
            startActivity(new Intent(this, ActivityTopic.class));
            finish();
        }
        CloseMenu();
    }

    public void loadAllNews(){
        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_ALL_NEWS)) {
            startActivity(new Intent(this, ActivityAllNews.class));
            finish();
        }
        CloseMenu();
    }

    public void loadPhoto(){
        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_PHOTO)) {
            startActivity(new Intent(this, ActivityVideo.class));
            finish();
        }
        CloseMenu();
    }

    public void loadBookmark(){
        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_BOOKMARK)) {
            startActivity(new Intent(this, ActivityBookmark.class));
            finish();
        }
        CloseMenu();
    }

    public void loadCategory(String child) {


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String name = preferences.getString(AppSetting._NAME, AppSetting._DEFF_NAME);


        // Starts a category screen when not on one, or when on one whose stored name differs from
        // child. Example: on the category page with stored name equal to child, nothing is written
        // or started and only the drawer closes.
        if(!TextUtils.equals(currentPageMenu, AppConstant.CLASS_CATEGORY)||
                TextUtils.equals(currentPageMenu, AppConstant.CLASS_CATEGORY)&&!name.equals(child)){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(AppSetting._NAME,child);
            editor.commit();

            startActivity(new Intent(this, ActivityCategory.class));

            finish();
        }

        CloseMenu();
    }

    public void loadDigest(){
        if (!TextUtils.equals(currentPageMenu, AppConstant.CLASS_DIGEST)) {
            startActivity(new Intent(this, ActivityDigest.class));
            finish();
        }
        CloseMenu();
    }

    public void DialogConfirm(){
        android.content.DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // "Ya" finishes the activity; "Tidak" only lets the dialog close.
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        new AlertDialog.Builder(this).setMessage("Apakah anda yakin akan keluar ?").setPositiveButton("Ya", dialogClickListener).setNegativeButton("Tidak", dialogClickListener).show();
    }

    @Override
    public void onClick(View v) {
        // Only the home icon and the menu button are handled; any other view id is ignored.
        switch (v.getId())
        {

            case R.id.buttonIcon:

                loadFrontPage(AppConstant.FRAG_HOME);
                break;

            case R.id.buttonMenu:
                OpenCloseMenu();
                break;
        }
    }



    public void OpenCloseMenu() {
        // Toggles the end-side drawer; mDrawer must first be set by setContentElements(), or this
        // throws NullPointerException.
        if (mDrawer.isDrawerOpen(GravityCompat.END)) {
            mDrawer.closeDrawer(GravityCompat.END);
        } else {
            mDrawer.openDrawer(GravityCompat.END);

        }
    }
    /**
     * Does nothing when the drawer is already closed, so the load methods can call it
     * unconditionally.
     */
    public void CloseMenu() {
        if (mDrawer.isDrawerOpen(GravityCompat.END)) {
            mDrawer.closeDrawer(GravityCompat.END);
        }
    }




}
