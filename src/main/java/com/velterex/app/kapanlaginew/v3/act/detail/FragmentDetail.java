/*
 * Shows a swipeable pager of news details with one page per group of news items, built from a list
 * that another screen keeps in a static field chosen by mFrom. onCreate copies that source into
 * mArr as GroupNewsDetailObject wrappers, onActivityCreated binds the pager and header views, and
 * onStart restores the saved page and attaches the page, back and floating-button listeners.
 * Selecting a page whose index is a multiple of 20 starts AsyncGetListNews, and onTaskComplete
 * appends the returned groups to mArr. Bookmark, comment, share and font-size actions go through
 * two bottom dialogs built once in onCreate, and offline changes report back through
 * onTaskCompleteThree.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.lib.ImageFunction;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentAllNews;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentCategory;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentOffline;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentHome;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentTrending;
import com.velterex.app.kapanlaginew.v3.act.tag.FragmentTopicList;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives two kinds of async results: onTaskCompleteThree for a single offline add or remove, and
 * onTaskComplete for a page of grouped news lists.
 */
public class FragmentDetail extends CustomBaseDetailFragment implements
        AsyncTaskCompleteListenerThree<NewsDetailObject>,
        AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>
{
    /**
     * Built once in onCreate and reused for every page; their click listeners are rebound each
     * time a menu opens, so they act on whatever item was current at that moment.
     */
    public Dialog               dialogMenu, dialogDisplay;
    public LinearLayout         layoutMenuBookmark, layoutMenuComment,
                                layoutMenuLike, layoutMenuFont;

    /**
     * Loaded in onCreate and applied to the dialog texts, so it must be set before DialogMore and
     * DialogDisplay run.
     */
    public Typeface             typeface;
    /**
     * Captured once when the fragment is created and passed to every URL built in CallHomeApi, so
     * every load-more request within this fragment's life uses this same instant.
     */
    public Calendar             date;

    /**
     * Static so other classes can show or hide the header without an instance. It touches static
     * views that are only assigned in onActivityCreated, so a call made before that reaches null
     * references.
     */
    public static void ToggleHeader(int visibility)
    {
        layoutHeader.setVisibility (visibility);
        btnBackDetail.setVisibility (visibility);
        btnShareDetail.setVisibility (visibility);
        btnMoreDetail.setVisibility (visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        mContext = getContext ();
        mActivity = getActivity ();
        // mArrDetail starts as an empty list, so if no branch below matches mFrom the pager simply
        // has zero pages.
        mArrDetail = new ArrayList<ArrayList<NewsDetailObject>> ();
        mArr = new ArrayList<GroupNewsDetailObject> ();
        // THIS_CLASS_NAME is passed to AsyncGetListNews and to every page's arguments, which lets
        // results and pages be identified as coming from this detail screen.
        THIS_CLASS_NAME = AppConstant.FRAG_DETAIL;
        metrics = new DisplayMetrics ();

        // Fills the static metrics with the default display's size; it is filled here but is not
        // read anywhere else in this class.
        mActivity.getWindowManager ().getDefaultDisplay ().getMetrics (metrics);
        typeface = AppConstant.getAllFont (mActivity);

        AnalyticsApplication application = (AnalyticsApplication) mActivity
                .getApplication ();
        // The tracker is used by SetHeader to send a screen view each time a page becomes current.
        mTracker = application.getDefaultTracker ();

        date = Calendar.getInstance ();


        init ();

        // The dialogs are built before any click can happen, because SetHeader and SetFloating
        // bind listeners to views that only exist inside these dialogs.
        DialogMore ();
        DialogDisplay ();

        DialogLoading ();

        // The stored font size decides which option is highlighted in the display dialog and is
        // overwritten by DoChangeFontSize.
        mFontSize = preferences
                .getString (AppSetting.SETTING_FONT_SIZE,
                        AppSetting.SETTING_FONT_SIZE_DEFF);


        // Chooses the source list by the screen that opened the detail. The static list itself is
        // assigned here, not a copy, so this fragment and the source screen share one list object.
        if (mFrom.equals (AppConstant.FRAG_HOME))
        {
            mArrDetail = FragmentHome.mArrHome;
        }
        else if (mFrom.equals (AppConstant.FRAG_TOP_NEWS))
        {
            mArrDetail = FragmentTrending.mArrTrending;
        }
        else if (mFrom.equals (AppConstant.FRAG_VIDEO))
        {
            mArrDetail = com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo.mArrVideo;
        }
        else if (mFrom.equals (AppConstant.FRAG_ALL_NEWS))
        {
            mArrDetail = FragmentAllNews.mArrNews;
        }
        else if (mFrom.equals (AppConstant.FRAG_PHOTO_NEWS))
        {
            mArrDetail = FragmentPhoto.mArrNews;
        }
        else if (mFrom.equals (AppConstant.FRAG_CATEGORY))
        {
            mArrDetail = FragmentCategory.mArrNews;
        }
        else if (mFrom.equals (AppConstant.FRAG_OFFLINE))
        {
            mArrDetail = FragmentOffline.mArrOffline;
        }

        else if (mFrom.equals (AppConstant.FRAG_TAG_NEWS))
        {
            mArrDetail = FragmentTopicList.mArrNews;
        }

        // Each inner list becomes one group and therefore one pager page; a source with 20 inner
        // lists gives 20 pages, indexed 0 to 19.
        if (mArrDetail != null && mArr != null)
        {
            mArr.clear ();
            for (int i = 0; i < mArrDetail.size (); i++)
            {
                mArr.add (new GroupNewsDetailObject (mArrDetail.get (i)));
            }
            Log.d ("Dana-Debug", "cek dana ambil mArr");

        }

        Log.d ("Dana-Debug", "cek dana onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        // imgPlus has no width until the first layout pass, so the animations are built in this
        // callback, and the listener removes itself so they are built only once.
        container.getViewTreeObserver ()
                .addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener ()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        createAnimation();
                        container.getViewTreeObserver ().removeOnGlobalLayoutListener (this);
                    }
                });
        // Inflated without a parent, so any layout parameters set on the root element of the
        // layout file are not applied.
        return inflater.inflate (R.layout.new_fragment_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated (savedInstanceState);
        Log.d ("Dana-Debug", "cek dana onActivityCreated : " + mPosition);
        // Each view is found through mActivity rather than through the fragment's own view, so
        // these ids must already be in the activity's view hierarchy when this runs.
        mViewPager = (ViewPager) mActivity.findViewById (R.id.vpDetail);
        // The adapter reads page count from mArr, which onCreate has already filled from the
        // source list.
        adapter = new DetailPagerAdapter (getFragmentManager ());
        mViewPager.setAdapter (adapter);


        layoutHeader = (LinearLayout) mActivity.findViewById (R.id.layoutHeader);
        btnBackDetail = (ImageView) mActivity.findViewById (R.id.buttonBack);
        btnShareDetail = (ImageView) mActivity.findViewById (R.id.buttonShare);
        btnMoreDetail = (ImageView) mActivity.findViewById (R.id.buttonMore);

        imgPlus = (ImageView) mActivity.findViewById (R.id.img_plus);
        imgClose = (ImageView) mActivity.findViewById (R.id.img_plus_close);
        imgComment = (ImageView) mActivity.findViewById (R.id.img_comment);
        imgShare = (ImageView) mActivity.findViewById (R.id.img_share);
        imgHome = (ImageView) mActivity.findViewById (R.id.img_home);
        layoutGone = mActivity.findViewById (R.id.layout_gone);

        // One shared drawable is the header background; SetHeader changes its alpha to the current
        // group's m_alpha, and it starts at MIN_ALPHA.
        colorDrawable = new ColorDrawable (Color.rgb (247, 247, 247));

        layoutHeader.setBackgroundDrawable (colorDrawable);

        colorDrawable.setAlpha (AppConstant.MIN_ALPHA);
    }

    @Override
    public void onStart()
    {
        super.onStart ();
        Log.d ("Dana-Debug", "cek dana onStart");

        if (preferences != null)
        {
            // The saved position is stored as a string and parsed here; a value that is not a
            // number makes parseInt throw NumberFormatException.
            mPosition = Integer.parseInt (
                    preferences.getString (AppSetting._POSITION,
                            AppSetting._DEFF_POSITION));
        } else
        {
            mPosition = 0;
        }


        // The saved index is applied only when it is inside the list, so a stale position larger
        // than the list leaves the pager on its current page.
        if (mArrDetail != null && mArrDetail.size () > mPosition)
        {
            mViewPager.setCurrentItem (mPosition);
        }

        Log.d ("Dana-Debug", "cek dana mArrDetail : " + (mArrDetail != null ? mArrDetail.size () : 0) + " - Posisi : " + mPosition);


        // onStart can run several times, so the listener an earlier start added goes first.
        mViewPager.clearOnPageChangeListeners ();
        mViewPager.addOnPageChangeListener (
                new ViewPager.OnPageChangeListener ()
                {

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {
                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                        // mPosition is static, so getPosition() and the share, comment and back
                        // handlers all see the page selected here.
                        mPosition = position;


                        // The header is refreshed first so its alpha, analytics screen and button
                        // listeners follow the new page.
                        SetHeader ();


                        // LOAD_MORE
                        if (mPosition % 20 == 0)
                        {
                            // Runs for page indexes 0, 20, 40 and so on. For example, with 40
                            // groups loaded, selecting page 40 requests 20 more items starting at
                            // offset 40.
                            mId = "0";
                            mLimit = 20;
                            // The offset is the count of groups already held, so each request
                            // continues where the loaded list ends.
                            mOffset = mArr.size ();

                            Log.d ("Dana-Debug", "cek dana here1");
                            // Any request still running is cancelled so two load-more tasks do not
                            // append to mArr at the same time.
                            if (task_home != null)
                            {
                                task_home.cancel (true);
                            }

                            Log.d ("Dana-Debug", "cek dana here2" + mOffset);
                            // Loading stops once 600 groups are held; for example, at offset 600
                            // nothing is requested even on page 600.
                            if (mOffset < 600)
                            {
                                // Requests without a loading dialog, so swiping is not blocked
                                // while more groups arrive.
                                CallHomeApi (false, "");

                                Log.d ("Dana-Debug", "masuk api 123");

                            }
                        }


                        Log.d ("Dana-Debug", "cek dana masuk view pager");
                        Log.d ("Dana-Debug", "cek dana mArrDetail 2 : " + mArr.size () + " - Posisi : " + mPosition);
                    }
                });


        // Set click listener
        btnBackDetail.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                // The current page is handed back to the source screen before the activity closes,
                // so it can restore focus there.
                SettingBack ();
                getActivity ().finish ();
            }
        });


        SetHeader ();
        SetFloating ();
    }

    public void SetFloating()
    {
        // Both the plus button and the dimming layer behind the open menu toggle the same state,
        // so tapping outside the menu closes it.
        imgPlus.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                togglePlus ();
            }
        });
        layoutGone.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                togglePlus ();
            }
        });

        imgComment.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                // m_index picks which news item inside the current group is the one being shown,
                // and that item is the one the comment acts on.
                int mPositionC = mArr.get (mPosition).m_index;
                NewsDetailObject mCurrentNewsObjectC = mArr.get (mPosition).m_arr_news.get (
                        mPositionC);

                // Binding the dialog listeners for this item before the click below makes the
                // comment action use the current item even though the dialog is never shown.
                SettingMoreClick (mCurrentNewsObjectC, mPositionC, mPosition);
                // performClick runs the comment listener directly, which dismisses the menu if it
                // is open, opens comments and saves the position.
                layoutMenuComment.performClick ();
                togglePlus ();
            }
        });

        imgShare.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                // Reuses the header share button's listener, which is bound in SetHeader only when
                // the current page exists in mArr.
                btnShareDetail.performClick ();
                togglePlus ();
            }
        });

        imgHome.setOnClickListener (new View.OnClickListener ()
        {


            @Override
            public void onClick(View v)
            {

                // Tab index 0 is stored so the front page opens on its first tab.
                int start_tab = 0;

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences (mActivity);

                SharedPreferences.Editor ed = prefs.edit ();

                ed.putInt (AppSetting._START_TAB, start_tab);
                ed.commit ();


                // Clearing the task and starting a new one leaves the front page as the only
                // screen, and the detail activity is finished right after.
                startActivity (new Intent (mActivity,
                        ActivityFrontPage.class)
                        .addFlags (
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags (
                                Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags (
                                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags (
                                Intent.FLAG_ACTIVITY_NEW_TASK));
                mActivity.finish ();
                togglePlus ();
            }
        });
    }

    /**
     * The floating menu views, looked up in onActivityCreated; layoutGone is the dimming layer
     * shown while the menu is open.
     */
    private View layoutGone;
    private ImageView imgPlus, imgClose, imgComment, imgShare, imgHome;

    /**
     * Built by createAnimation after the first layout; isPlusOpen records which of the two was
     * started last.
     */
    private AnimatorSet plusOpen, plusClose;
    private boolean isPlusOpen = false;

    private void createAnimation()
    {
        // Offsets are multiples of the plus button's width. With width 120, halfWidth is 60:
        // comment rises 180, share moves 120 left and 120 up, and home moves 180 left.
        float width = imgPlus.getWidth ();
        float halfWidth = (float) (width * 0.5);
        Log.d ("Dana-Debug", "cek width : " + width);
        Log.d ("Dana-Debug", "cek halfWidth : " + halfWidth);
        Log.d ("Dana-Debug", "cek -width : " + -width);

        plusOpen = new AnimatorSet ();
        ObjectAnimator moveRightImgComment = ObjectAnimator.ofFloat (imgComment,
                "translationX", 0f, 0f);
        ObjectAnimator moveUpImgComment = ObjectAnimator.ofFloat (imgComment, "translationY",
                0f, -width - halfWidth);
        ObjectAnimator moveLeftImgShare = ObjectAnimator.ofFloat (imgShare, "translationX",
                0f, -width);
        ObjectAnimator moveUpImgShare = ObjectAnimator.ofFloat (imgShare, "translationY", 0f,
                -width);
        ObjectAnimator moveLeftImgHome = ObjectAnimator.ofFloat (imgHome, "translationX", 0f,
                -width - halfWidth);
        ObjectAnimator moveUpImgHome = ObjectAnimator.ofFloat (imgHome, "translationY", 0f, 0f);
        ObjectAnimator alphaInImgPlusClose = ObjectAnimator.ofFloat (imgClose, "alpha", 0f, 1f);
        // All parts of the opening run at once, and plusClose below plays the same offsets in
        // reverse, back to 0.
        plusOpen.playTogether (moveRightImgComment, moveUpImgComment, moveLeftImgShare,
                moveUpImgShare, moveLeftImgHome, moveUpImgHome, alphaInImgPlusClose);

        plusClose = new AnimatorSet ();
        ObjectAnimator moveLeftImgComment = ObjectAnimator.ofFloat (imgComment, "translationX", 0f,
                0f);
        ObjectAnimator moveDownImgComment = ObjectAnimator.ofFloat (imgComment, "translationY",
                -width - halfWidth, 0f);
        ObjectAnimator moveRightImgShare = ObjectAnimator.ofFloat (imgShare, "translationX", -width,
                0f);
        ObjectAnimator moveDownImgShare = ObjectAnimator.ofFloat (imgShare, "translationY", -width,
                0f);
        ObjectAnimator moveRightImgHome = ObjectAnimator.ofFloat (imgHome, "translationX",
                -width - halfWidth, 0f);
        ObjectAnimator moveDownImgHome = ObjectAnimator.ofFloat (imgHome, "translationY", 0f,
                0f);
        ObjectAnimator alphaOutImgPlusClose = ObjectAnimator.ofFloat (imgClose, "alpha", 1f, 0f);
        plusClose.playTogether (moveLeftImgComment, moveDownImgComment, moveRightImgShare,
                moveDownImgShare, moveRightImgHome, moveDownImgHome, alphaOutImgPlusClose);

        // The close icon starts fully transparent and only fades in as part of plusOpen.
        imgClose.setAlpha (0f);
    }

    public void togglePlus()
    {
        // Opening also shows the half-transparent black layer and hides the plus icon; closing
        // hides both the layer and the menu state and shows the plus icon again.
        if (!isPlusOpen)
        {
            plusOpen.start ();
            layoutGone.setVisibility (View.VISIBLE);
            layoutGone.setBackgroundColor (Color.parseColor ("#80000000"));
            imgPlus.setVisibility (View.INVISIBLE);
        } else
        {
            plusClose.start ();
            layoutGone.setVisibility (View.GONE);
            imgPlus.setVisibility (View.VISIBLE);
        }

        // Flips the flag after starting the animation, so the next call runs the opposite set.
        isPlusOpen = !isPlusOpen ? true : false;
    }

    /**
     * Static so ToggleHeader and other classes can reach them; they are assigned in
     * onActivityCreated.
     */
    public static ImageView btnBackDetail, btnShareDetail, btnMoreDetail;

    private AsyncAddOffline task_offline;

    /**
     * Replaced by DoChangeFontSize when the font changes, so code must read this field rather than
     * keep its own reference.
     */
    public DetailPagerAdapter adapter;

    /*
     * Call Get Home News
     */
    private AsyncGetListNews task_home;

    /**
     * With a network connection, it builds the list URL from mFrom, mId, mOffset, mLimit and the
     * creation date and starts a new AsyncGetListNews whose result comes back to onTaskComplete.
     * Without one, it shows the error toast and opens the bookmark screen.
     */
    public void CallHomeApi(boolean loading, String message)
    {
        if (GetNetworkInfo.NetworkInfo (mActivity))
        {
            // The detail image cache is cleared before each new load.
            ImageFunction.clearDetailImageCache ();

            String url = AppFunction.SettingURL (mFrom, mId, mOffset, mLimit, "",
                    date);

            // Cancelled here as well as in onPageSelected, so any caller of this method never has
            // two list tasks running.
            if (task_home != null)
                task_home.cancel (true);

            task_home = new AsyncGetListNews (mActivity, loading, THIS_CLASS_NAME,
                    message, FragmentDetail.this);
            // From API 11 on, plain execute runs tasks one after another on a single background
            // thread, so the thread-pool executor is used to run this task alongside any others.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
                task_home.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, url);
            else
                task_home.execute (url);
        } else
        {
            Toast.makeText (
                    mActivity,
                    Html.fromHtml (AppConstant.Message_Error),
                    Toast.LENGTH_LONG).show ();
            AppGoTo.GoToBookmark (mActivity);
        }
    }

    @Override
    public void onTaskComplete(String TAG, String result,
                               ArrayList<ArrayList<NewsDetailObject>> mObject)
    {
        // Only successful list results are used; any other tag or result leaves mArr and the pager
        // unchanged.
        if (TAG.equals (AsyncGetListNews.TAG)
                && result.equals (AppConstant.RESULT_SUCCESS))
        {
            Log.d ("Dana-Debug", "cek sukses 123");


            // Each returned inner list becomes one more group, appended after the groups already
            // shown, so existing page indexes keep their meaning.
            for (int i = 0; i < mObject.size (); i++)
            {
                mArr.add (new GroupNewsDetailObject (mObject.get (i)));
            }

            // Because getItemPosition returns POSITION_UNCHANGED, this only grows the page count
            // and does not rebuild pages already created.
            adapter.notifyDataSetChanged ();

            // Re-applies the current page after the count changes, so the pager stays on the page
            // the user selected.
            if (mArr != null && mArr.size () > mPosition)
            {
                mViewPager.setCurrentItem (mPosition);
            }
        }
    }

    /**
     * Static and shared with the pages and other screens: mArrDetail is the source screen's list
     * itself, and mArr holds one group per page, including groups added by load-more.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrDetail;
    public static ArrayList<GroupNewsDetailObject> mArr;

    /**
     * The header and its background drawable are static so ToggleHeader and SetHeader can change
     * them.
     */
    public static LinearLayout layoutHeader;
    public static ColorDrawable colorDrawable;

    /**
     * One of the AppSetting font size values, read from preferences in onCreate and changed from
     * the display dialog.
     */
    public static String mFontSize;
    /**
     * These dialog views are static and are reassigned each time DialogMore or DialogDisplay runs,
     * so the most recently created fragment owns them.
     */
    public static ImageView imgMenuOffline;
    public static TextView txtMenuBookmark, txtMenuComment, txtMenuFont;
    public static TextView txtFontSizeSmall, txtFontSizeNormal;
    public static LinearLayout  layoutMenuFontSize;

    public static DisplayMetrics metrics;
    public static TextView btnCancel;

    /**
     * The loading dialog made by DialogLoading; it is stored here and not shown by this class.
     */
    public static Dialog progress;

    /**
     * Returns the static mPosition, which the page listener and onStart keep at the current page
     * index.
     */
    public static int getPosition()
    {
        return mPosition;
    }

    /**
     * Creates one FragmentDetailEach per group in mArr, passing this screen's name and the page
     * index as arguments.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter
    {

        public DetailPagerAdapter(FragmentManager fm)
        {
            super (fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Pages get only the source name and their index, so they depend on mArr still holding
            // their group when they are created.
            Bundle b = new Bundle ();
            b.putString (AppSetting._FROM, THIS_CLASS_NAME);
            b.putInt (AppSetting._POSITION, position);

            Fragment fragment = new FragmentDetailEach ();

            fragment.setArguments (b);
            Log.d ("Dana-Debug", "cek dana masuk : FragmentDetailEach");

            Log.d ("Dana-Debug", "masuk : index : " + mArr.size () + "lalala : " + position);
            return fragment;
        }

        @Override
        public int getCount()
        {
            // The page count follows mArr, so adding groups and calling notifyDataSetChanged adds
            // pages.
            return mArr.size ();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Tells the pager that no existing page ever moves or disappears, so a data change
            // never destroys pages already made.
            return POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem (container, position, object);

            // A destroyed page's group gets back MIN_ALPHA, so when it is shown again the header
            // starts from the faded state.
            mArr.get (position).m_alpha = AppConstant.MIN_ALPHA;

        }
    }

    /**
     * Writes the current page into the mFocusPosition of the screen named by mFrom; null or empty
     * mFrom writes nothing.
     */
    public void SettingBack()
    {
        if (mFrom != null && !mFrom.equals (""))
        {
            if (mFrom.equals (AppConstant.FRAG_HOME))
            {
                // Home receives one less than the page index, while the other sources receive the
                // index itself.
                FragmentHome.mFocusPosition = mPosition - 1;
            }
            else if (mFrom.equals (AppConstant.FRAG_TOP_NEWS))
            {
                FragmentTrending.mFocusPosition = mPosition;
            }
            else if (mFrom.equals (AppConstant.FRAG_VIDEO))
            {
                com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo.mFocusPosition = mPosition;
            }
            else if (mFrom.equals (AppConstant.FRAG_ALL_NEWS))
            {
                FragmentAllNews.mFocusPosition = mPosition;
            }
            else if (mFrom.equals (AppConstant.FRAG_PHOTO_NEWS))
            {
                FragmentPhoto.mFocusPosition = mPosition;
            }
            else if (mFrom.equals (AppConstant.FRAG_CATEGORY))
            {
                FragmentCategory.mFocusPosition = mPosition;
            }
            else if (mFrom.equals (AppConstant.FRAG_OFFLINE))
            {
                FragmentOffline.mFocusPosition = mPosition;
            }

            else if (mFrom.equals (AppConstant.FRAG_TAG_NEWS))
            {
                FragmentTopicList.mFocusPosition = mPosition;
            }

        }

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored (savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView ();

        Log.d ("Dana-Debug", "cek dana onDestroy");
    }

    /**
     * The message depends on whether the item is already offline; the task reports back to
     * onTaskCompleteThree with the same page position.
     */
    public void AddRemoveOffline(NewsDetailObject mObject, int mAdapterPosition)
    {
        String msg = "";

        if (!mObject.getOffline ())
            msg = "Adding news to offline...";
        else
            msg = "Removing news to offline...";

        task_offline = new AsyncAddOffline (mActivity, true, msg,
                mAdapterPosition, mObject, this);
        // execute rather than the thread pool, so this task runs on the serial executor on newer
        // Android versions.
        task_offline.execute ();
    }

    @Override
    public void onTaskCompleteThree(String TAG, String result,
                                    int mAdapterPosition, NewsDetailObject mObject)
    {
        if (TAG.equals (AsyncAddOffline.TAG)
                && result.equals (AppConstant.RESULT_SUCCESS))
        {
            // This branch uses the same flag test as AddRemoveOffline to decide whether the task
            // was an add or a remove. Every news item in the group at mAdapterPosition is updated,
            // not just the one that was shown. The group is read from mArr, which also holds the
            // pages that load-more appended after the source list.
            if (!mObject.getOffline ())
            {
                // Mark all detail news as offline
                for (int j = 0; j < mArr.get (mAdapterPosition).m_arr_news.size (); j++)
                {

                    mArr.get (mAdapterPosition).m_arr_news.get (j).setOffline (true);
                }


                Log.d ("Nora-Debug", "Detail - Adding offline - Success - "
                        + mAdapterPosition);
            } else
            {
                // Unmark all detail news as offline
                for (int j = 0; j < mArr.get (mAdapterPosition).m_arr_news.size (); j++)
                {
                    mArr.get (mAdapterPosition).m_arr_news.get (j)
                            .setOffline (false);
                }

                Log.d ("Nora-Debug", "Detail - Remove offline - Success - "
                        + mAdapterPosition);
            }
            // Refreshes the bookmark icon and text, using the item passed to the task.
            SettingDialogMore (mObject);
        } else
        {
            if (!mObject.getOffline ())
                Log.d ("Nora-Class", "Detail - Add Offline Fail");
            else
                Log.d ("Nora-Class", "Detail - Delete Offline Fail");

        }
    }

    /**
     * Shows the saved icon with "Bookmarked" when the item is offline, and the save icon with
     * "Bookmark" otherwise.
     */
    public void SettingDialogMore(NewsDetailObject mObject)
    {
        if (mObject.getOffline ())
        {
            imgMenuOffline.setImageResource (R.drawable.button_saved_dark);
            txtMenuBookmark.setText ("Bookmarked");
        } else
        {
            imgMenuOffline.setImageResource (R.drawable.button_save_dark);
            txtMenuBookmark.setText ("Bookmark");
        }
    }

    /**
     * Builds the bottom menu dialog and assigns its views to the static fields that
     * SettingDialogMore and SettingMoreClick use.
     */
    public void DialogMore()
    {
        dialogMenu = new Dialog (mActivity);
        dialogMenu.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView (R.layout.dialog_detail_menu);


        // If getWindow returns null, the NullPointerException is caught and the dialog keeps its
        // default window settings, while the view lookups below still run.
        try
        {
            dialogMenu.getWindow ().getAttributes ().windowAnimations = R.style.DialogListAnim;

            dialogMenu.getWindow ().setBackgroundDrawable (new ColorDrawable (
                    android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogMenu
                    .getWindow ().getAttributes ();
            // Anchors the dialog to the bottom edge at full width, with a transparent background
            // so only the layout's content shows.
            wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogMenu.getWindow ().setAttributes (wlp);

        } catch (NullPointerException ex)
        {
            ex.printStackTrace ();
        }

        layoutMenuBookmark = (LinearLayout) dialogMenu
                .findViewById (R.id.layout_menu_bookmark);
        layoutMenuComment = (LinearLayout) dialogMenu
                .findViewById (R.id.layout_menu_comment);


        layoutMenuFont = (LinearLayout) dialogMenu
                .findViewById (R.id.layout_menu_display);


        txtMenuBookmark = (TextView) dialogMenu
                .findViewById (R.id.txtMenuOffline);
        txtMenuComment = (TextView) dialogMenu
                .findViewById (R.id.txtMenuComment);


        txtMenuFont = (TextView) dialogMenu.findViewById (R.id.txtMenuDisplay);

        btnCancel = (TextView) dialogMenu.findViewById (R.id.btnCancel);

        imgMenuOffline = (ImageView) dialogMenu
                .findViewById (R.id.imgMenuOffline);


        txtMenuBookmark.setTypeface (typeface, Typeface.NORMAL);
        txtMenuComment.setTypeface (typeface, Typeface.NORMAL);

        txtMenuFont.setTypeface (typeface, Typeface.NORMAL);


        btnCancel.setTypeface (typeface, Typeface.NORMAL);
    }

    /**
     * Builds the font-size dialog the same way as the menu dialog, with the same bottom,
     * full-width window settings.
     */
    public void DialogDisplay()
    {
        dialogDisplay = new Dialog (mActivity);
        dialogDisplay.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialogDisplay.setContentView (R.layout.dialog_detail_display);
        try
        {
            dialogDisplay.getWindow ().getAttributes ().windowAnimations = R.style.DialogListAnim;
            dialogDisplay.getWindow ().setBackgroundDrawable (
                    new ColorDrawable (
                            android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogDisplay
                    .getWindow ().getAttributes ();
            wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogDisplay.getWindow ().setAttributes (wlp);

        } catch (NullPointerException e)
        {
            e.printStackTrace ();
        }


        // layoutMenuFontSize is assigned here but not used elsewhere in this class.
        layoutMenuFontSize = (LinearLayout) dialogDisplay
                .findViewById (R.id.layout_menu_font_size);

        txtFontSizeSmall = (TextView) dialogDisplay
                .findViewById (R.id.txtMenuFontSmall);
        txtFontSizeNormal = (TextView) dialogDisplay
                .findViewById (R.id.txtMenuFontNormal);


        txtFontSizeSmall.setTypeface (typeface, Typeface.BOLD);
        txtFontSizeNormal.setTypeface (typeface, Typeface.BOLD);
    }

    public void DialogLoading()
    {
        progress = AppDialog.DialogLoading (mActivity);
    }

    /**
     * Rebinds every menu listener to the given item, its index in the group and the page position,
     * so opening the menu for another page replaces the earlier bindings.
     */
    public void SettingMoreClick(final NewsDetailObject mObject,
                                 final int mIndex, final int mAdapterPosition)
    {
        layoutMenuBookmark.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                AddRemoveOffline (mObject, mAdapterPosition);
            }
        });

        layoutMenuComment.setOnClickListener (new View.OnClickListener ()
        {


            @Override
            public void onClick(View v)
            {
                if (dialogMenu != null && dialogMenu.isShowing ())
                    dialogMenu.dismiss ();

                // The comment screen gets the item and its index within the group, not the page
                // index.
                AppFunction.FComment (mActivity, mIndex, mObject);

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences (mActivity);

                SharedPreferences.Editor ed = prefs.edit ();

                // The page is saved as a string so onStart can restore it after the comment screen
                // returns.
                ed.putString (AppSetting._POSITION, "" + mPosition);
                ed.apply ();

            }
        });

        layoutMenuFont.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                if (dialogMenu != null && dialogMenu.isShowing ())
                    dialogMenu.dismiss ();

                // The display dialog is refreshed and rebound before showing, so the highlighted
                // size matches mFontSize.
                if (dialogDisplay != null && !dialogDisplay.isShowing ())
                {
                    SettingDialogDisplay ();
                    SettingDisplayClick ();
                    dialogDisplay.show ();
                }

            }
        });

        btnCancel.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                if (dialogMenu != null && dialogMenu.isShowing ())
                    dialogMenu.dismiss ();
            }
        });
    }

    /**
     * Does nothing when mPosition is outside mArr, for example when the list is empty; then the
     * more and share buttons keep whatever listeners they had before.
     */
    public void SetHeader()
    {
        if (mArr.size () > mPosition)
        {
            colorDrawable
                    .setAlpha (mArr.get (mPosition).m_alpha);

            // Analytics is sent only with a network connection; the header alpha above is applied
            // either way.
            if (GetNetworkInfo.NetworkInfo (mActivity))
            {
                int mPositionTracker;

                mPositionTracker = mArr.get (mPosition).m_index;

                NewsDetailObject mCurrentNewsObjectTrackerHome = mArr
                        .get (mPosition).m_arr_news.get (mPositionTracker);


                // The screen name is the lower-case category, then " detail screen : ", then the
                // title, for example "music detail screen : Some Title".
                mTracker.setScreenName (
                        mCurrentNewsObjectTrackerHome.getKategori ()
                                .toLowerCase ()
                                + " detail screen : "
                                + mCurrentNewsObjectTrackerHome.getJudul ());


                mTracker.send (new HitBuilders.ScreenViewBuilder ().build ());

                Log.d ("Dana-Debug", "cek : " + mCurrentNewsObjectTrackerHome.getKategori ()
                        .toLowerCase () + " detail screen : " + mCurrentNewsObjectTrackerHome.getJudul ());

            }


            // Both listeners read mPosition when clicked, not when bound, so they act on whatever
            // page is current at click time.
            btnMoreDetail.setOnClickListener (new View.OnClickListener ()
            {

                @Override
                public void onClick(View v)
                {
                    int mPositionTmp = mArr.get (mPosition).m_index;
                    NewsDetailObject mCurrentNewsObject = mArr.get (mPosition).m_arr_news
                            .get (mPositionTmp);


                    SettingDialogMore (mCurrentNewsObject);
                    SettingMoreClick (mCurrentNewsObject,
                            mPositionTmp, mPosition);

                    if (dialogMenu != null && !dialogMenu.isShowing ())
                        dialogMenu.show ();
                }
            });
            btnShareDetail.setOnClickListener (new View.OnClickListener ()
            {

                @Override
                public void onClick(View v)
                {
                    int mPositionTmp = mArr.get (mPosition).m_index;
                    NewsDetailObject mCurrentNewsObject = mArr.get (mPosition).m_arr_news
                            .get (mPositionTmp);

                    AppFunction.FShare (mActivity, mPositionTmp,
                            mCurrentNewsObject);

                    // Saves the page so onStart can restore it after the share screen returns.
                    SharedPreferences.Editor ed = preferences.edit ();

                    ed.putString (AppSetting._POSITION, "" + mPosition);
                    ed.apply ();
                }
            });
        }
    }

    /**
     * Grey marks the selected size and white the other; a value matching neither leaves both
     * white.
     */
    public void SettingDialogDisplay()
    {

        if (mFontSize.equals (AppSetting.SETTING_FONT_SIZE_1))
            txtFontSizeSmall.setBackgroundColor (Color.parseColor ("#AEAEAE"));
        else
            txtFontSizeSmall.setBackgroundColor (Color.parseColor ("#FFFFFF"));

        if (mFontSize.equals (AppSetting.SETTING_FONT_SIZE_2))
            txtFontSizeNormal.setBackgroundColor (Color
                    .parseColor ("#AEAEAE"));
        else
            txtFontSizeNormal.setBackgroundColor (Color
                    .parseColor ("#FFFFFF"));
    }

    /**
     * Each option stores its constant in mFontSize and then applies it through DoChangeFontSize.
     */
    public void SettingDisplayClick()
    {
        txtFontSizeSmall.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                mFontSize = AppSetting.SETTING_FONT_SIZE_1;
                DoChangeFontSize ();
            }
        });
        txtFontSizeNormal.setOnClickListener (new View.OnClickListener ()
        {

            @Override
            public void onClick(View v)
            {
                mFontSize = AppSetting.SETTING_FONT_SIZE_2;
                DoChangeFontSize ();
            }
        });
    }

    public void DoChangeFontSize()
    {
        // commit writes synchronously, so the new size is saved before the pages are rebuilt
        // below.
        SharedPreferences.Editor ed = preferences.edit ();

        ed.putString (AppSetting.SETTING_FONT_SIZE, mFontSize);
        ed.commit ();

        SettingDialogDisplay ();

        if (dialogDisplay != null && dialogDisplay.isShowing ())
            dialogDisplay.dismiss ();


        Log.d ("Dana-Debug", "masuk 2 : FragmentDetailEach");


        // Recreate the pages so they pick up the new font size
        int mpos = mViewPager.getCurrentItem ();
        // A new adapter is required because getItemPosition returns POSITION_UNCHANGED, so
        // notifyDataSetChanged alone would keep the old pages; the saved index keeps the user on
        // the same page.
        adapter = new DetailPagerAdapter (getFragmentManager ());
        mViewPager.setAdapter (adapter);
        mViewPager.setCurrentItem (mpos);


    }

    @Override
    public void onResume()
    {
        super.onResume ();
        Log.d ("Dana-Debug", "cek dana onResume");
    }
}
