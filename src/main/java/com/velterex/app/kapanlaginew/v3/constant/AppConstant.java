/*
 * Holds the app's shared configuration as public static, non-final fields: screen and fragment
 * labels, JSON keys, server URL templates, font and theme resources, and ad objects that other
 * code assigns later. Since nothing is final, any caller can reassign a value for the whole
 * process. Fields built from other fields, such as the URL templates and THEME_IF_NULL, are
 * computed once when the class first loads, so later changes to their inputs don't reach them.
 * SetMenu turns some of the labels into the navigation menu and reads DIGEST_STATUS at call time,
 * and the getAllFont helpers load typefaces from asset paths.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.FontObject;
import com.velterex.app.kapanlaginew.obj.MenuObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;

import java.util.ArrayList;

public class AppConstant {

    /**
     * These start as null; DialogAdsV2 reads AdsLift when its dialog is shown and skips the
     * tracker load while it is still null.
     */
    public static AdsObject AdsSplash, AdsLift, AdsSC, AdsRevealer;

    public static int MIN_ALPHA = 0;
    /**
     * SetMenu reads this on every call, and only the value 1 adds the digest entry, so it must be
     * set before the menu is built.
     */
    public static int DIGEST_STATUS = 0;
    public static int POSITION_LOAD = 1;
    /**
     * DETAIL_MAIN and DETAIL_BREAKING hold the same strings as FRAG_DETAIL and
     * FRAG_DETAIL_BREAKING, so code comparing by value can't tell them apart.
     */
    public static String DETAIL_MAIN = "Details";
    public static String DETAIL_WIDGET = "Details Widget";
    public static String DETAIL_BREAKING = "Details Breaking";
    public static String DETAIL_NOTIF = "Details Notification";
    public static String DETAIL_TAG = "Details Tag";
    public static String DETAIL_RELATED = "Details Related";
    public static String DETAIL_OFFLINE = "Details Bookmark";

    public static String[] TYPE_LIST_ARR = new String[]{"Parallax", "Thumbnail", "List"};

    public static int[] OFFLINE_ARR = new int[]{50, 100};

    /**
     * The text contains an HTML line break, so the break only appears where the string is rendered
     * as HTML; as plain text the tag shows literally.
     */
    public static String Message_Error = "Apps gagal menampilkan konten.<br/> Cek kuota/koneksi internet Anda atau coba beberapa saat lagi.";

    public static String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
    public static String GOOGLE_ANALYTICS_ID = "UA-XXXXXXXX-X";
    public static String GOOGLE_ANALYTICS_DIGEST_ID = "UA-XXXXXXXX-Y";

    public static String RESULT_SUCCESS = "Success";
    public static String RESULT_FAIL = "Fail";
    public static String RESULT_ERROR = "Error";
    public static String RESULT_EMPTY = "Empty";

    public static String TYPE_1_NEWS = "news";
    public static String TYPE_2_PAGING = "paging_news";
    public static String TYPE_3_PHOTO = "photo_news";
    public static String TYPE_4_VIDEO = "video_news";


    public static String AdsTypeLift = "inapp-lift-ads", AdsTypeSplash = "inapp-splash", AdsTypeReveal = "inapp-revealer", AdsTypeSC = "inapp-sc";

    /**
     * Some CLASS_ and FRAG_ labels share a value: CLASS_ALL_NEWS and FRAG_ALL_NEWS are both "All
     * News", CLASS_CATEGORY and FRAG_CATEGORY are both "Category", and CLASS_SEARCH_BOOKMARK and
     * FRAG_SEARCH_BOOKMARK are both "Search Bookmarked".
     */
    public static String CLASS_SPLASH = "Splash";
    public static String CLASS_TUTORIAL = "Tutorial";
    public static String CLASS_FRONT_PAGE = "Front Page";
    public static String CLASS_DIGEST = "Digest";
    public static String CLASS_BOOKMARK = "Bookmarked";
    public static String CLASS_SEARCH_BOOKMARK = "Search Bookmarked";
    public static String CLASS_TAG = "Topik";
    public static String CLASS_TAG_LIST = "Topik List";
    public static String CLASS_ALL_NEWS = "All News";
    public static String CLASS_PHOTO = "Photo";
    public static String CLASS_CATEGORY = "Category";
    public static String CLASS_DETAIL = "Detail";
    public static String CLASS_DETAIL_PHOTO = "Detail Photo";
    public static String CLASS_DETAIL_RELATED = "Detail Related";
    public static String CLASS_DETAIL_BREAKING = "Detail Breaking";
    public static String CLASS_DETAIL_COMMENT = "Detail Comment";
    public static String CLASS_DETAIL_NOTIFICATION = "Detail Notification";
    public static String CLASS_DETAIL_BOOKMARK = "Detail Bookmark";
    public static String CLASS_DETAIL_VIDEO = "Detail Video";
    public static String CLASS_DETAIL_LINK = "Detail Link";

    public static String FRAG_HOME = "Home";
    public static String FRAG_DIGEST = "Digest Page";
    public static String FRAG_ALL_NEWS = "All News";
    public static String FRAG_CATEGORY = "Category";
    public static String FRAG_TOP_NEWS = "Trending";
    public static String FRAG_PHOTO_NEWS = "Foto";
    public static String FRAG_VIDEO = "Video";
    public static String FRAG_SETTING = "Settings";
    public static String FRAG_TAG = "Tag";
    public static String FRAG_TAG_POPULAR = "Tag Popular";
    public static String FRAG_TAG_TODAY = "Tag Today";
    public static String FRAG_TAG_FOLLOWED = "Tag Followed";
    public static String FRAG_ABOUT_US = "About Us";
    public static String FRAG_THEME = "Image Background";
    public static String FRAG_COPYRIGHT = "Copyright";
    public static String FRAG_OFFLINE = "Saved News";
    public static String FRAG_SEARCH_OFFLINE = "Search Offline";
    public static String FRAG_SEARCH_BOOKMARK = "Search Bookmarked";

    public static String FRAG_DETAIL = "Details";
    public static String FRAG_DETAIL_PHOTO = "Details Photo";
    public static String FRAG_DETAIL_OFFLINE = "Details Offline";
    public static String FRAG_DETAIL_TAG = "Tag Details";
    public static String FRAG_DETAIL_BOOKMARK = "Details Bookmark";

    public static String FRAG_TAG_NEWS = "Tag News";
    public static String FRAG_DETAIL_NOTIFICATION = "Details Notification";
    public static String FRAG_DETAIL_RELATED = "Details Related";
    public static String FRAG_DETAIL_BREAKING = "Details Breaking";
    public static String FRAG_DETAIL_COMMENT = "Details Comment";

    public static String JSON_RESPONSE = "response";
    public static String JSON_BANNER_FOOTER = "banner_footer";

    public static String JSON_NEWS_ID = "news_id";
    public static String JSON_NEWS_TITLE = "news_title";
    public static String JSON_NEWS_TITLE_ALIAS = "news_title_alias";
    public static String JSON_NEWS_CATEGORY = "news_rubric_name";
    public static String JSON_NEWS_DATE = "news_date_publish";
    public static String JSON_NEWS_REPORTER = "news_reporter";
    public static String JSON_NEWS_TYPE = "news_type";

    public static String JSON_NEWS_TAG_TODAY = "news_tag";
    public static String JSON_NEWS_THUMB = "news_image_thumb";
    public static String JSON_NEWS_URL_SHORT = "news_shortened_url";
    public static String JSON_NEWS_CONTENT = "news_content";
    public static String JSON_NEWS_RELATED = "related_news";
    public static String JSON_NEWS_TAG = "news_tags";
    public static String JSON_NEWS_DESCRIPTION = "news_description";
    public static String JSON_NEWS_SUMMARY = "news_summary";
    public static String JSON_NEWS_IMAGE_DIGEST = "news_image";
    public static String JSON_NEWS_IMAGE = "news_image_url";
    public static String JSON_NEWS_URL = "news_url";

    /**
     * JSON_NEWS_SUB_TITLE is the same key as JSON_NEWS_TITLE, so both read the same field.
     */
    public static String JSON_NEWS_SUB_TITLE = "news_title";
    public static String JSON_NEWS_SUB_URL_THUMB = "news_image_url_thumb";

    /**
     * JSON_NEWS_TERKAIT is the same key as JSON_NEWS_RELATED, while the two small-thumbnail keys
     * differ ("image" versus "img") and so match different fields.
     */
    public static String JSON_NEWS_TERKAIT = "related_news";
    public static String JSON_NEWS_THUMB_SMALL = "news_image_thumb_small";
    public static String JSON_NEWS_THUMB_SMALL2 = "news_img_thumb_small";

    public static String JSON_NEWS_VIDEO = "news_video";

    public static int SAVE_IMAGE_STATUS = 0;

    public static String URL_ADS = "https://ads.feedhost.example/update-api-v3/newsportal/android/";

    //SERVER URL
    public static String URL_Prefix = "https://app.newsportal.example/api/apps/";
    /**
     * It ends with a slash because the templates append it last, and URL_WIDGET adds one more path
     * segment after it.
     */
    public static String URL_KeyPass = "YOUR_URL_KEYPASS/";

    /**
     * These are String.format templates whose %1$s, %2$s and later specifiers are positional
     * arguments. For example, String.format(URL_HOME, "a", "b", "c") gives URL_Prefix +
     * "sectionlists/headlines/a/b/c/" + URL_KeyPass. The concatenation runs once at class load, so
     * reassigning URL_Prefix or URL_KeyPass afterwards leaves these templates unchanged.
     */
    public static String URL_HOME = "" + AppConstant.URL_Prefix + "sectionlists/headlines/%1$s/%2$s/%3$s/" + AppConstant.URL_KeyPass;
    public static String URL_TOP_NEWS = "" + AppConstant.URL_Prefix + "sectionlists/headlines/topnews/%1$s/" + AppConstant.URL_KeyPass;

    public static String URL_VIDEO = "" + AppConstant.URL_Prefix + "sectionlists/allnews/%1$s/%2$s/%3$s/video/" + AppConstant.URL_KeyPass;
    public static String URL_SECTION_PHOTO = "" + AppConstant.URL_Prefix + "sectionlists/allnews/%1$s/%2$s/%3$s/photo/" + AppConstant.URL_KeyPass;
    public static String URL_ALL_NEWS = "" + AppConstant.URL_Prefix + "sectionlists/allnews/%1$s/%2$s/%3$s/" + AppConstant.URL_KeyPass;

    public static String URL_TAG = "" + AppConstant.URL_Prefix + "gettag/%1$s/%2$s/%3$s/" + AppConstant.URL_KeyPass;
    public static String URL_TAG_TODAY = "" + AppConstant.URL_Prefix + "gettag/today/" + AppConstant.URL_KeyPass;

    public static String URL_OFFLINE = "" + AppConstant.URL_Prefix + "sectionlist/offlinenews/%1$s/" + AppConstant.URL_KeyPass;

    public static String URL_DIGEST = "" + AppConstant.URL_Prefix + "digest/%1$s/%2$s/%3$s/" + AppConstant.URL_KeyPass;
    /**
     * URL_CATEGORY is the only template here that takes four arguments.
     */
    public static String URL_CATEGORY = "" + AppConstant.URL_Prefix + "sectionlists/%1$s/%2$s/%3$s/%4$s/" + AppConstant.URL_KeyPass;

    public static String URL_RELATED = "" + AppConstant.URL_Prefix + "detailinfo/%1$s/" + AppConstant.URL_KeyPass;
    public static String URL_TERLARIS = "" + AppConstant.URL_Prefix + "sectionlists/topnews/%1$s/%2$s/" + AppConstant.URL_KeyPass;
    public static String URL_TAG_POPULAR = "" + AppConstant.URL_Prefix + "gettag/popular/" + AppConstant.URL_KeyPass;

    public static String URL_CHECK_VERSION = "http://www.newsportal.example/playstore/version.xml";

    /**
     * This copies URL_RELATED's value at class load and takes one argument; it keeps the old
     * string if URL_RELATED is reassigned later.
     */
    public static String URL_NOTIFICATION = AppConstant.URL_RELATED;
    /**
     * Unlike the other server URLs, this one has neither URL_KeyPass nor a format argument.
     */
    public static String URL_BREAKING_NEWS = AppConstant.URL_Prefix + "breakingnews/";
    /**
     * Here the formatted argument goes after URL_KeyPass, not before it as in the other templates.
     */
    public static String URL_WIDGET = AppConstant.URL_Prefix + "sectionlist/headlines/0/0/21/" + AppConstant.URL_KeyPass + "%1$s/";

    /**
     * The helpers below pass only each object's m_source to Typeface.createFromAsset.
     */
    public static FontObject FONT_ALL = new FontObject("SourceSansPro", "fonts/v3/SourceSansPro-Regular.otf");
    public static FontObject FONT_ALL_SEMI = new FontObject("Gotham", "fonts/v3/SourceSansPro-Semibold.otf");
    public static FontObject FONT_ALL_BOLD = new FontObject("Gotham", "fonts/v3/SourceSansPro-Bold.otf");


    public static int TOTAL_PART_THEME = 4;
    public static String[] THEME_OFFLINE = {"Quotes"};

    public static int[] THEME_HEADER = new int[]{R.drawable.quotes};

    public static ThemeObject[] THEME_ARR = new ThemeObject[]{new ThemeObject(THEME_OFFLINE[0], 0)};

    /**
     * This is evaluated at class load, after THEME_ARR in textual order. If THEME_ARR[0].m_theme
     * is null or empty at that point, the class fails to initialize and every later use of
     * AppConstant throws.
     */
    public static int THEME_IF_NULL = THEME_ARR[0].m_theme[0];

    /**
     * It matches the five drawables in THEME_DIGEST.
     */
    public static int TOTAL_PART_DIGEST = 5;
    public static int[] THEME_DIGEST = new int[]{R.drawable.digest_01, R.drawable.digest_02, R.drawable.digest_03, R.drawable.digest_04, R.drawable.digest_05};

    /**
     * Builds a new list on every call. The first group has an empty name and holds the main
     * screens, with CLASS_DIGEST first only when DIGEST_STATUS is 1. That gives seven entries when
     * DIGEST_STATUS is 0 and eight when it is 1. The second group, named "KATEGORI", holds fixed
     * category labels.
     */
    public static ArrayList<MenuObject> SetMenu() {

        ArrayList<MenuObject> arr = new ArrayList<>();

        MenuObject menu = new MenuObject();
        menu.m_group_name = "";

        if (AppConstant.DIGEST_STATUS == 1)
            menu.m_children.add(AppConstant.CLASS_DIGEST);

        menu.m_children.add(AppConstant.FRAG_HOME);
        menu.m_children.add(AppConstant.FRAG_TOP_NEWS);
        menu.m_children.add(AppConstant.FRAG_VIDEO);
        // The group mixes FRAG_ and CLASS_ constants; only their string values go into the list.
        menu.m_children.add(AppConstant.CLASS_TAG);
        menu.m_children.add(AppConstant.CLASS_ALL_NEWS);
        menu.m_children.add(AppConstant.CLASS_PHOTO);

        menu.m_children.add(AppConstant.CLASS_BOOKMARK);

        arr.add(menu);

        MenuObject kategori = new MenuObject();
        kategori.m_group_name = "KATEGORI";

        kategori.m_children.add("Asian Star");
        kategori.m_children.add("Selebriti");
        kategori.m_children.add("Hollywood");
        kategori.m_children.add("Bollywood");
        kategori.m_children.add("Musik");
        kategori.m_children.add("Film");
        kategori.m_children.add("KL Plus");
        kategori.m_children.add("Lifestyle");

        arr.add(kategori);

        return arr;
    }

    /**
     * Each call goes to Typeface.createFromAsset with the asset path, which throws a
     * RuntimeException if the path is missing from the app's assets.
     */
    public static Typeface getAllFont(Context activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), AppConstant.FONT_ALL.m_source);
    }

    public static Typeface getAllFontSemi(Context activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), AppConstant.FONT_ALL_SEMI.m_source);
    }

    public static Typeface getAllFontBold(Context activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), AppConstant.FONT_ALL_BOLD.m_source);
    }

    /**
     * These four take an Activity but use only its resources, and they load fixed asset paths
     * rather than a FontObject.
     */
    public static Typeface getAllFontOpenSans(Activity activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    public static Typeface getAllFontRalewaySemiBold(Activity activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/Raleway-SemiBold.ttf");
    }

    public static Typeface getAllFontRalewayMedium(Activity activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/Raleway-Medium.ttf");
    }

    public static Typeface getAllFontRaleway(Activity activity) {
        return Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/Raleway-Regular.ttf");
    }
}
