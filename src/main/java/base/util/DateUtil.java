package base.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day bounds for the date picker grid.
 */
public class DateUtil {

	/**
	 * Today at 00:00:00.000, so any time of today is not before it.
	 */
	public static Date getCurrentDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * The last day of the month at 23:59:59.999, so only later days are after it. month counts
	 * from 0 as in Calendar.MONTH.
	 */
	public static Date getLastDayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		c.add(Calendar.MONTH, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}
}
