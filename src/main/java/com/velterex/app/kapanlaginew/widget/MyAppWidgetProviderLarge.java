/*
 * Connects the large widget to the app. On every update it collects all ids of this provider and
 * passes them to MyUpdateWidgetServiceLarge, which does the fetching and drawing. Image taps
 * arrive as TOAST_ACTION broadcasts and open ActivitySplash for the tapped post. Other broadcasts
 * go to the base class, which calls onUpdate for update requests.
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

public class MyAppWidgetProviderLarge extends AppWidgetProvider {
	/**
	 * Holds the same action string as the other providers, so it is told apart only by the
	 * component a broadcast targets.
	 */
	public static final String TOAST_ACTION = "com.velterex.app.kapanlaginew.TOAST_ACTION";
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ComponentName thisWidget = new ComponentName(context,
				MyAppWidgetProviderLarge.class);
		// The given appWidgetIds are not used; every id of this provider is sent at once.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Intent intent = new Intent(context.getApplicationContext(), MyUpdateWidgetServiceLarge.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
		context.startService(intent);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (TOAST_ACTION.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// With no extras present, no activity starts. Otherwise a missing id becomes "-1"
				// and a missing date becomes the current day.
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
