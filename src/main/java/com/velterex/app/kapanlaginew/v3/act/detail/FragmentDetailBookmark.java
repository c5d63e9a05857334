/*
 * Shows a swipeable detail pager over a news list borrowed from whichever list screen opened it,
 * with a fading header, a floating plus menu, a bottom "more" dialog and a font-size dialog.
 * onCreate picks the source's static list of news groups by mFrom and wraps each group in a
 * GroupNewsDetailObject in mArr, which sets the pager's page count and each page's header alpha.
 * onActivityCreated finds views through the host activity and keeps many in static fields, so the
 * static getPosition and ToggleHeader rely on it having run. Selecting a page updates the shared
 * mPosition and rebinds the header buttons, and the dialog rows are rebound to the current article
 * just before each use. Toggling a bookmark runs AsyncAddOffline, whose result comes back through
 * onTaskCompleteThree and flips the offline flag on every item of that page's group.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentAllNews;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentCategory;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentOffline;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentSearchBookmark;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentHome;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentTrending;
import com.velterex.app.kapanlaginew.v3.act.tag.FragmentTopicList;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;

/**
 * Also acts as the completion listener for AsyncAddOffline, so offline add and remove results
 * return to this fragment.
 */
public class FragmentDetailBookmark extends CustomBaseDetailFragment implements AsyncTaskCompleteListenerThree<NewsDetailObject> {

    /**
     * Created in onActivityCreated; DoChangeFontSize calls notifyDataSetChanged on it, so it must
     * exist before the font dialog is used.
     */
    public DetailPagerAdapter adapter;
    /**
     * One inner list per pager page. onCreate points this at the source fragment's own static list
     * rather than a copy, so changes made here and there reach the same list object.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrDetail;
    /**
     * Parallel to mArrDetail, holding one wrapper per page; its size is the page count, and
     * m_index, m_alpha and m_arr_news are read from the wrapper at mPosition.
     */
    public static ArrayList<GroupNewsDetailObject> mArr;
    /**
     * Header background shared by every page; its alpha is set from the current group's m_alpha.
     */
    public static ColorDrawable colorDrawable;
    /**
     * Filled with the default display's metrics in onCreate.
     */
    public static DisplayMetrics metrics;

    /**
     * Static, so they point at whichever activity last ran onActivityCreated.
     */
    public static ImageView btnBackDetail, btnShareDetail, btnMoreDetail;
    private ImageView imgPlus, imgClose, imgComment, imgShare, imgHome;
    private View layoutGone;
    public static LinearLayout layoutHeader;

    /**
     * Tracks which of plusOpen and plusClose togglePlus plays next; it flips on every call.
     */
    private boolean isPlusOpen = false;

    /**
     * Both sets are null until the first layout pass runs createAnimation.
     */
    private AnimatorSet plusOpen;
    private AnimatorSet plusClose;

    public LinearLayout layoutMenuBookmark, layoutMenuComment, layoutMenuFont, layoutMenuLike;
    /**
     * These dialog views are static, and DialogMore reassigns them each time a fragment is
     * created.
     */
    public static ImageView imgMenuOffline;
    public static TextView txtMenuComment, txtMenuFont, btnCancel, txtMenuBookmark;
    public Dialog dialogMenu, dialogDisplay;

    /**
     * Current font setting; it is read from preferences in onCreate and replaced by the font
     * dialog buttons.
     */
    public static String mFontSize;
    public static LinearLayout layoutMenuFontSize;
    public static TextView txtFontSizeSmall, txtFontSizeNormal;
    /**
     * Holds only the most recently started offline task.
     */
    private AsyncAddOffline task_offline;

    /**
     * Must be loaded before DialogMore and DialogDisplay run, because both apply it to their text
     * views.
     */
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity, mContext, mPosition, mFrom, preferences and mViewPager are not declared in
        // this class; they are inherited.
        mActivity = getActivity();
        mContext = getContext();
        // Starts empty so that an mFrom matching none of the branches below leaves zero pages
        // instead of a null list.
        mArrDetail = new ArrayList<>();
        mArr = new ArrayList<>();
        // Passed to every page as its _FROM argument by DetailPagerAdapter.getItem.
        THIS_CLASS_NAME = AppConstant.FRAG_DETAIL_BOOKMARK;

        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        typeface = AppConstant.getAllFont(mActivity);

