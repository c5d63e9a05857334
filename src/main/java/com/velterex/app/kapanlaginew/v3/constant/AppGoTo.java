/*
 * Navigation helpers that pass values to the next screen through the app's default
 * SharedPreferences instead of Intent extras. Each method writes its values under shared
 * AppSetting keys, calls commit(), and then starts the target Activity. All methods use one
 * preference store, and each writes only its own keys. Any key a method leaves out keeps whatever
 * an earlier call stored there, so the next screen may see stale values for keys this call did not
 * set.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.ActivityComment;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetail;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailBookmark;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailBreaking;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailLink;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailNotification;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailPhoto;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailRelated;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailVideo;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityVideoYoutube;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityBookmark;
import com.velterex.app.kapanlaginew.v3.act.main.ActivitySearchBookmark;
import com.velterex.app.kapanlaginew.v3.act.tag.ActivityTopicList;

public class
        AppGoTo {
    /**
     * Restores the navigation keys to a neutral state: position goes back to
     * AppSetting._DEFF_POSITION, and type and name become empty strings. _FROM, _URL, _INDEX,
     * _NEWS_ID and _TITLE are not touched and keep their last values.
     */
    public static void ResetPreferencePage(Context activity) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._POSITION, AppSetting._DEFF_POSITION);
        editor.putString(AppSetting._TYPE, "");
        editor.putString(AppSetting._NAME, "");
        // commit() writes synchronously and returns a success flag, which is ignored here, so a
        // failed disk write goes unnoticed.
        editor.commit();
    }

    public static void GoToBookmark(Activity activity) {
        Intent gmIntent = new Intent(activity, ActivityBookmark.class);
        activity.startActivity(gmIntent);
    }

    public static void GoToSearchBookmark(Activity activity, String from, String id, int offset, int limit,
            int position) {

        Intent dbIntent = new Intent(activity, ActivitySearchBookmark.class);
        activity.startActivity(dbIntent);
    }

    /**
     * Position is stored as a String through concatenation (3 becomes "3"), so readers must call
     * getString and parse it. Calling getInt on this key would throw ClassCastException.
     */
    public static void GoToDetail(final Activity activity, final String from, final int position, final String type) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._POSITION, position + "");
        editor.putString(AppSetting._TYPE, type);
        Log.d("Rani-Sentosa", "cek Type : " + type);
        editor.putString(AppSetting._FROM, from);
        editor.commit();

        // The editor is committed before the Activity starts, so the new screen reads this call's
        // position, type and from values rather than older ones.
        Intent obIntent = new Intent(activity, ActivityDetail.class);
        activity.startActivity(obIntent);

    }

    /**
     * Writes the same three keys as GoToDetail, so the bookmark detail screen reads the same
     * layout. Only the target Activity differs.
     */
    public static void GoToDetailBookmark(final Activity activity, final String from, final int position,
            final String type) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._POSITION, position + "");
        editor.putString(AppSetting._TYPE, type);
        editor.putString(AppSetting._FROM, from);
        editor.commit();
        Intent dbIntent = new Intent(activity, ActivityDetailBookmark.class);
        activity.startActivity(dbIntent);
    }

    /**
     * Writes no preferences, so the breaking detail screen sees whatever earlier calls left in the
     * store.
     */
    public static void GoToDetailBreaking(final Activity activity) {
        Intent dbIntent = new Intent(activity, ActivityDetailBreaking.class);
        activity.startActivity(dbIntent);
    }

    public static void GoToDetailNotification(final Activity activity) {
        Intent dbIntent = new Intent(activity, ActivityDetailNotification.class);
        activity.startActivity(dbIntent);
    }

    /**
     * Unlike position, the news id is stored with putInt under _NEWS_ID, so readers must use
     * getInt. Reading it with getString would throw ClassCastException.
     */
    public static void GoToDetailRelated(final Activity activity, String from, int id) {
        SharedPreferences relTagging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = relTagging.edit();
        editor.putInt(AppSetting._NEWS_ID, id);
        editor.putString(AppSetting._FROM, from);
        editor.commit();
        Intent drIntent = new Intent(activity, ActivityDetailRelated.class);
        activity.startActivity(drIntent);

    }

    /**
     * Position and index are both stored as Strings. For example, position 2 and index 5 become
     * "2" and "5" under _POSITION and _INDEX.
     */
    public static void GoToDetailPhoto(final Activity activity, final String from, final int position, int index) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._POSITION, position + "");
        editor.putString(AppSetting._INDEX, index + "");
        editor.putString(AppSetting._FROM, from);
        editor.commit();
        Log.d("Rani-Sentosa", "cek lalala DP : " + position + "-" + index + "-" + from);
        Intent dpIntent = new Intent(activity, ActivityDetailPhoto.class);
        activity.startActivity(dpIntent);
    }

    /**
     * GoToYouTube, GoToVidio and GoToLink all write the same _URL and _FROM keys, so only the most
     * recent of these calls decides what the next screen reads.
     */
    public static void GoToYouTube(final Activity activity, final String from, final String url) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._URL, url);
        editor.putString(AppSetting._FROM, from);
        editor.commit();

        Intent dpIntent = new Intent(activity, ActivityVideoYoutube.class);
        activity.startActivity(dpIntent);
    }

    public static void GoToVidio(final Activity activity, final String from, final String url) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._URL, url);
        editor.putString(AppSetting._FROM, from);
        editor.commit();

        Intent dpIntent = new Intent(activity, ActivityDetailVideo.class);
        activity.startActivity(dpIntent);
    }

    public static void GoToLink(final Activity activity, final String from, final String url) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._URL, url);
        editor.putString(AppSetting._FROM, from);
        editor.commit();

        Intent dpIntent = new Intent(activity, ActivityDetailLink.class);
        activity.startActivity(dpIntent);
    }

    /**
     * The tag goes under _NAME, the same key that ResetPreferencePage blanks. A reset after this
     * call clears the topic name before any later reader sees it.
     */
    public static void GoToTopikList(final Activity activity, final String from, final String tag) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._FROM, from);
        editor.putString(AppSetting._NAME, tag);
        editor.commit();

        Intent dpIntent = new Intent(activity, ActivityTopicList.class);
        activity.startActivity(dpIntent);
    }

    /**
     * news must be non-null because its getters are called directly. _FROM is not written here, so
     * the comment screen sees the from value of the previous navigation.
     */
    public static void GoToComment(final Activity activity, final int index, final NewsDetailObject news) {
        SharedPreferences attributeTaging = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = attributeTaging.edit();
        editor.putString(AppSetting._URL, news.getUrlNewsMain());
        // index 0 uses the main title, anything else the subtitle
        editor.putString(AppSetting._TITLE, ((index == 0) ? news.getJudul() : news.getSubJudul()));
        // Type is cleared to an empty string, so a type left by an earlier GoToDetail call does
        // not carry over to the comment screen.
        editor.putString(AppSetting._TYPE, "");
        editor.commit();

        Intent cmtIntent = new Intent(activity, ActivityComment.class);
        activity.startActivity(cmtIntent);
    }
}
