package com.velterex.app.kapanlaginew.v3.act.tab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentHomeTest {

	@Test
	public void homeLeftEmptyWithNoNetworkLoadsWhenTheNetworkComesBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity front = Robolectric.buildActivity(ActivityFrontPage.class).setup().get();
		while (AppStart.settle() != null) {
			// with no network the app also opens Bookmarked
		}
		String title = Screens.news(front, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null))
				.get(1).get(0).getJudul();
		assertFalse(Screens.texts(front.findViewById(R.id.listNews)).contains(title));

		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
		AppStart.settle();
		assertTrue(Screens.texts(front.findViewById(R.id.listNews)).contains(title));
	}

	@Test
	public void homeLoadsWhenTheBreakingNewsRequestFails() throws Exception {
		String url = AppConstant.URL_BREAKING_NEWS;
		AppConstant.URL_BREAKING_NEWS = AppConstant.URL_Prefix + "missing/";
		try {
			Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
			String title = Screens.news(front, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null))
					.get(1).get(0).getJudul();
			assertTrue(Screens.texts(front.findViewById(R.id.listNews)).contains(title));
		} finally {
			AppConstant.URL_BREAKING_NEWS = url;
		}
	}
}