        // Both dialogs are built once here, and their row views are bound later by
        // SettingMoreClick and SettingDisplayClick.
        init();
        DialogMore();
        DialogDisplay();


        // Read after the dialogs are built; SettingDialogDisplay later uses this value to
        // highlight the selected size.
        mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);

        // mFrom must be non-null here. A source without a branch, for example one not listed,
        // keeps the empty list from above.
        if (mFrom.equals(AppConstant.FRAG_HOME)) {
            mArrDetail = FragmentHome.mArrHome;
        } else if (mFrom.equals(AppConstant.FRAG_TOP_NEWS)) {
            mArrDetail = FragmentTrending.mArrTrending;
        } else if (mFrom.equals(AppConstant.FRAG_VIDEO)) {
            mArrDetail = com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo.mArrVideo;
        } else if (mFrom.equals(AppConstant.FRAG_ALL_NEWS)) {
            mArrDetail = FragmentAllNews.mArrNews;
        } else if (mFrom.equals(AppConstant.FRAG_PHOTO_NEWS)) {
            mArrDetail = FragmentPhoto.mArrNews;
        } else if (mFrom.equals(AppConstant.FRAG_CATEGORY)) {
            mArrDetail = FragmentCategory.mArrNews;
        } else if (mFrom.equals(AppConstant.FRAG_OFFLINE)) {
            mArrDetail = FragmentOffline.mArrOffline;
        } else if (mFrom.equals(AppConstant.FRAG_SEARCH_BOOKMARK)) {
            mArrDetail = FragmentSearchBookmark.mArrOfflineSearch;
        } else if (mFrom.equals(AppConstant.FRAG_TAG_NEWS)) {
            mArrDetail = FragmentTopicList.mArrNews;
        }
        // Wraps each group in order, so page i in mArr always matches group i in mArrDetail.
        for (int i = 0; i < mArrDetail.size(); i++) {
            mArr.add(new GroupNewsDetailObject(mArrDetail.get(i)));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Building the animation waits for the first layout, because before that
        // imgPlus.getWidth() is 0 and every offset in createAnimation would be 0. The listener
        // removes itself, so the sets are built only once per view.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        createAnimation();
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Inflating with a null root means the layout's root layout_* attributes get no parent to
        // apply to.
        return inflater.inflate(R.layout.new_fragment_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity rather than this fragment's view, so the ids
        // must be unique in the host activity.
        mViewPager = (ViewPager) mActivity.findViewById(R.id.vpDetail);
        adapter = new DetailPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);

        layoutHeader = (LinearLayout) mActivity.findViewById(R.id.layoutHeader);
        btnBackDetail = (ImageView) mActivity.findViewById(R.id.buttonBack);
        btnShareDetail = (ImageView) mActivity.findViewById(R.id.buttonShare);
        btnMoreDetail = (ImageView) mActivity.findViewById(R.id.buttonMore);
        imgPlus = (ImageView) mActivity.findViewById(R.id.img_plus);
        imgClose = (ImageView) mActivity.findViewById(R.id.img_plus_close);
        imgComment = (ImageView) mActivity.findViewById(R.id.img_comment);
        imgShare = (ImageView) mActivity.findViewById(R.id.img_share);
        imgHome = (ImageView) mActivity.findViewById(R.id.img_home);
        layoutGone = mActivity.findViewById(R.id.layout_gone);

        // The drawable is installed first and its alpha lowered afterwards. Because the header
        // keeps this same object, later setAlpha calls from SetHeader change the visible header.
        colorDrawable = new ColorDrawable(Color.rgb(247, 247, 247));
        layoutHeader.setBackgroundDrawable(colorDrawable);
        // Every page starts with the header at MIN_ALPHA until SetHeader applies the page's own
        // m_alpha.
        colorDrawable.setAlpha(AppConstant.MIN_ALPHA);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The position is applied only when it is inside the list. Otherwise the pager stays on
        // page 0, and so does mPosition.
        if (mArrDetail.size() > mPosition) {
            mViewPager.setCurrentItem(mPosition);
        } else {
            mPosition = 0;
        }
        Log.d("Alpha-Dev", "cek alpha mArrDetailBookmark : " + mArrDetail.size() + " - Posisi : " + mPosition);

        // onStart runs again on each return, so the listener an earlier start added goes first.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                SetHeader();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btnBackDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SettingBack must run before finish so that the source list gets its focus
                // position while the fragment's state is still available.
                SettingBack();
                getActivity().finish();
            }
        });

        // An empty source list has no page for the header.
        if (mArr.size() > mPosition) {
            SetHeader();
        }
        SetFloating();
    }

    /**
     * Wires the floating plus menu. Each action except the plus and scrim clicks also closes the
     * menu through a final togglePlus.
     */
    public void SetFloating() {
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlus();
            }
        });

        layoutGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlus();
            }
        });

        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article is resolved at click time from mPosition, so it always matches the
                // page now on screen. m_index chooses the item within that page's group.
                final int index = mArr.get(mPosition).m_index;
                final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);

                SettingMoreClick(object, index, mPosition);
                // SettingMoreClick has just bound layoutMenuComment to this article, so
                // performClick runs the comment action (closing the more dialog if it is open,
                // then FComment) without showing the dialog.
                layoutMenuComment.performClick();
                togglePlus();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the share listener that SetHeader puts on btnShareDetail. If SetHeader
                // has not run because the list is empty, the click does nothing.
                btnShareDetail.performClick();
                togglePlus();
            }
        });

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 0 is written with commit, which is synchronous, so the value is stored
                // before ActivityFrontPage starts and reads it.
                int start_tab = 0;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(AppSetting._START_TAB, start_tab);
                editor.commit();

                // CLEAR_TASK together with NEW_TASK starts the front page in a fresh task, which
                // removes the activities stacked above it.
                Intent intent = new Intent(mActivity, ActivityFrontPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                mActivity.finish();

                togglePlus();
            }
        });
    }

    /**
     * Offsets are based on the plus button width, with halfWidth as half of it. For a width of 120 px:
     * comment rises 180, share moves 120 left and 120 up, and home moves 180 left. plusClose plays
     * the same offsets in reverse back to 0.
     */
    private void createAnimation() {
        float width = imgPlus.getWidth();
        float halfWidth = 0.5F * width;

        Log.d("Alpha-Dev", "cek width : " + width);
        Log.d("Alpha-Dev", "cek halfWidth : " + halfWidth);
        Log.d("Alpha-Dev", "cek -width : " + -width);
        plusOpen = new AnimatorSet();
        ObjectAnimator moveRightImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0.0F, 0.0F);
        ObjectAnimator moveUpImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", 0.0F, -width - halfWidth);

        ObjectAnimator moveLeftImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", 0.0F, -width);
        ObjectAnimator moveUpImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", 0.0F, -width);

        ObjectAnimator moveLeftImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", 0.0F, -width - halfWidth);
        ObjectAnimator moveUpImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0.0F, 0.0F);

        ObjectAnimator alphaInImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 0.0F, 1.0F);
        plusOpen.playTogether(moveRightImgComment, moveUpImgComment, moveLeftImgShare, moveUpImgShare, moveLeftImgHome, moveUpImgHome, alphaInImgPlusClose);

        plusClose = new AnimatorSet();
        ObjectAnimator moveLeftImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0.0F, 0.0F);
        ObjectAnimator moveDownImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", -width - halfWidth, 0.0F);
        ObjectAnimator moveRightImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", -width, 0.0F);
        ObjectAnimator moveDownImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", -width, 0.0F);

        ObjectAnimator moveRightImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", -width - halfWidth, 0.0F);
        ObjectAnimator moveDownImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0.0F, 0.0F);
        ObjectAnimator alphaOutImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 1.0F, 0.0F);
        plusClose.playTogether(moveLeftImgComment, moveDownImgComment, moveRightImgShare, moveDownImgShare, moveRightImgHome, moveDownImgHome, alphaOutImgPlusClose);

        imgClose.setAlpha(0.0F);
    }

    /**
     * Needs plusOpen and plusClose from createAnimation, so it can only be used after the first
     * layout pass.
     */
    public void togglePlus() {
        if (!isPlusOpen) {
            plusOpen.start();
            // While open, the full-screen layoutGone is shown with a background colour set and
            // catches outside taps; its own listener calls togglePlus, so tapping it closes the
            // menu.
            layoutGone.setVisibility(View.VISIBLE);
            layoutGone.setBackgroundColor(Color.parseColor("#80000000"));
            // imgPlus is hidden while open, so the imgClose that plusOpen fades in takes its
            // place.
            imgPlus.setVisibility(View.INVISIBLE);
        } else {
            plusClose.start();
            layoutGone.setVisibility(View.GONE);
            imgPlus.setVisibility(View.VISIBLE);
        }
        isPlusOpen = !isPlusOpen;
    }

    /**
     * Static because mPosition is static, and every instance shares one value.
     */
    public static int getPosition() {
        return (mPosition);
    }

    /**
     * Uses the static header views, so it needs onActivityCreated to have run first.
     */
    public static void ToggleHeader(int visibility) {
        layoutHeader.setVisibility(visibility);
        btnBackDetail.setVisibility(visibility);
        btnShareDetail.setVisibility(visibility);
        btnMoreDetail.setVisibility(visibility);
    }

    /**
     * Tells the source list which row to focus on return. Only the branches listed here are
     * handled, and any other mFrom leaves every focus position unchanged.
     */
    public void SettingBack() {
        if (mFrom.equals(AppConstant.FRAG_HOME)) {
            // Home is the one source stored one lower; for example, page 3 gives focus position 2.
            FragmentHome.mFocusPosition = mPosition - 1;
        } else if (mFrom.equals(AppConstant.FRAG_TOP_NEWS)) {
            FragmentTrending.mFocusPosition = mPosition;
        } else if (mFrom.equals(AppConstant.FRAG_VIDEO)) {
            com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo.mFocusPosition = mPosition;
        } else if (mFrom.equals(AppConstant.FRAG_ALL_NEWS)) {
            FragmentAllNews.mFocusPosition = mPosition;
        } else if (mFrom.equals(AppConstant.FRAG_PHOTO_NEWS)) {
            FragmentPhoto.mFocusPosition = mPosition;
        } else if (mFrom.equals(AppConstant.FRAG_CATEGORY)) {
            FragmentCategory.mFocusPosition = mPosition;
        } else if (mFrom.equals(AppConstant.FRAG_OFFLINE)) {
            FragmentOffline.mFocusPosition = mPosition;
            // mArrOffline is the same list object that onCreate gave to mArrDetail, so clearing it
            // also empties this fragment's groups.
            FragmentOffline.mArrOffline.clear();
        } else if (mFrom.equals(AppConstant.FRAG_TAG_NEWS)) {
            FragmentTopicList.mFocusPosition = mPosition;
        }
        Log.d("Alpha-Dev", "cek mPosition : " + mPosition + " --- mFocus : " + FragmentOffline.mFocusPosition);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The wording depends on the current flag: an article not yet offline gets the adding message
     * and one already offline gets the removing message. The result returns through
     * onTaskCompleteThree with the same position and object.
     */
    public void AddRemoveOffline(final NewsDetailObject object, int position) {
        String mMessage = "";
        if (!object.getOffline()) {
            mMessage = "Adding news to offline...";
        } else {
            mMessage = "Removing news to offline...";
        }

        // this is passed as the AsyncTaskCompleteListenerThree to call back.
        task_offline = new AsyncAddOffline(mActivity, true, mMessage, position, object, this);
        task_offline.execute();
    }

    /**
     * Runs on each page selection and in onStart. mPosition must index into mArr, and the onStart
     * check keeps it from running on an empty list.
     */
    public void SetHeader() {
        // Each page group keeps its own header alpha, so switching pages restores that page's fade
        // level.
        colorDrawable.setAlpha(mArr.get(mPosition).m_alpha);

        btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mPosition when clicked, not when bound, so one binding works
                // for whatever page is current.
                final int index = mArr.get(mPosition).m_index;
                final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);

                // The bookmark label and icon are refreshed, and the rows bound to this article,
                // before the dialog shows, so the dialog never acts on a page the user has left.
                SettingDialogMore(object);
                SettingMoreClick(object, index, mPosition);
                if (dialogMenu != null && !dialogMenu.isShowing()) {
                    dialogMenu.show();
                }
            }
        });
        btnShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = mArr.get(mPosition).m_index;
                final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);

                AppFunction.FShare(mActivity, index, object);

                // Stores the current page as a string under _POSITION. apply writes to disk in the
                // background, unlike the commit calls elsewhere.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(AppSetting._POSITION, "" + mPosition);
                editor.apply();

            }
        });
    }

    /**
     * Shows the saved icon and "Bookmarked" when the article is offline, and the save icon and
     * "Bookmark" otherwise. onTaskCompleteThree calls it again to refresh an open dialog.
     */
    public void SettingDialogMore(NewsDetailObject object) {
        if (object.getOffline()) {
            imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
            txtMenuBookmark.setText("Bookmarked");
        } else {
            imgMenuOffline.setImageResource(R.drawable.button_save_dark);
            txtMenuBookmark.setText("Bookmark");
        }
    }

    /**
     * Rebinds the dialog rows to the given article, index and page. The values are captured when
     * this is called, so it must run again whenever the current page changes before the rows are
     * used.
     */
    public void SettingMoreClick(final NewsDetailObject object, final int index, final int position) {
        layoutMenuBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the dialog open; the label updates when onTaskCompleteThree calls
                // SettingDialogMore.
                AddRemoveOffline(object, position);
            }
        });
        layoutMenuComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment row can also be triggered from the floating menu while the dialog is
                // hidden, so dismissal is guarded.
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }

                AppFunction.FComment(mActivity, index, object);
            }
        });
        layoutMenuFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }

                // The highlight and the size listeners are refreshed each time before showing, so
                // the dialog reflects the current mFontSize.
                if (dialogDisplay != null && !dialogDisplay.isShowing()) {
                    SettingDialogDisplay();
                    SettingDisplayClick();
                    dialogDisplay.show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }
            }
        });
    }

    /**
     * Builds the bottom "more" dialog once and stores its rows in fields so that SettingDialogMore
     * and SettingMoreClick can update them later.
     */
    public void DialogMore() {
        //dialog menu more di single detail
        dialogMenu = new Dialog(mActivity);
        dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView(R.layout.dialog_detail_menu);
        // getWindow() can be null, so the window styling is wrapped and an NPE skips it; the
        // dialog is still built with default window settings.
        try {
            dialogMenu.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
            dialogMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogMenu.getWindow().getAttributes();
            // Anchors the dialog to the bottom edge and stretches it across the full width.
            wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogMenu.getWindow().setAttributes(wlp);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // These lookups depend on dialog_detail_menu containing each id; a missing one would make
        // the setTypeface calls below throw.
        layoutMenuBookmark = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_bookmark);
        layoutMenuComment = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_comment);
        layoutMenuFont = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_display);

        txtMenuBookmark = (TextView) dialogMenu.findViewById(R.id.txtMenuOffline);
        txtMenuComment = (TextView) dialogMenu.findViewById(R.id.txtMenuComment);
        txtMenuFont = (TextView) dialogMenu.findViewById(R.id.txtMenuDisplay);
        btnCancel = (TextView) dialogMenu.findViewById(R.id.btnCancel);
        imgMenuOffline = (ImageView) dialogMenu.findViewById(R.id.imgMenuOffline);

        txtMenuBookmark.setTypeface(typeface, Typeface.NORMAL);
        txtMenuComment.setTypeface(typeface, Typeface.NORMAL);
        txtMenuFont.setTypeface(typeface, Typeface.NORMAL);
        btnCancel.setTypeface(typeface, Typeface.NORMAL);
    }

    /**
     * Builds the font-size dialog the same way as DialogMore, with the same bottom, full-width
     * window.
     */
    public void DialogDisplay() {
        //dialog menu tab display
        dialogDisplay = new Dialog(mActivity);
        dialogDisplay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDisplay.setContentView(R.layout.dialog_detail_display);
        try {
            dialogDisplay.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
            dialogDisplay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogDisplay.getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogDisplay.getWindow().setAttributes(wlp);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The static size buttons get their click listeners only later, from SettingDisplayClick.
        layoutMenuFontSize = (LinearLayout) dialogDisplay.findViewById(R.id.layout_menu_font_size);
        txtFontSizeSmall = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontSmall);
        txtFontSizeNormal = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontNormal);

        txtFontSizeSmall.setTypeface(typeface, Typeface.BOLD);
        txtFontSizeNormal.setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * Each button stores its size in mFontSize first, because DoChangeFontSize saves and
     * highlights whatever that field holds.
     */
    public void SettingDisplayClick() {
        txtFontSizeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFontSize = AppSetting.SETTING_FONT_SIZE_1;
                DoChangeFontSize();
            }
        });
        txtFontSizeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFontSize = AppSetting.SETTING_FONT_SIZE_2;
                DoChangeFontSize();
            }
        });
    }

    /**
     * Highlights the button whose setting matches mFontSize and clears the other. A value equal to
     * neither size leaves both buttons unhighlighted.
     */
    public void SettingDialogDisplay() {
        if (mFontSize.equals(AppSetting.SETTING_FONT_SIZE_1)) {
            txtFontSizeSmall.setBackgroundColor(Color.parseColor("#AEAEAE"));
        } else {
            txtFontSizeSmall.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (mFontSize.equals(AppSetting.SETTING_FONT_SIZE_2)) {
            txtFontSizeNormal.setBackgroundColor(Color.parseColor("#AEAEAE"));
        } else {
            txtFontSizeNormal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Saves the choice, updates the highlight, closes the dialog and asks the pager to refresh.
     */
    public void DoChangeFontSize() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppSetting.SETTING_FONT_SIZE, mFontSize);
        // commit writes synchronously, so the new size is stored before the pager refresh.
        editor.commit();

        SettingDialogDisplay();
        if (dialogDisplay != null && dialogDisplay.isShowing()) {
            dialogDisplay.dismiss();
        }

        // Because getItemPosition returns POSITION_UNCHANGED, the pager keeps the page fragments
        // it already has rather than recreating them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskCompleteThree(String tag, String result, int position, NewsDetailObject object) {
        // Only an AsyncAddOffline result counted as RESULT_SUCCESS changes flags. Any other tag or
        // result goes to the logging branch below.
        if (tag.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
            // object.getOffline() is read as the state from before the task. If it was false, the
            // task added the article, so every item in the group is set to true.
            if (!object.getOffline()) {
                // The loop runs over the size of mArrDetail's group and also indexes mArr's
                // m_arr_news at the same j, so the two lists must have the same length. For a
                // group of 3 unsaved items at position 2, all three in both lists become offline.
                for (int j = 0; j < mArrDetail.get(position).size(); j++) {
                    mArrDetail.get(position).get(j).setOffline(true);
                    mArr.get(position).m_arr_news.get(j).setOffline(true);
                }
                Log.d("Beta-Dev", "Detail - Adding offline - Success - " + position);
            } else {
                Log.d("Alpha-Dev", "posisi 3 : " + position);
                Log.d("Alpha-Dev", "size 1 : " + mArrDetail.get(position).size());
                // The removal path is the mirror case: the article was offline before the task, so
                // every item in the group is set back to false.
                for (int j = 0; j < mArrDetail.get(position).size(); j++) {
                    Log.d("Alpha-Dev", "size : " + j);
                    Log.d("Alpha-Dev", "size 1 : " + mArrDetail.get(position).size());
                    mArrDetail.get(position).get(j).setOffline(false);
                    mArr.get(position).m_arr_news.get(j).setOffline(false);

                }
                Log.d("Beta-DevZ", "Detail - Remove offline - Success - " + position);
            }
            // object is one of the group items the loop just changed, so the dialog now shows the
            // new state; for the example above the label becomes "Bookmarked".
            SettingDialogMore(object);
        } else {
            // On failure the flags stay as they were, and only the attempted direction is logged.
            if (!object.getOffline()) {
                Log.d("Beta-Class", "Detail - Add Offline Fail");
            } else {
                Log.d("Beta-Class", "Detail - Delete Offline Fail");
            }
        }
    }

    /**
     * Creates one FragmentDetailEach per entry in mArr. As a FragmentStatePagerAdapter it destroys
     * pages that move far from the current one and builds them again from getItem.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page gets only this class's name and its index as arguments, not the article
            // data.
            bundle.putString(AppSetting._FROM, THIS_CLASS_NAME);
            bundle.putInt(AppSetting._POSITION, position);

            Fragment fragment = new FragmentDetailEach();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows mArr. Because mArr is static, a later onCreate that replaces
            // it changes the count for every instance.
            return mArr.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every existing page as unmoved, so a data change never removes or reorders
            // pages already created.
            return POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // A destroyed page's group is reset to MIN_ALPHA, so when the page is built again its
            // header starts faded and SetHeader shows that value.
            mArr.get(position).m_alpha = AppConstant.MIN_ALPHA;
        }
    }
}
