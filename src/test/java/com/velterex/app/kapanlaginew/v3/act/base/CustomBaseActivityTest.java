/*
 * Checks the side menu of the base activity, opened on the bookmark screen. With DIGEST_STATUS set
 * to 1, tapping the entry labeled CLASS_DIGEST must start ActivityDigest.
 */
package com.velterex.app.kapanlaginew.v3.act.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityBookmark;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityDigest;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientFriendlyTestRunner.class)
public class CustomBaseActivityTest {

	@Test
	public void drawerDigestEntryOpensTheDigest() throws Exception {
		// DIGEST_STATUS is a shared static, so finally puts it back to 0 for later tests.
		AppConstant.DIGEST_STATUS = 1;
		try {
			Activity bookmark = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityBookmark.class));
			assertTrue(Screens.tap(Screens.openMenu(bookmark), AppConstant.CLASS_DIGEST));
			assertEquals(ActivityDigest.class.getName(), AppStart.settle().getComponent().getClassName());
		} finally {
			AppConstant.DIGEST_STATUS = 0;
		}
	}
}
