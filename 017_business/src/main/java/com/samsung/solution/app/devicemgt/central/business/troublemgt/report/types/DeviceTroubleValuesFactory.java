/*
 * Supplies default values for device trouble reports, setting the same three tags that
 * DeviceTroubleCapabilityCreator declares: report columns, severity level type and trouble period
 * type. Unlike the PDF factories shown, newValues sets no report format or paper size. Each call
 * fills a new creator and captures it.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

public class DeviceTroubleValuesFactory {
    /**
     * Eight columns: four device properties, then alert name, information, start date and severity
     * level, in that order; each pairs a property id with a heading string.
     */
    public static final StringWithIdList COLUMNS =
        new StringWithIdList(Arrays.asList(
            new StringWithId(IDeviceProperties.ModelName.getId(), "Model Name"),
            new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"),
            new StringWithId(IDeviceProperties.Location.getId(), "Location"),
            new StringWithId(TroubleProperties.AlertName.getId(), "Alert Name"),
            new StringWithId(TroubleProperties.Information.getId(), "Information"),
            new StringWithId(TroubleProperties.StartDate.getId(), "Start Date"),
            new StringWithId(TroubleProperties.TroubleSeverityLevel.getId(), "Severity Level")));

    /**
     * A new creator per call, so each call's captured values are independent of the others.
     */
    public ReportParameterValues newValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        // Both filters default to their All values, so a caller who changes nothing gets
        // severityLevelTypeAll and troublePeriodTypeAll.
        creator.putSafe(TroubleReportParameters.SEVERITY_LEVEL_TYPE,
            TroubleReportParameters.severityLevelTypeAll);
        creator.putSafe(TroubleReportParameters.TROUBLE_PERIOD_TYPE,
            TroubleReportParameters.troublePeriodTypeAll);
        return creator.capture();
    }
}
