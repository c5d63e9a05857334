package com.velterex.app.kapanlaginew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.lib.FileFunction;
import com.velterex.app.kapanlaginew.network.GetMethod;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityBookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Steps the screen tests share: open a screen as the app does, read and tap what it shows. */
public class Screens {

	/** Starts the activity that the intent names, as the app would, and lets it settle. */
	public static Activity open(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// The screen this one may start is dropped, not followed, and is no longer in the queue
		// afterwards.
		AppStart.settle();
		return activity;
	}

	/** The texts of every TextView under v, one a line. */
	public static String texts(View v) {
		// Unlike the launch printout, this takes hidden and empty TextViews too, untrimmed.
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
		// Walks up from the match to the first ancestor with a click listener. Returns false when
		// nothing matches or nothing up the chain is clickable.
		for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				return v.performClick();
			}
		}
		return false;
	}

	private static View find(View v, String text) {
		// Only the view's own flag is checked, so hidden ancestors above root don't stop the
		// search. INVISIBLE and GONE both end it for that subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Trimmed, case-sensitive match. The first match in depth-first order wins.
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

	/** The first article of each news row that the list's adapter holds. */
	public static List<NewsDetailObject> rows(ListView list) {
		List<NewsDetailObject> rows = new ArrayList<NewsDetailObject>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items of any other type are skipped. An empty row list would fail at get(0).
			if (list.getAdapter().getItem(i) instanceof ArrayList) {
				rows.add((NewsDetailObject) ((ArrayList<?>) list.getAdapter().getItem(i)).get(0));
			}
		}
		return rows;
	}

	/** The article ids of rows: articles, or news rows (their first article). */
	public static List<Integer> ids(List<?> rows) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object row : rows) {
			// Each row is either a List, whose first element is used, or a NewsDetailObject
			// itself.
			ids.add(((NewsDetailObject) (row instanceof List ? ((List<?>) row).get(0) : row)).getId());
		}
		return ids;
	}

	/**
	 * Taps the menu button and draws frames until the drawer has slid open (Robolectric draws
	 * none by itself); returns the drawer's menu.
	 */
	public static View openMenu(Activity activity) {
		activity.findViewById(R.id.buttonMenu).performClick();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View decor = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// At most 100 rounds of 20 ms, that is 2 s of looper time. The menu is returned even if
		// the drawer has not opened by then.
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.END); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
		return activity.findViewById(R.id.exp_menu);
	}

	/** The view of the page a detail screen's pager (vpDetail) shows. */
	public static View page(Activity detail) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vpDetail);
		// The cast holds only if the pager's adapter gives Fragments.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	/** The title on the page a detail screen shows. */
	public static String title(Activity detail) {
		return ((TextView) page(detail).findViewById(R.id.txtTitleDetail)).getText().toString();
	}

	/** Drags the list down from its start and lets go, as a user pulls it to reload. */
	public static void pullFromStart(PullToRefreshParallaxListView pull) {
		long t = SystemClock.uptimeMillis();
		// Starts mid-width, a quarter of the way down. Ten moves of 60 px each drag 600 px over
		// 100 ms, and the finger lifts at 110 ms.
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 4f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 600, 0));
	}

	/**
	 * Pulls the screen's list (the view with id list) from its start while its reload fails: the
	 * app goes to Bookmarked and leaves no loading dialog showing.
	 */
	public static void pullFailing(Activity screen, int list) throws Exception {
		PullToRefreshParallaxListView pull = (PullToRefreshParallaxListView) screen.findViewById(list);
		// The list must already have rows, so the pull reloads loaded content.
		assertFalse(rows(pull.getRefreshableView()).isEmpty());
		pullFromStart(pull);
		assertEquals(ActivityBookmark.class.getName(), AppStart.settle().getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Starts the activity that the intent names, leaves it and comes back to it before the
	 * background work it started has run, then lets it settle.
	 */
	public static <T extends Activity> T leftBeforeLoadedAndReturned(Class<T> type, Intent intent) throws Exception {
		// AsyncTasks started while this executor is set are queued, not run.
		PausedExecutorService held = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(held);
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		// Leaves and returns while the screen's background work is still queued.
		screen.pause().stop().start().resume();
		// The default executor is restored before the held tasks run, so any tasks they start run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.runAll();
		AppStart.settle();
		return screen.get();
	}

	/** The news rows the services stand-in answers for url, read by the app's own parser. */
	public static ArrayList<ArrayList<NewsDetailObject>> news(Activity activity, String url) throws Exception {
		return FileFunction.ConvertJson(activity, new GetMethod().getResponseFromServer(url), null, false);
	}

	/**
	 * Binds the row view of the list's position from, as scrolling does, lets its thumbnail show a
	 * picture, then with no network binds that same view to position to, as a recycled row is;
	 * returns what the thumbnail shows then.
	 */
	public static Drawable thumbnailRecycledOffline(ListView list, int from, int to) {
		View row = list.getAdapter().getView(from, null, list);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.imgItemHomeTwo);
		// A red marker: if the second bind does not set the thumbnail, the caller gets this red
		// drawable back.
		thumbnail.setImageDrawable(new ColorDrawable(Color.RED));
		ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Network is off only for the second bind and is restored right after it.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		list.getAdapter().getView(to, row, list);
		Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		return thumbnail.getDrawable();
	}
}
