/*
 * Turns a TroublePeriodType into a window of Calendar bounds measured back from the current time,
 * with from as the older bound and to as the newer one. newTimePeriod picks one of four private
 * builders by comparing against the constants in TroubleReportParameters, and a side that a
 * builder does not set stays null.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import java.util.Calendar;

public class TimePeriod {

	private Calendar from = null;
	private Calendar to = null;
	
	public Calendar getFrom() {
		return from;
	}
	
	public Calendar getTo() {
		return to;
	}
	
	private TimePeriod() {
		
	}
	
	/**
	 * A null period, troublePeriodTypeAll or any value not listed below returns an instance with
	 * both bounds null.
	 */
	public static TimePeriod newTimePeriod(TroublePeriodType period) {
		TimePeriod result = new TimePeriod();
		
		if(period == null) {
			return result;
		}
		
		if(period.equals(TroubleReportParameters.troublePeriodTypeWeek)) {
			// before 1 weeks
			result = createLessOneWeek();
		} else if(period.equals(TroubleReportParameters.troublePeriodTypeTwoWeeks)) {
			// 1~2 weeks
			result = createLessTwoWeeks();
		} else if(period.equals(TroubleReportParameters.troublePeriodTypeTwoWeeksOneMonth)) {
			// 2 weeks ~ 1 month
			result = creatLessOneMonth();
		} else if(period.equals(TroubleReportParameters.troublePeriodTypeAboveMonth)) {
			result = createAfterOneMonth();
			// after 1 month
		}
		
		return result;
	}

	private static TimePeriod createAfterOneMonth() {
		TimePeriod result = new TimePeriod();
		
		result.to = Calendar.getInstance();
		// Calendar.add clamps the day of the month, so on March 31 this gives the last day of
		// February.
		result.to.add(Calendar.MONTH, -1);
		
		return result;
	}

	private static TimePeriod creatLessOneMonth() {
		TimePeriod result = new TimePeriod();
		result.from = Calendar.getInstance();
		result.from.add(Calendar.MONTH, -1);
		
		result.to = Calendar.getInstance();
		result.to.add(Calendar.DAY_OF_MONTH, -14);
		
		return result;
	}

	private static TimePeriod createLessTwoWeeks() {
		TimePeriod result = new TimePeriod();
		result.from = Calendar.getInstance();
		result.from.add(Calendar.DAY_OF_MONTH, -14);
		
		result.to = Calendar.getInstance();
		result.to.add(Calendar.DAY_OF_MONTH, -7);
		
		return result;
	}

	private static TimePeriod createLessOneWeek() {
		TimePeriod result = new TimePeriod();
		result.from = Calendar.getInstance();
		result.from.add(Calendar.DAY_OF_MONTH, -7);
		
		return result;
	}
}
