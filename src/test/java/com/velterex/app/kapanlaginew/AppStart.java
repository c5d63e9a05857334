package com.velterex.app.kapanlaginew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app as a phone would, with Robolectric as its host. Launches the manifest's
 * launcher activity on a fresh install, lets the main looper and background tasks run until the
 * app settles, follows each activity it starts, and for each screen prints its visible texts and
 * writes a PNG under target/screens. Then launches the app again, now that the tutorial was seen.
 * Run it with `mvn -B test -Dtest=AppStart` (the services stand-in starts with it).
 */
@RunWith(HttpClientFriendlyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * Resolved against the working directory, which is the project root under Maven.
	 */
	private static final File SCREENS = new File(System.getProperty("user.dir"), "target/screens");
	/**
	 * Keeps counting across both launches, so file names stay unique and in order.
	 */
	private int m_screen = 0;

	@Test
	public void start() throws Exception {
		SCREENS.mkdirs();
		System.out.println("== first launch (fresh install)");
		Activity last = launch();
		// The view exists only if the first launch ended on a screen with a Skip. Otherwise the
		// second launch simply starts again.
		View skip = last.findViewById(R.id.txtSkip);
		if (skip != null) {
			System.out.println("== tapping \"" + ((TextView) skip).getText() + "\"");
			skip.performClick();
			follow(last);
		}
		System.out.println("== second launch");
		launch();
	}

	/** Starts the launcher activity and follows the app until it stops starting new screens. */
	public Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return follow(Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
	}

	/** Shows the current screen once the app settles, then follows each activity it starts the same way. */
	public Activity follow(Activity current) throws Exception {
		// settle runs before each show, so every screen, including the last, is captured after it
		// has settled.
		for (Intent next = settle(); ; next = settle()) {
			show(current);
			if (next == null) {
				return current;
			}
			current = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	/**
	 * Runs the main looper (advancing its clock) and waits for background tasks, until a new
	 * activity is started, or nothing is due for two seconds with no task running, or 40 seconds
	 * pass. Returns the started activity's intent, or null.
	 */
	public static Intent settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// 40 seconds is a hard cap, even if the app never goes quiet.
		long quietSince = System.currentTimeMillis(), deadline = quietSince + 40000;
		while (System.currentTimeMillis() < deadline) {
			// Advances the looper's clock by 100 ms each round, so delayed posts fire without
			// waiting that long in real time.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An intent without a component is taken from the queue but not followed, because
			// following needs a class name.
			if (next != null && next.getComponent() != null) {
				return next;
			}
			// A due time of 0 counts as nothing queued. A task due within 2 s counts as work still
			// to come.
			long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
					|| (due != 0 && due - SystemClock.uptimeMillis() < 2000);
			if (busy) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 2000) {
				return null;
			}
			// Real sleep, giving background threads time to finish and post their results.
			Thread.sleep(20);
		}
		return null;
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("-- screen " + (++m_screen) + ": " + name);
		View decor = activity.getWindow().getDecorView();
		printTexts(decor, "   ");
		// The decor must be laid out: createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(SCREENS, m_screen + "-" + name + ".png");
		try (OutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("   screenshot: " + out);
	}

	private static void printTexts(View v, String indent) {
		// Hidden views and everything under them are left out.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			// Newlines are flattened so each text prints on one line.
			System.out.println(indent + ((TextView) v).getText().toString().trim().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
