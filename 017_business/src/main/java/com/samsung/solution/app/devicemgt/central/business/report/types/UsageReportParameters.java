/*
 * Defines two user-interface report parameters, a job type and a units type, with their allowed
 * values, and converts the chosen values into the device counter enums JobTypeEnum and UnitEnum.
 * Each parameter is set up once in a static initializer, which reuses a ReportParameter already
 * registered under the same unique name or else creates a new one. getJobType and getUnitsType
 * read merged parameter values and fall back to Print and Impressions when the tag is missing or
 * no mapped constant matches.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.types.support.ValueTag;

public class UsageReportParameters {

    private static final String JOB_TYPE_STRING = "JobType";
    /**
     * Values are obtained by name through findOrCreate, and getJobType compares the selected value
     * against these constants with equals.
     */
    public static final ReportJobType reportJobTypeAll = ReportJobType.findOrCreate("all");
    public static final ReportJobType reportJobTypePrint = ReportJobType.findOrCreate("print");
    public static final ReportJobType reportJobTypeCopy = ReportJobType.findOrCreate("copy");
    public static final ReportJobType reportJobTypeFaxin = ReportJobType.findOrCreate("faxin");
    public static final ReportJobType reportJobTypeFaxout = ReportJobType.findOrCreate("faxout");
    public static final ReportJobType reportJobTypeReport = ReportJobType.findOrCreate("report");
    public static final ReportJobType reportJobTypeScan = ReportJobType.findOrCreate("scan");

    /**
     * Seven allowed job types. getJobType has no branch for "all", so choosing it yields the
     * default Print.
     */
    public static final ReportJobTypeCapability reportJobTypeCapability = new ReportJobTypeCapability(
            Arrays.asList(new ReportJobType[] { reportJobTypeAll, reportJobTypePrint, reportJobTypeCopy,
                    reportJobTypeFaxin, reportJobTypeFaxout, reportJobTypeReport, reportJobTypeScan }));

    /**
     * Non-final and null until the static block below assigns it. The block runs after the
     * constants above, in textual order.
     */
    public static ReportParameter<ReportJobType, ReportJobTypeCapability> JOB_TYPE = null;

    static {
        // The unique name is the canonical name of ReportParameter followed by "::JobType". When a
        // ReportParameter is found under it, that instance is reused instead of a second one being
        // created.
        ValueTag<?, ?> vt = ReportParameter
                .getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + JOB_TYPE_STRING);
        if (vt != null && vt instanceof ReportParameter) {
            // The cast is unchecked, so a found tag is assumed to carry ReportJobType values and a
            // ReportJobTypeCapability.
            JOB_TYPE = (ReportParameter<ReportJobType, ReportJobTypeCapability>) vt;
        } else {
            JOB_TYPE = new ReportParameter<ReportJobType, ReportJobTypeCapability>(JOB_TYPE_STRING,
                    ReportJobType.class, ReportJobTypeCapability.class);
        }
    }

    private static final String UNITS_TYPE_STRING = "UnitsType";

    public static final ReportUnitsType reportUnitsTypeImpressions = ReportUnitsType.findOrCreate("impressions");
    public static final ReportUnitsType reportUnitsTypeSheets = ReportUnitsType.findOrCreate("sheets");

    public static final ReportUnitsTypeCapability reportUnitsTypeCapability = new ReportUnitsTypeCapability(
            Arrays.asList(new ReportUnitsType[] { reportUnitsTypeImpressions, reportUnitsTypeSheets }));

    public static ReportParameter<ReportUnitsType, ReportUnitsTypeCapability> UNITS_TYPE = null;

    static {
        // Same reuse-or-create scheme as for JOB_TYPE, keyed by "::UnitsType".
        ValueTag<?, ?> vt = ReportParameter
                .getByUniqueName(ReportParameter.class.getCanonicalName() + "::" + UNITS_TYPE_STRING);
        if (vt != null && vt instanceof ReportParameter) {
            UNITS_TYPE = (ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>) vt;
        } else {
            UNITS_TYPE = new ReportParameter<ReportUnitsType, ReportUnitsTypeCapability>(UNITS_TYPE_STRING,
                    ReportUnitsType.class, ReportUnitsTypeCapability.class);
        }
    }

    /**
     * Checks the selected ReportJobType against each constant in turn. For example, a value equal
     * to reportJobTypeFaxout yields FaxOut, while an absent tag or a value equal to
     * reportJobTypeAll yields Print. mergedParams must not be null.
     */
    public static JobTypeEnum getJobType(ReportParameterValues mergedParams) {

        JobTypeEnum jobType = JobTypeEnum.Print;
        if (mergedParams.containsTag(UsageReportParameters.JOB_TYPE)) {
            ReportJobType uiJobType = mergedParams.get(UsageReportParameters.JOB_TYPE);
            if (uiJobType.equals(UsageReportParameters.reportJobTypePrint)) {
                jobType = JobTypeEnum.Print;
            } else if (uiJobType.equals(UsageReportParameters.reportJobTypeCopy)) {
                jobType = JobTypeEnum.Copy;
            } else if (uiJobType.equals(UsageReportParameters.reportJobTypeFaxin)) {
                jobType = JobTypeEnum.FaxIn;
            } else if (uiJobType.equals(UsageReportParameters.reportJobTypeFaxout)) {
                jobType = JobTypeEnum.FaxOut;
            } else if (uiJobType.equals(UsageReportParameters.reportJobTypeReport)) {
                jobType = JobTypeEnum.Report;
            } else if (uiJobType.equals(UsageReportParameters.reportJobTypeScan)) {
                jobType = JobTypeEnum.Scan;
            }
        }
        return jobType;
    }

    /***
     * Get a valid value of IMarkerCounterUnit.UnitEnum from the User Interface's UnitsType object.
     */
    public static UnitEnum getUnitsType(ReportParameterValues mergedParams) {

        // Only a value equal to reportUnitsTypeSheets changes the result. A missing tag or any
        // other value yields Impressions.
        UnitEnum unitsType = UnitEnum.Impressions;
        if (mergedParams.containsTag(UsageReportParameters.UNITS_TYPE)) {
            ReportUnitsType uiUnitsType = mergedParams.get(UsageReportParameters.UNITS_TYPE);
            if (uiUnitsType.equals(UsageReportParameters.reportUnitsTypeImpressions)) {
                unitsType = UnitEnum.Impressions;
            } else if (uiUnitsType.equals(UsageReportParameters.reportUnitsTypeSheets)) {
                unitsType = UnitEnum.Sheets;
            }
        }
        return unitsType;
    }
}
