/*
 * Turns a tapped OneSignal notification into a launch of ActivityDetailNotification. It reads the
 * post id and date from the notification's additional data, puts them in the intent with a
 * run-from marker of "NOTIFICATION", and starts the activity from the context given at
 * construction.
 */
package com.velterex.app.kapanlaginew.os;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailNotification;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler 
{
	private Context mContext;
	
	public NotificationOpenedHandler(Context iContext)
	{
		// This context is kept for the handler's whole lifetime and starts every activity it
		// launches.
		mContext	= iContext;
	}
	
	@Override
	public void notificationOpened(OSNotificationOpenResult result)
    {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        String postId		= "";
        String date			= "";
        Log.d("OneSignalExample", "Enter Notification Opened Handler");
        if (data != null) 
        {
        	// optString falls back to "" when a key is missing, so a payload without news_id or
        	// date still launches the detail screen, with empty extras. Null data gives the same
        	// empty values.
        	postId		= data.optString("news_id", "");
        	date		= data.optString("date", "");
        	String customKey = "Breaking News : "+data.optString("message", "");
        } 
        
        // The context may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to work from it. CLEAR_TOP and REORDER_TO_FRONT let an existing detail
        // screen be reused instead of stacking a new one.
        Intent notificationIntent	= new Intent(mContext, ActivityDetailNotification.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
        notificationIntent.putExtra(AppSetting._RUN_FROM, "NOTIFICATION");
        notificationIntent.putExtra(AppSetting._POST_ID	, postId);
        notificationIntent.putExtra(AppSetting._DATE	, date);
        mContext.startActivity(notificationIntent);
    } 
}
