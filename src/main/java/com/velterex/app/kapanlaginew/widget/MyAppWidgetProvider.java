/*
 * Connects home-screen widget events to the app. On every update it collects all ids of this
 * provider and passes them to MyUpdateWidgetService, which fetches the content and draws it. Image
 * taps come back here as TOAST_ACTION broadcasts and open ActivitySplash for the tapped post.
 * Every other broadcast goes to the base class, which routes update requests to onUpdate.
 */
package com.velterex.app.kapanlaginew.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velterex.app.kapanlaginew.v3.act.ActivitySplash;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyAppWidgetProvider extends AppWidgetProvider {
	public static final String TOAST_ACTION = "com.velterex.app.kapanlaginew.TOAST_ACTION";
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ComponentName thisWidget = new ComponentName(context,
		MyAppWidgetProvider.class);
		// The appWidgetIds argument is not used; all ids of this provider are sent, so every
		// instance refreshes together.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Intent intent = new Intent(context.getApplicationContext(), MyUpdateWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
		context.startService(intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (TOAST_ACTION.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// The post id falls back to -1 and the date to the current day as yyyy-MM-dd. Both
				// travel on as strings, so a missing id arrives as "-1".
				int postId = extras.getInt(AppSetting._POST_ID, -1);
				String date = extras.getString(AppSetting._DATE, new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
				Intent i = new Intent(context, ActivitySplash.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra(AppSetting._RUN_FROM, "SERVICE")
						.putExtra(AppSetting._POST_ID, "" + postId)
						.putExtra(AppSetting._DATE, "" + date);
				context.startActivity(i);
			}
		} else {
			// let the widget provider handle the rest
			super.onReceive(context, intent);
		}
	}
	
}
