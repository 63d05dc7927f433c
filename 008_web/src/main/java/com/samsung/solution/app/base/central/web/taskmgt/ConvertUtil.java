/*
 * Converts recurring-interval values between the scheduler's enum names and the labels shown in
 * the UI. transformRecurringInterval turns a stored name into a bracketed label.
 * incovertRecurringInterval goes the other way, from a label to an enum name and then through
 * convertRecurringInterval to the enum value.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import net.obsalio.scheduler.RecurringIntervalEnum;

public class ConvertUtil {

	public static String transformRecurringInterval(String scheduleType) {
		// Any unrecognised name leaves this empty, giving "[]".
		String result = new String();

		// "OnceNotScheduled" is shown as "Once", while "OnceScheduled" and "Once" are both shown
		// as "Postponed".
		if( scheduleType.equals("OnceNotScheduled")) {
			result = "Once";
		}
		else if( scheduleType.equals("OnceScheduled") || scheduleType.equals("Once")) {
			  result = "Postponed";
		}
		else if( scheduleType.equals("Hourly")) {
			  result = "Hourly";
		}
		else if( scheduleType.equals("Daily")) {
			  result = "Daily";
		}
		else if( scheduleType.equals("Weekly")) {
			  result = "Weekly";
		}
		else if( scheduleType.equals("Monthly")) {
			  result = "Monthly";
		}
		else if( scheduleType.equals("Cron")) {
			  result = "Cron";
		}
		else {
			result = new String();
		}
		
		
		return "[" + result + "]";
	}
	
	/**
	 * Reverses the UI labels: "Once" becomes OnceNotScheduled and "Postponed" becomes
	 * OnceScheduled; the other names map to themselves.
	 */
	public static RecurringIntervalEnum incovertRecurringInterval(String scheduleType) {
		String result = null;
		
		if( scheduleType.equals("Once")) {
			result ="OnceNotScheduled";
		}
		else if( scheduleType.equals("Postponed")) {
			  result = "OnceScheduled";
		}
		else if( scheduleType.equals("Hourly")) {
			  result = "Hourly";
		}
		else if( scheduleType.equals("Daily")) {
			  result = "Daily";
		}
		else if( scheduleType.equals("Weekly")) {
			  result = "Weekly";
		}
		else if( scheduleType.equals("Monthly")) {
			  result = "Monthly";
		}
		else if( scheduleType.equals("Cron")) {
			  result = "Cron";
		}
		else {
			// An unknown label becomes the empty string, which convertRecurringInterval maps to
			// null.
			result = new String();
		}
				
		return convertRecurringInterval(result);
	}
	
	/**
	 * The input must be non-null because equals is called on it; any name not listed returns null.
	 */
	private static RecurringIntervalEnum convertRecurringInterval(String scheduleType) {
		RecurringIntervalEnum recuInterval = null;
		
		if( scheduleType.equals("OnceNotScheduled")) {
			recuInterval = RecurringIntervalEnum.OnceNotScheduled;
		}
		else if( scheduleType.equals("OnceScheduled") || scheduleType.equals("Once")) {
			  recuInterval = RecurringIntervalEnum.OnceScheduled;
		}
		else if( scheduleType.equals("Hourly")) {
			  recuInterval = RecurringIntervalEnum.Hourly;
		}
		else if( scheduleType.equals("Daily")) {
			  recuInterval = RecurringIntervalEnum.Daily;
		}
		else if( scheduleType.equals("Weekly")) {
			  recuInterval = RecurringIntervalEnum.Weekly;
		}
		else if( scheduleType.equals("Monthly")) {
			  recuInterval = RecurringIntervalEnum.Monthly;
		}
		else if( scheduleType.equals("Cron")) {
			  recuInterval = RecurringIntervalEnum.Cron;
		}
		
		return recuInterval;
		
	}
}
