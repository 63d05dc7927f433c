/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds and formats them,
 * either with a fixed space-padded pattern or a caller-supplied one. Both overloads use the same
 * arithmetic.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report;

public class FormatHelper {

	public static String millisToDateString(Long ms){
		
		Long days    = (long) 0;
		Long hours   = (long) 0;
		Long minutes = (long) 0;
		Long seconds = (long) 0;

	    // Sub-second milliseconds are dropped and days are not capped: 90061500 ms gives 90061 s,
	    // which is 1 day plus 3661 s, then 1 h and 1 m, leaving 1 s.
	    seconds = ms / 1000;
	    days    = seconds / 86400;
	    seconds = seconds - days * 24 * 3600;
	    hours   = seconds / 3600;
	    seconds = seconds - hours * 3600;
	    minutes = seconds / 60;
	    seconds = seconds - minutes * 60;
		
		
		// Each %2d pads to two characters, so the example above becomes " 1d: 1h: 1m: 1s".
		return String.format("%2dd:%2dh:%2dm:%2ds", days, hours, minutes, seconds);		
	}
	
	/**
	 * Same split into days, hours, minutes and seconds, written with the given String.format
	 * pattern, for example a localized "%2dd:%2dh:%2dm:%2ds".
	 */
	public static String millisToDateString(Long ms, String format){
		long seconds = ms / 1000;
		long days    = seconds / 86400;
		seconds      = seconds - days * 24 * 3600;
		long hours   = seconds / 3600;
		seconds      = seconds - hours * 3600;
		long minutes = seconds / 60;
		seconds      = seconds - minutes * 60;
		// The pattern receives days, hours, minutes and seconds as four longs in that order.
		return String.format(format, days, hours, minutes, seconds);
	}

}
