package com.samsung.solution.app.joblogmgt.common.localapi.common.util;

public class FormatHelper {
	static public final String FORMAT_MMDDYYYY = "MM/dd/yyyy";
	static public final String FORMAT_MMDDYYYYHHMM = "MM/dd/yyyy HH:mm";
	static public final String FORMAT_MMYYYY = "MM/yyyy";

	static public String millisToDateString (Long millis){
		// Default layout gives each unit a width of two, e.g. 90061000 ms becomes " 1d: 1h: 1m:
		// 1s".
		return millisToDateString(millis, "%2dd:%2dh:%2dm:%2ds");
	}

	/**
	 * The format receives days, hours, minutes and seconds as four longs in that order; a null
	 * millis throws on unboxing.
	 */
	static public String millisToDateString (Long millis, String format){
		long days = 0, hours = 0, minutes = 0, seconds = 0;

		// First convert milliseconds to seconds because it's easier to calculate on seconds instead of milliseconds
		long remaining = millis / 1000;

		// Figure out how many days(s), and update remaining seconds
		days = remaining / (24 * 3600);
		remaining -= (days * 24 * 3600);

		// Figure out how many hours, and update remaining seconds
		hours = remaining / 3600;
		remaining -= (hours * 3600);

		// Figure out how many minutes, and update remaining seconds
		minutes = remaining / 60;
		remaining -= (minutes * 60);

		// Figure out how many seconds are left
		seconds = remaining;

		return String.format(format,
				days,
				hours,
				minutes,
				seconds

		);
	}
}
