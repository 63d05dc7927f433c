/*
 * Declares the severity and trouble-period report parameters, their allowed values, and helpers
 * that read them from a ReportParameterValues. Each parameter tag comes from
 * CommonReportParameters.newValueTag with a name string, a value class and a capability class,
 * while the capability instances list the values offered. getSeverityLevel turns the chosen
 * severity into a TroubleDescriptorSeverity, and the two bound helpers read the chosen period.
 * TimePeriod compares against the same period constants.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.Arrays;
import java.util.Calendar;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;

public class TroubleReportParameters {

	private static final String SEVERITY_LEVEL_TYPE_STRING = "SeverityLevelType";

	private static final String TROUBLE_PERIOD_TYPE_STRING = "TroublePeriodType";
	
	/**
	 * Static fields initialise in textual order, so these values must stay above the capability
	 * list that refers to them; if they were moved below it, the list would hold nulls.
	 */
	public static final SeverityLevelType severityLevelTypeAll = SeverityLevelType.findOrCreate("all");
	public static final SeverityLevelType severityLevelTypeCritical = SeverityLevelType.findOrCreate("critical");
	public static final SeverityLevelType severityLevelTypeWarning = SeverityLevelType.findOrCreate("warning");
	public static final SeverityLevelType severityLevelTypeInformation = SeverityLevelType.findOrCreate("information");

	public static final SeverityLevelTypeCapability severityLevelTypeCapability = new SeverityLevelTypeCapability(Arrays.asList(
			                                                                   severityLevelTypeAll, 
			                                                                   severityLevelTypeCritical, 
			                                                                   severityLevelTypeWarning, 
			                                                                   severityLevelTypeInformation));
	
	public static final ReportParameter<SeverityLevelType, SeverityLevelTypeCapability> SEVERITY_LEVEL_TYPE = CommonReportParameters.newValueTag(SEVERITY_LEVEL_TYPE_STRING,
			                                                                                 SeverityLevelType.class,
			                                                                                 SeverityLevelTypeCapability.class);
	
	/**
	 * The same ordering rule as the severity values applies: these must be declared before
	 * troublePeriodTypeCapability.
	 */
	public static final TroublePeriodType troublePeriodTypeAll  = TroublePeriodType.findOrCreate("all");
	public static final TroublePeriodType troublePeriodTypeWeek = TroublePeriodType.findOrCreate("less than 1 week");
	public static final TroublePeriodType troublePeriodTypeTwoWeeks = TroublePeriodType.findOrCreate("less than 2 weeks");
	public static final TroublePeriodType troublePeriodTypeTwoWeeksOneMonth = TroublePeriodType.findOrCreate("2 weeks ~ 1 month");
	public static final TroublePeriodType troublePeriodTypeAboveMonth = TroublePeriodType.findOrCreate("more than 1 month");
	
	public static final TroublePeriodTypeCapability troublePeriodTypeCapability = new TroublePeriodTypeCapability(Arrays.asList(
            troublePeriodTypeAll,
            troublePeriodTypeWeek,
            troublePeriodTypeTwoWeeks,
            troublePeriodTypeTwoWeeksOneMonth,
            troublePeriodTypeAboveMonth));
	
	public static final ReportParameter<TroublePeriodType, TroublePeriodTypeCapability> TROUBLE_PERIOD_TYPE = CommonReportParameters.newValueTag(TROUBLE_PERIOD_TYPE_STRING,
            TroublePeriodType.class,
            TroublePeriodTypeCapability.class);

	/**
	 * Maps critical, warning and information to the matching severity, and returns null when the
	 * tag is absent, the value is all, or the value is any other name.
	 */
	public static TroubleDescriptorSeverity getSeverityLevel(
			ReportParameterValues parameters) {
		TroubleDescriptorSeverity result = null;
		
		// The tag check comes first, so the value is read only when the caller supplied one.
		if(parameters.containsTag(SEVERITY_LEVEL_TYPE)) {
			SeverityLevelType level = parameters.get(SEVERITY_LEVEL_TYPE);
			
			if(level.equals(severityLevelTypeCritical)) {
				result = TroubleDescriptorSeverity.Critical;
			} else if(level.equals(severityLevelTypeWarning)){
				result = TroubleDescriptorSeverity.Warning;
			} else if(level.equals(severityLevelTypeInformation)){
				result = TroubleDescriptorSeverity.Information;
			}
		}
		
		return result;
	}

	/**
	 * Returns a fresh Calendar holding the current time for any of the four bounded period values,
	 * and null when the tag is absent or the value is all or another name.
	 */
	public static Calendar getTroublePeriodLeftBound(
			ReportParameterValues parameters) {
		Calendar result = null;
		
		if(parameters.containsTag(TROUBLE_PERIOD_TYPE)) {
			TroublePeriodType period = parameters.get(TROUBLE_PERIOD_TYPE);
			if(period.equals(troublePeriodTypeWeek)) {
				// before 1 weeks
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeTwoWeeks)) {
				// 1~2 weeks
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeTwoWeeksOneMonth)) {
				// 2 weeks ~ 1 month
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeAboveMonth)) {
				result = Calendar.getInstance();
				// after 1 month
			}
		}
		
		return result;
	}

	/**
	 * Takes the same branches as getTroublePeriodLeftBound and gives the same results: the current
	 * time for the four bounded periods, and null otherwise.
	 */
	public static Calendar getTroublePeriodRightBound(
			ReportParameterValues parameters) {
		Calendar result = null;
		if(parameters.containsTag(TROUBLE_PERIOD_TYPE)) {
			TroublePeriodType period = parameters.get(TROUBLE_PERIOD_TYPE);
			if(period.equals(troublePeriodTypeWeek)) {
				// before 1 weeks
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeTwoWeeks)) {
				// 1~2 weeks
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeTwoWeeksOneMonth)) {
				// 2 weeks ~ 1 month
				result = Calendar.getInstance();
			} else if(period.equals(troublePeriodTypeAboveMonth)) {
				result = Calendar.getInstance();
				// after 1 month
			}
		}
		
		return result;
	}
}
