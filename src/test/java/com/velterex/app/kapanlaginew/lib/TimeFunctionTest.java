/*
 * Checks TimeFunction's parsing and interval helpers against the pattern
 * AppSetting._ADS_LAST_FORMAT, and the relative-time text NewsDetailObject builds from a publish
 * date. The ago helper backdates a publish time by a given number of milliseconds from the current
 * clock, so each expected label relies on the test finishing within the small margin each span
 * leaves.
 */
package com.velterex.app.kapanlaginew.lib;

import static org.junit.Assert.assertEquals;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFunctionTest {

	private static final String PUBLISH = "yyyy-MM-dd HH:mm:ss";

	@Test
	public void intervalsBetweenStoredTimes() throws ParseException {
		String pattern = AppSetting._ADS_LAST_FORMAT;
		// From 09:00:00 one day to 09:00:30 the next is 24 hours, or 24 × 3600 + 30 = 86430
		// seconds. From 09:00:00 to 11:59:59 on the same day is under a day, so daysBetween gives
		// 0.
		Date last = TimeFunction.getDateFromString("01/12/2026 09:00:00", pattern);
		Date now = TimeFunction.getDateFromString("02/12/2026 09:00:30", pattern);
		assertEquals(24, TimeFunction.hoursBetween(last, now));
		assertEquals(86430, TimeFunction.secondBetween(last, now));
		assertEquals(1, TimeFunction.daysBetween(last, now));
		assertEquals(0, TimeFunction.daysBetween(last, TimeFunction.getDateFromString("01/12/2026 11:59:59", pattern)));

		// A stamp formatted now and parsed back is under an hour old, so hoursBetween gives 0.
		String stamp = TimeFunction.getStringTimeNow(pattern);
		assertEquals(0, TimeFunction.hoursBetween(TimeFunction.getDateFromString(stamp, pattern), new Date()));
	}

	@Test(expected = ParseException.class)
	public void storedTimeInAnotherFormatThrows() throws ParseException {
		TimeFunction.getDateFromString("2026-12-01", AppSetting._ADS_LAST_FORMAT);
	}

	@Test
	public void newsDateShownAsTimeAgo() {
		assertEquals("Baru saja", ago(10 * 1000L));
		// Each span gets one extra second, which keeps it above its boundary while the test runs;
		// 5 minutes plus 1 second still reads 5 minutes.
		assertEquals("5 menit yang lalu", ago(5 * 60 * 1000L + 1000));
		assertEquals("3 jam yang lalu", ago(3 * 3600 * 1000L + 1000));
		assertEquals("2 hari yang lalu", ago(2 * 86400 * 1000L + 1000));

		NewsDetailObject old = new NewsDetailObject();
		old.setTanggal("2020-01-05 14:30:00");
		// An old date is expected in the default-locale dd MMM yyyy HH:mm form, and text that does
		// not parse comes back unchanged.
		assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm").format(old.getDateTanggal()), old.getTanggalNew());
		old.setTanggal("not a date");
		assertEquals("not a date", old.getTanggalNew());
	}

	/**
	 * Formats a publish time that is millis before now in the feed's pattern, and returns the text
	 * NewsDetailObject shows for it.
	 */
	private static String ago(long millis) {
		NewsDetailObject o = new NewsDetailObject();
		o.setTanggal(new SimpleDateFormat(PUBLISH).format(new Date(System.currentTimeMillis() - millis)));
		return o.getTanggalNew();
	}
}
