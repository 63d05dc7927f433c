/*
 * Holds the schedule for sending a report: a send option, start and stop calendars, a recurrence
 * keyword and a weekday string. It maps that schedule to a RecurringIntervalEnum and renders it as
 * text with dates formatted as MM/dd/yyyy.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.report;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.obsalio.scheduler.RecurringIntervalEnum;

public class Scheduler {
	private String sendOption;
	private Calendar startTime;
	private Calendar stopTime;
	private String recurrence;
	private String dayOfTheWeek;

	public Scheduler() {
		
	}
	
	/**
	 * The copy shares the origin's Calendar objects rather than cloning them, because only
	 * references are assigned; mutating a Calendar obtained from one instance changes the other
	 * too.
	 */
	public Scheduler(Scheduler origin) {
		this.sendOption = origin.sendOption;
		this.startTime = origin.startTime;
		this.stopTime = origin.stopTime;
		this.recurrence = origin.recurrence;
		this.dayOfTheWeek = origin.dayOfTheWeek;
	}
	
	public String getSendOption() {
		return sendOption;
	}
	public void setSendOption(String sendOption) {
		this.sendOption = sendOption;
	}
	public Calendar getStartTime() {
		return startTime;
	}
	
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	
	public Calendar getStopTime() {
		return stopTime;
	}
	
	public void setStopTime(Calendar stopTime) {
		this.stopTime = stopTime;
	}
	
	public String getRecurrence() {
		return recurrence;
	}
	
	public void setRecurrence(String recurrence) {
		this.recurrence = recurrence;
	}
	
	public String getDayOfTheWeek() {
		return dayOfTheWeek;
	}
	
	public void setDayOfTheWeek(String dayOfTheWeek) {
		this.dayOfTheWeek = dayOfTheWeek;
	}

	/**
	 * Returns OnceScheduled when sendOption equals "once"; otherwise it maps recurrence, so
	 * "weekly" gives Weekly, while an unrecognised value such as "yearly" falls through to
	 * OnceScheduled. Matching is case-sensitive. sendOption must be non-null, and recurrence must
	 * be non-null whenever sendOption is not "once".
	 */
	public RecurringIntervalEnum newRecurringIntervalEnum() {
		RecurringIntervalEnum recurringIntervalEnum = RecurringIntervalEnum.OnceScheduled;
		if (sendOption.equals("once")) recurringIntervalEnum = RecurringIntervalEnum.OnceScheduled;
		else {
			if (recurrence.equals("daily")) recurringIntervalEnum = RecurringIntervalEnum.Daily;
			else if (recurrence.equals("weekly")) recurringIntervalEnum = RecurringIntervalEnum.Weekly;
			else if (recurrence.equals("monthly")) recurringIntervalEnum = RecurringIntervalEnum.Monthly;
		}
		
		return recurringIntervalEnum;
	}
	
	@Override
	public String toString() {
		// startTime and stopTime must both be set, because getTime() is called on each; a new
		// formatter is built on every call.
		Format formatter = new SimpleDateFormat("MM/dd/yyyy");
		return "sendOption:" + sendOption + ", startTime:" +  formatter.format(startTime.getTime()) +", stopTime: " + formatter.format(stopTime.getTime()) + ", recurrence: " + recurrence + ", dayOfTheWeek: " + dayOfTheWeek;
	}
}
