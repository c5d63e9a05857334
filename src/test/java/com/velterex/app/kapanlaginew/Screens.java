package com.velterex.app.kapanlaginew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Steps the screen tests share: open a screen as the app does, read and tap what it shows. */
public class Screens {

	/** Starts the activity that the intent names, as the app would, and lets it settle. */
	public static Activity open(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		AppStart.settle();
		return activity;
	}

	/** The texts of every TextView under v, one a line. */
	public static String texts(View v) {
		StringBuilder s = new StringBuilder();
		if (v instanceof TextView) {
			s.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	/**
	 * Taps the first TextView under root, visible within it, whose text is text (or its nearest
	 * clickable parent). Root may itself be hidden, as a closed drawer is.
	 */
	public static boolean tap(View root, String text) {
		View found = find(root, text);
		for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				return v.performClick();
			}
		}
		return false;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The news rows the services stand-in answers for url, read by the app's own parser. */
	public static ArrayList<ArrayList<NewsDetailObject>> news(Activity activity, String url) throws Exception {
		return FileFunction.ConvertJson(activity, new GetMethod().getResponseFromServer(url), null, false);
	}
}
