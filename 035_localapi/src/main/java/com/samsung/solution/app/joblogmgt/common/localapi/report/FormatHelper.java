/*
 * Formats a millisecond duration as days, hours, minutes and seconds through a format string, with
 * a default that pads each number to width two.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

public class FormatHelper {

	public static final String FORMAT_MMYYYY = "MM/yyyy";
	public static final String FORMAT_MMDDYYYY = "MM/dd/yyyy";
	public static final String FORMAT_MMDDYYYYHHMM = "MM/dd/yyyy HH:mm";


	public static String millisToDateString(Long ms) {
		return millisToDateString(ms, "%2dd:%2dh:%2dm:%2ds");
	}

	/**
	 * ms must not be null, and sub-second remainders are dropped. For example, 90061000 ms yields
	 * 1 day, 1 hour, 1 minute and 1 second, which the default format prints as " 1d: 1h: 1m: 1s".
	 */
	public static String  millisToDateString(Long ms, String format) {
		long days = 0;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;

		long timeInSeconds = ms / 1000;
		days = timeInSeconds / (24 * 3600);
		timeInSeconds = timeInSeconds - (days * 24 * 3600);
		hours = timeInSeconds / 3600;
		timeInSeconds = timeInSeconds - (hours * 3600);
		minutes = timeInSeconds / 60;
		timeInSeconds = timeInSeconds - (minutes * 60);
		seconds = timeInSeconds;

		return String.format(format, days, hours, minutes, seconds);
	}

}
