/*
 * Date range held as two Calendar bounds, where a null bound means that side is open; each static
 * factory builds its bucket relative to the current time.
 */
package net.obsalio.solutionplatform.widget.model;

import java.util.Calendar;

public class TimePeriod {
	private Calendar from;
	private Calendar to;
	
	public TimePeriod (Calendar rangeBegin, Calendar rangeEnd) {
		from = rangeBegin;
		to = rangeEnd;
	}

	public Calendar getFrom() {
		return from;
	}

	public Calendar getTo() {
		return to;
	}
	
	/**
	 * Only the upper bound is set, to one month ago, so the range covers anything older.
	 */
	public static TimePeriod moreOneMonth() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		return new TimePeriod(null, c);
	}
	
	/**
	 * Begin is the older instant, one month ago, and end is two weeks ago.
	 */
	public static TimePeriod twoWeeksOneMonth() {
		Calendar rangeBegin = Calendar.getInstance();
		rangeBegin.add(Calendar.MONTH, -1);
		Calendar rangeEnd = Calendar.getInstance();
		rangeEnd.add(Calendar.WEEK_OF_YEAR, -2);
		return new TimePeriod(rangeBegin, rangeEnd);
	}
	
	public static TimePeriod oneWeekTwoWeeks() {
		Calendar rangeBegin = Calendar.getInstance();
		rangeBegin.add(Calendar.WEEK_OF_YEAR, -2);
		Calendar rangeEnd = Calendar.getInstance();
		rangeEnd.add(Calendar.WEEK_OF_YEAR, -1);
		return new TimePeriod(rangeBegin, rangeEnd);
	}
	
	/**
	 * Only the lower bound, one week ago, is set.
	 */
	public static TimePeriod lessOneWeek() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.WEEK_OF_YEAR, -1);
		return new TimePeriod(c, null);
	}
	
}
