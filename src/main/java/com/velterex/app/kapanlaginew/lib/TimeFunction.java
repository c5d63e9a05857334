package com.velterex.app.kapanlaginew.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the ad and update intervals, the digest reminder and the relative news time.
 */
public class TimeFunction {

	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static String getStringTimeNow(String pattern) {
		// Formats in the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static Date getDateFromString(String s, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(s);
	}

	public static long secondBetween(Date from, Date to) {
		// These count whole units truncated toward zero, and are negative when to is before from.
		return (to.getTime() - from.getTime()) / SECOND;
	}

	public static long hoursBetween(Date from, Date to) {
		return (to.getTime() - from.getTime()) / HOUR;
	}

	public static int daysBetween(Date from, Date to) {
		// For example, 47 hours apart gives 1 day.
		return (int) ((to.getTime() - from.getTime()) / DAY);
	}

	/**
	 * How long ago the date was, in Indonesian: "Baru saja" under a minute, then minutes, hours and
	 * up to 7 days; older dates are shown as "dd MMM yyyy HH:mm".
	 */
	public static String getTimeDifferenceIndo(Date date) {
		// A future date gives a negative diff, which is under MINUTE and reads "Baru saja".
		long diff = new Date().getTime() - date.getTime();
		if (diff < MINUTE) {
			return "Baru saja";
		} else if (diff < HOUR) {
			return (diff / MINUTE) + " menit yang lalu";
		} else if (diff < DAY) {
			return (diff / HOUR) + " jam yang lalu";
		} else if (diff < 7 * DAY) {
			return (diff / DAY) + " hari yang lalu";
		}
		// Dates 7 days old or more.
		return new SimpleDateFormat("dd MMM yyyy HH:mm").format(date);
	}
}
