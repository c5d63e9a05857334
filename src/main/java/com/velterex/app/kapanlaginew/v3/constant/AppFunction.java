/*
 * Static helpers shared across screens. They build tab views, open links, store and check
 * update-prompt settings, decide when the splash, reveal and lift ads may show, build feed URLs,
 * and start sharing. Several checks share one pattern: read a timestamp from the default
 * SharedPreferences, compare it to now in a fixed format, and on success write now back before
 * returning, so a second call inside the interval returns false. The public static title and URL
 * fields are shared state: GetTitleUrl fills them, and the share dialog's click handler reads them
 * later.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.TimeFunction;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ShareObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.obj.UpdateObject;
import com.velterex.app.kapanlaginew.v3.adp.all.ShareAdapter;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppFunction {
    /**
     * Holds the headline picked by GetTitleUrl; the share click handler reads it after the dialog
     * opens, so it must be set before FShare builds the dialog.
     */
    public static String mTitle = "";
    /**
     * Both URL fields get the same value from GetTitleUrl; the share messages use this one.
     */
    public static String mUrlNews = "";
    public static String mUrlNewsOriginal = "";

    public static View createTabView(int curTab, Context context, String text) {
        // Inflated with a null parent, so the layout params of the XML root are not applied here;
        // the caller's tab host attaches the view.
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_indicator_home, null);
        TextView txtTabName = (TextView) tabView.findViewById(R.id.txtTabName);
        TextView txtTabIndicator = (TextView) tabView.findViewById(R.id.txtTabIndicator);
        txtTabName.setTypeface(AppConstant.getAllFontSemi(context));
        // A colour state list, so the label colour follows the tab's selected state instead of
        // staying fixed.
        txtTabName.setTextColor(context.getResources().getColorStateList(R.color.tab_teks_selector_black));
        txtTabIndicator.setBackgroundResource(R.drawable.tab_indicator_selector_red);
        txtTabName.setText(text);
        return tabView;
    }

    public static void OpenBrowser(Activity mActivity, String url) {
        String Url = url;
        // An empty URL falls back to a fixed home page; url must not be null, since equals is
        // called on it.
        if(Url.equals(""))
            Url = "http://www.kapanlagi.com";

        // ACTION_VIEW with an http URI lets the system pick a browser; startActivity throws if no
        // installed app can handle it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(Url));
        mActivity.startActivity(i);
    }

    /**
     * Stores the nine update-prompt fields from the server object; it never writes the last-shown
     * time or version name, so saving settings again does not reset the prompt timer that
     * CheckVersion keeps.
     */
    public static void SetUpdate(Activity mActivity, UpdateObject aO){
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        SharedPreferences.Editor editor = sPrefs.edit();

        editor.putString(AppSetting._UP_BACK, aO.m_background);
        editor.putString(AppSetting._UP_LOGO, aO.m_logo);
        editor.putString(AppSetting._UP_YES, aO.m_button_yes);
        editor.putString(AppSetting._UP_NO, aO.m_button_no);
        editor.putString(AppSetting._UP_YES_CLICK, aO.m_button_yes_click);
        editor.putString(AppSetting._UP_DESCRIPTION, aO.m_description);
        editor.putString(AppSetting._UP_TITLE, aO.m_title);
        editor.putInt(AppSetting._UP_VERSION, aO.m_version);
        editor.putInt(AppSetting._UP_INTERVAL, aO.m_interval);

        // commit writes synchronously, so a GetUpdate called right after sees these values.
        editor.commit();
    }

    /**
     * Rebuilds the update object from preferences, with the shared defaults for any key never
     * saved; m_last comes from the timestamp that CheckVersion writes.
     */
    public static UpdateObject GetUpdate(Activity mActivity){
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        UpdateObject lO = new UpdateObject();

        lO.m_background = sPrefs.getString(AppSetting._UP_BACK, AppSetting._DEFF_UP_STRING);
        lO.m_logo = sPrefs.getString(AppSetting._UP_LOGO, AppSetting._DEFF_UP_STRING);
        lO.m_button_yes = sPrefs.getString(AppSetting._UP_YES, AppSetting._DEFF_UP_STRING);
        lO.m_button_no = sPrefs.getString(AppSetting._UP_NO, AppSetting._DEFF_UP_STRING);
        lO.m_button_yes_click = sPrefs.getString(AppSetting._UP_YES_CLICK, AppSetting._DEFF_UP_STRING);
        lO.m_description = sPrefs.getString(AppSetting._UP_DESCRIPTION, AppSetting._DEFF_UP_STRING);
        lO.m_title = sPrefs.getString(AppSetting._UP_TITLE, AppSetting._DEFF_UP_STRING);
        lO.m_interval = sPrefs.getInt(AppSetting._UP_INTERVAL, AppSetting._DEFF_UP_INT);
        lO.m_version = sPrefs.getInt(AppSetting._UP_VERSION, AppSetting._DEFF_UP_INT);
        lO.m_version_name = sPrefs.getString(AppSetting._UP_VERSION_NAME, AppSetting._DEFF_UP_STRING);
        lO.m_last = sPrefs.getString(AppSetting._UP_LAST, AppSetting._DEFF_UP_STRING);

        return lO;
    }

    /**
     * Returns true only when the stored version code is higher than the installed one and the
     * prompt is due, and it records now as the last-shown time whenever it returns true.
     */
    public static boolean CheckVersion(Activity mActivity, UpdateObject lO){
        boolean vResult = false;
        try {
            int vVersion = -1;
            Context con = mActivity.getApplicationContext();
            PackageManager manager = con.getPackageManager();
            PackageInfo info = manager.getPackageInfo(con.getPackageName(), 0);
            vVersion = info.versionCode;

            // Example: stored version 12 against installed 10 gives true; equal codes give false,
            // so the current build gets no prompt.
            boolean lvresult = (lO.m_version>vVersion)?true:false;
            Log.d("Nori", "Check Version Update : " + lO.m_version + "-" + vVersion + "-" + lvresult);

            if(lvresult){
                String nowTime = TimeFunction.getStringTimeNow(AppSetting._ADS_LAST_FORMAT);
                SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

                // An empty last time means the prompt has never shown, so it shows at once and now
                // is stored.
                if(lO.m_last.equals(""))
                {
                    SharedPreferences.Editor editor = sPrefs.edit();
                    editor.putString(AppSetting._UP_LAST, nowTime);
                    editor.commit();
                    vResult = true;
                }else{
                    try{
                        Date dateNow = TimeFunction.getDateFromString(nowTime, AppSetting._ADS_LAST_FORMAT);
                        Date dateLast = TimeFunction.getDateFromString(lO.m_last, AppSetting._ADS_LAST_FORMAT);
                        // m_interval is compared in hours with >=. With interval 24 and a last
                        // prompt 30 hours ago, diff is 30 and the prompt shows again; at 23 hours
                        // it stays false and the stored time is kept.
                        long diff = TimeFunction.hoursBetween(dateLast, dateNow);
                        if(diff >= lO.m_interval){
                            SharedPreferences.Editor editor = sPrefs.edit();
                            editor.putString(AppSetting._UP_LAST, nowTime);
                            editor.commit();
                            vResult = true;
                        }

                    } catch (ParseException e) {
                    }


                }
            }

        } catch (Exception e) {
            // Any failure, such as the package lookup, ends in false; a parse failure of the
            // stored time is caught inside and also leaves false.
            Log.d("Nori", "Check Version Error : " + e.toString());
            vResult = false;
        }
        return vResult;
    }

    public static ThemeObject GetInternalTheme(Context mContext, int posisiTheme){
        // posisiTheme must be a valid index into THEME_ARR; values from GetPositionTheme always
        // are while the array is non-empty.
        return AppConstant.THEME_ARR[posisiTheme];
    }

    public static int GetPositionTheme(String ThemeImage){
        // Starts at 0, so a name that matches no theme maps to the first theme.
        int positionTheme = 0;

        for (int i = 0; i < AppConstant.THEME_ARR.length; i++){
            // The loop does not stop on a match, so with duplicate names the last index wins.
            if(ThemeImage.equals(AppConstant.THEME_ARR[i].m_name))
                positionTheme = i;
        }

        return positionTheme;
    }

    /*

    TIME

     */

    public static boolean CheckSplashAds(AdsObject aO, Activity mActivity){
        // Decides whether the splash ad may show, using its own stored timestamp, separate from
        // the one the lift ad uses.
        boolean vResult = false;
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        String lastAds =  sPrefs.getString(AppSetting._ADS_SPLASH_LAST, AppSetting._DEFF_ADS_SPLASH_LAST);
        String nowTime = TimeFunction.getStringTimeNow(AppSetting._ADS_LAST_FORMAT);
        Log.d("Nori", "Splash : Check Status : lastAds : " + lastAds);
        // First run: nothing is stored yet, so the ad shows and now becomes the reference time.
        if(lastAds.equals(""))
        {
            vResult = true;
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putString(AppSetting._ADS_SPLASH_LAST, nowTime);
            editor.commit();
        }else{
            try{
                Date dateNow = TimeFunction.getDateFromString(nowTime, AppSetting._ADS_LAST_FORMAT);
                Date dateLast = TimeFunction.getDateFromString(lastAds, AppSetting._ADS_LAST_FORMAT);
                Log.d("Nori", "Splash : Check Status : "+TimeFunction.secondBetween(dateLast, dateNow) + " - " + aO.m_interval_time);
                // The interval is in seconds with a strict >: with m_interval_time 300, an ad last
                // shown 300 seconds ago returns false and one shown 301 seconds ago returns true.
                // The time is written only on true, so a refused call does not push the window
                // forward.
                if(TimeFunction.secondBetween(dateLast, dateNow) > aO.m_interval_time){
                    vResult = true;
                    SharedPreferences.Editor editor = sPrefs.edit();
                    editor.putString(AppSetting._ADS_SPLASH_LAST, nowTime);
                    editor.commit();
                }

            } catch (ParseException e) {
                // A parse failure leaves the result false and does not rewrite the stored time.
                Log.d("Nori", "Splash : CheckSplashAds Error : " + e.toString());
            }
        }
        Log.d("Nori", "Splash : Check Status : " + vResult);
        return vResult;
    }

    // Everything advertisement
    public static boolean CheckAds(String from, String Name, AdsObject aO){
        // Maps the calling screen to that screen's flag on the ad object; a null ad object or an
        // unknown screen key gives false.
        boolean statusLoad = false;

        if(from.equals(AppConstant.FRAG_HOME)&& aO!= null){
            if(aO.isFHome())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_ALL_NEWS)&& aO!= null){
            // The all-news screen also needs Name to equal the same key, so other named lists
            // shown under it get no ad.
            if(Name.equals(AppConstant.FRAG_ALL_NEWS))
                if(aO.isFIndexNews())
                    statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_TOP_NEWS)&& aO!= null){
            if(aO.isFIndexTop())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_CATEGORY)&& aO!= null){
            if(aO.isFIndexCat())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_PHOTO_NEWS)&& aO!= null){
            if(aO.isFIndexPhoto())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_DETAIL)&& aO!= null){
            if(aO.isFDetail())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_DETAIL_BREAKING)&& aO!= null){
            if(aO.isFDetailBreaking())
                statusLoad = true;
        }else if(from.equals(AppConstant.FRAG_DETAIL_TAG)&& aO!= null){
            if(aO.isFDetailTag())
                statusLoad = true;
        }
        return statusLoad;
    }

    public static void LoadRevealAds(String from, String Name, Activity mActivity, AdsObject aO, ImageView imgAds, WebView webAds){
        // When allowed, the image loads into imgAds and the tracker URL loads in the web view;
        // otherwise only the image is hidden and the web view is left as it is.
        boolean statusLoad = CheckAds(from, Name, aO);

        if(statusLoad){
            Picasso.with(mActivity)
                    .load(aO.m_image_url)
                    .fit()
                    .centerCrop()
                    .into(imgAds);
            webAds.loadUrl(aO.m_tracker_url);
        }else{
            imgAds.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the lift ad dialog at most once per interval. The return value reports only that a
     * usable ad exists, meaning non-null with an image URL, not whether the dialog showed this
     * time.
     */
    public static boolean LoadLiftAds(AdsObject aO, Dialog dialogAds, Activity mActivity){
        boolean statusLoad = false;

        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

        if(aO != null && !aO.m_image_url.equals("")){
            String lastAds = sPrefs.getString(AppSetting._ADS_LAST, AppSetting._DEFF_ADS_LAST);
            String nowTime = TimeFunction.getStringTimeNow(AppSetting._ADS_LAST_FORMAT);
            Log.d("Nori-Ads", "Time : " + lastAds + "-" + nowTime);
            if(lastAds.equals(""))
            {
                // On first run the dialog shows only if it exists and is not already showing; if
                // it is showing, no time is stored, so the next call takes this branch again.
                if(dialogAds!= null && !dialogAds.isShowing()){
                    SharedPreferences.Editor editor = sPrefs.edit();
                    editor.putString(AppSetting._ADS_LAST, nowTime);
                    editor.commit();
                    dialogAds.show();
                }
            }else{
                try{
                    Date dateNow = TimeFunction.getDateFromString(nowTime, AppSetting._ADS_LAST_FORMAT);
                    Date dateLast = TimeFunction.getDateFromString(lastAds, AppSetting._ADS_LAST_FORMAT);
                    // Same strict seconds rule as the splash check, but under its own stored key;
                    // this branch shows the dialog without checking isShowing.
                    if(TimeFunction.secondBetween(dateLast, dateNow) >aO.m_interval_time && dialogAds!= null){
                            SharedPreferences.Editor editor = sPrefs.edit();
                            editor.putString(AppSetting._ADS_LAST, nowTime);
                            editor.commit();
                            dialogAds.show();
                    }
                } catch (ParseException e) {
                    Log.d("Nori", "Error : Error Convert Date - " + e.toString());
                }
            }
            // Set true even when the dialog stayed hidden or the date parse failed.
            statusLoad = true;
        }

        return statusLoad;
    }

    /*

    IMAGES & CALCULATION

     */

    public static int dpFromPx(final Context context, final float px) {
        // Divides by screen density and truncates: at density 2.0, 97 px gives 48 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static int pxFromDp(final Context context, final int dp) {
        // Multiplies by density and truncates toward zero: at density 1.5, 33 dp is 49.5 and
        // becomes 49 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the feed URL for a screen key by filling one of the AppConstant format strings, whose
     * placeholders must match the argument order used here. Any key not listed falls through to
     * the category URL.
     */
    public static String SettingURL(String mKey, String mIDParam, int mOffset, int mLimit, String mName, Calendar mCal) {
        String mUrl;

        // Uses the device's default locale. Only the top-news URL uses this format, and only that
        // branch reads mCal, which must be non-null there.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if(mKey.equals(AppConstant.FRAG_HOME)){
            mUrl = String.format(AppConstant.URL_HOME, mIDParam, mOffset, mLimit);
        }else if(mKey.equals(AppConstant.FRAG_TOP_NEWS)){
            mUrl = String.format(AppConstant.URL_TOP_NEWS, df.format(mCal.getTime()));
        }else if(mKey.equals(AppConstant.FRAG_ALL_NEWS)){
            mUrl = String.format(AppConstant.URL_ALL_NEWS, mIDParam, mOffset, mLimit);
        }else if(mKey.equals(AppConstant.FRAG_PHOTO_NEWS)){
            mUrl = String.format(AppConstant.URL_SECTION_PHOTO, mIDParam, mOffset, mLimit);
        }else if(mKey.equals(AppConstant.FRAG_VIDEO)){
            mUrl = String.format(AppConstant.URL_VIDEO, mIDParam, mOffset, mLimit);
        }else if(mKey.equals(AppConstant.FRAG_TAG_NEWS)){
            // Turn the tag name into a URL slug
            mName = mName.toLowerCase().replaceAll(" - ", "-");
            // Example: "Hello - World's Best" becomes "hello-world's best" after the first step,
            // then "hello-worlds-best" here, once spaces become hyphens and the apostrophe is
            // dropped. " - " is collapsed first because three hyphens would only shrink to two.
            mName = mName.toLowerCase().replaceAll(" ", "-").toLowerCase().replaceAll("--", "-").replaceAll("\"", "").replaceAll("#", "").replaceAll("\\$", "").replaceAll("%", "").replaceAll("&", "").replaceAll("'", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll("\\(", "").replaceAll("\\)", "");
            mUrl = String.format(AppConstant.URL_TAG, mName, mOffset, mLimit);
        } else{
            // The category slug is the lowercased name. Three exact names get special forms
            // instead: spaces turned into hyphens, spaces removed, or a suffix appended.
            String name_cat = mName.toLowerCase();
            if(mName.equals("Asian Star"))
                name_cat = mName.toLowerCase().replaceAll(" ", "-");
            else if(mName.equals("KL Plus"))
                name_cat = mName.toLowerCase().replaceAll(" ", "");
            else if(mName.equals("Selebriti"))
                name_cat = mName.toLowerCase()+"-indonesia";
            // Only this format takes both the slug and mIDParam.
            mUrl = String.format(AppConstant.URL_CATEGORY, name_cat, mIDParam, mOffset, mLimit);
        }
        Log.w("Nori", "Url "+mKey+" : " + mUrl);
        return mUrl;
    }

    public static void GetTitleUrl(Activity mActivity, int frag_position, NewsDetailObject news){
        // Position 0 uses the main headline, any other position the subheadline.
        if(frag_position == 0)
            mTitle = news.getJudul();
        else
            mTitle = news.getSubJudul();

        mUrlNewsOriginal = news.getUrlNews();
        mUrlNews = news.getUrlNews();
    }
    /**
     * Lists every activity that accepts a plain-text send, shows them in a dialog under the story
     * header, and starts the chosen app with a message built for it.
     */
    public static void FShare(final Activity mActivity, int frag_position, NewsDetailObject news){
        try{

            // Exceptions thrown while building or showing the dialog are caught and dropped; the
            // click handler runs later, outside this try.
            Intent intent=new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");

            // This list order is also the adapter order, so a clicked row index picks the matching
            // entry from activities.
            final List<ResolveInfo> activities = mActivity.getPackageManager().queryIntentActivities(intent, 0);
            List<ShareObject> appNames = new ArrayList<ShareObject>();
            for(ResolveInfo info : activities){
                ShareObject sO = new ShareObject(info.loadLabel(mActivity.getPackageManager()).toString(), info.loadIcon(mActivity.getPackageManager()));
                appNames.add(sO);
            }

            // Sets the shared title and URL before the dialog exists, since the click handler
            // reads them.
            GetTitleUrl(mActivity, frag_position, news);
            View headerDialog = mActivity.getLayoutInflater().inflate(R.layout.header_dialog_share, null, false);
            ShareAdapter listAdapter = new ShareAdapter(mActivity, appNames);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCustomTitle(headerDialog);

            builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item) {
                    ResolveInfo info = activities.get(item);
                    String message, subject;
                    // Three package names get tailored text: one gets the URL alone, one the title
                    // plus URL, and one a prefixed title, URL and handle suffix. Every other app
                    // gets the prefixed title and URL.
                    if(info.activityInfo.packageName.equals("com.facebook.katana")) {
                        // FB
                        subject = "";
                        message = "" + mUrlNews;
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                    }else if(info.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                        // G+
                        subject = "";
                        // Html.fromHtml strips markup and decodes entities from the headline
                        // before it joins the message.
                        message = Html.fromHtml(mTitle) + " " + mUrlNews;
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                    }else if(info.activityInfo.packageName.equals("com.twitter.android")) {
                        // Tw
                        subject = "";
                        message = "KapanLagi.com : " + Html.fromHtml(mTitle) + " " + mUrlNews;
                        message += " via @kapanlagidotcom ";

                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                    }else{
                        message = "KapanLagi.com : " + Html.fromHtml(mTitle) + " " + mUrlNews;

                        intent.putExtra(Intent.EXTRA_TEXT, message);
                    }
                    // setPackage sends the intent straight to the chosen app, so no system chooser
                    // appears a second time.
                    intent.setPackage(info.activityInfo.packageName);
                    mActivity.startActivity(intent);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e){

        }
    }

    public static void FComment(Activity mActivity, int frag_position, NewsDetailObject news){
        // Fills the shared title and URL fields first, then goes to the comments screen with the
        // same position and story.
        GetTitleUrl(mActivity, frag_position, news);
        AppGoTo.GoToComment(mActivity, frag_position, news);
    }

    /**
     * Request list for the runtime permission prompt; it holds the same single permission that
     * checkPermission tests.
     */
    public static String[] PERMISSION = new String[] {Manifest.permission.READ_PHONE_STATE };
    /**
     * Handed back to the activity's permission-result callback so it can match this request.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static boolean checkPermission(Activity m_activity) {
        // Checks READ_PHONE_STATE only; returns true when it is granted.
        int result = ContextCompat.checkSelfPermission(m_activity, Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity m_activity) {
        // The request runs asynchronously: the result arrives in the activity's callback, not as a
        // return value here.
        ActivityCompat.requestPermissions(m_activity, PERMISSION, PERMISSION_REQUEST_CODE);
    }
}
