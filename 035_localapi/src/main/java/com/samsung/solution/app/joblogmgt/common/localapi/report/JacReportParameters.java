/*
 * Declares the job types and unit types a report can be filtered by, and registers each set as a
 * report parameter tag. It then translates the chosen value into the internal job and counter-unit
 * enums. Each value is obtained by name through findOrCreate and gathered into a capability list.
 * The static blocks reuse a tag already registered under the same unique name or create a new one.
 * getJobType and getUnitsType read the tag from a report's parameter values and map it, falling
 * back to a default.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.types.support.ValueTag;

public class JacReportParameters {

	private static final String UNITS_TYPE_STRING = "UnitsType";

	private static final String JOB_TYPE_STRING = "JobType";

	/**
	 * These constants must be initialised before the capability list below, which is built from
	 * them, and static fields initialise in textual order.
	 */
	public static final ReportJobType reportJobTypeAll = ReportJobType.findOrCreate("all");
	public static final ReportJobType reportJobTypePrint = ReportJobType.findOrCreate("print");
	public static final ReportJobType reportJobTypeCopy = ReportJobType.findOrCreate("copy");
	public static final ReportJobType reportJobTypeFaxin = ReportJobType.findOrCreate("faxin");
	public static final ReportJobType reportJobTypeFaxout = ReportJobType.findOrCreate("faxout");
	public static final ReportJobType reportJobTypeReport = ReportJobType.findOrCreate("report");
	public static final ReportJobType reportJobTypeDigitalScan = ReportJobType.findOrCreate("scan");

	/**
	 * The capability lists every job type declared above, the all value included.
	 */
	public static final ReportJobTypeCapability reportJobTypeCapability = new ReportJobTypeCapability(
			Arrays.asList( JacReportParameters.reportJobTypeAll,
					JacReportParameters.reportJobTypePrint,
					JacReportParameters.reportJobTypeCopy,
					JacReportParameters.reportJobTypeFaxin,
					JacReportParameters.reportJobTypeFaxout,
					JacReportParameters.reportJobTypeReport,
					JacReportParameters.reportJobTypeDigitalScan ));


	/**
	 * Not final because the static block below assigns it conditionally.
	 */
	public static ReportParameter<ReportJobType, ReportJobTypeCapability>  JOB_TYPE;

	static {
		// The unique name is ReportParameter's canonical class name followed by "::JobType". A tag
		// already registered under that name is reused instead of constructing another.
		ValueTag<?, ?> valueTag = ReportParameter.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + JOB_TYPE_STRING);
		if (valueTag != null) {
			JOB_TYPE = (ReportParameter<ReportJobType, ReportJobTypeCapability>) valueTag;
		} else {
			JOB_TYPE = new ReportParameter<ReportJobType, ReportJobTypeCapability>(JOB_TYPE_STRING, ReportJobType.class, ReportJobTypeCapability.class);
		}
	}


	/**
	 * The two unit types offered, collected into the capability below.
	 */
	public static final ReportUnitsType reportUnitsTypeImpressions = ReportUnitsType.findOrCreate("impressions");
	public static final ReportUnitsType reportUnitsTypeSheets = ReportUnitsType.findOrCreate("sheets");

	public static final ReportUnitsTypeCapability reportUnitsTypeCapability = new ReportUnitsTypeCapability(
			Arrays.asList( JacReportParameters.reportUnitsTypeImpressions,
					JacReportParameters.reportUnitsTypeSheets ));


	public static ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>  UNITS_TYPE;

	static {
		// Same lookup as for JOB_TYPE, using the name ending in "::UnitsType".
		ValueTag<?, ?> valueTag = ReportParameter.getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + UNITS_TYPE_STRING);
		if (valueTag != null) {
			UNITS_TYPE = (ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>) valueTag;
		} else {
			UNITS_TYPE = new ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>(UNITS_TYPE_STRING, ReportUnitsType.class, ReportUnitsTypeCapability.class);
		}
	}

	/**
	 * Defaults to Print when the tag is absent. "all" yields All.
	 */
	public static JobTypeEnum getJobType(ReportParameterValues parameters) {
		// The type also stays Print when the value matches none of the constants below.
		JobTypeEnum type = JobTypeEnum.Print;

		if (parameters.containsTag(JOB_TYPE)) {
			ReportJobType reportJobType = parameters.get(JOB_TYPE);
			// Values are matched by equals against the shared constants in declaration order, and
			// the scan value maps to DigitalSend.
			if (reportJobType.equals(reportJobTypeAll)) {
				type = JobTypeEnum.All;
			} else if (reportJobType.equals(reportJobTypePrint)) {
				type = JobTypeEnum.Print;
			} else if (reportJobType.equals(reportJobTypeCopy)) {
				type = JobTypeEnum.Copy;
			} else if (reportJobType.equals(reportJobTypeFaxin)) {
				type = JobTypeEnum.FaxIn;
			} else if (reportJobType.equals(reportJobTypeFaxout)) {
				type = JobTypeEnum.FaxOut;
			} else if (reportJobType.equals(reportJobTypeReport)) {
				type = JobTypeEnum.Report;
			} else if (reportJobType.equals(reportJobTypeDigitalScan)) {
				type = JobTypeEnum.DigitalSend;
			}
		}

		return type;
	}

	public static IMarkerCounterUnit.UnitEnum getUnitsType(ReportParameterValues parameters) {
		// Impressions is the result both when the tag is absent and when the value matches neither
		// constant.
		IMarkerCounterUnit.UnitEnum type = IMarkerCounterUnit.UnitEnum.Impressions;

		if (parameters.containsTag(UNITS_TYPE)) {
			ReportUnitsType reportUnitsType = parameters.get(UNITS_TYPE);
			if (reportUnitsType.equals(reportUnitsTypeImpressions)) {
				type = IMarkerCounterUnit.UnitEnum.Impressions;
			} else if (reportUnitsType.equals(reportUnitsTypeSheets)) {
				type = IMarkerCounterUnit.UnitEnum.Sheets;
			}
		}

		return type;
	}
}
