/*
 * Supplies the parameter values for a supply provision rate report. COLUMNS holds the id and label
 * of each column, and newValues puts that list under REPORT_COLUMNS in a fresh values creator and
 * returns its captured result.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.SlaProperties;

import java.util.Arrays;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

public class SupplyProvisionRateValuesFactory {

    /**
     * There are eight columns: the device columns model name, serial number, host name and
     * location, then the SLA values total, processed in time and processed with delay, and finally
     * the in time rate.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(new StringWithId(
            IDeviceProperties.ModelName.getId(), "Model Name"), new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"), new StringWithId(
                    IDeviceProperties.Location.getId(), "Location"), new StringWithId(SlaProperties.Total.getId(), "Total"),
            new StringWithId(SlaProperties.ProcessedInTime.getId(), "Processed In Time"), new StringWithId(
                    SlaProperties.ProcessedWithDelay.getId(), "Processed With Delay"), new StringWithId(SlaProperties.InTimeRate
                    .getId(), "In Time Rate")));

    /**
     * A fresh creator is made on each call, so no creator state carries over between calls, and
     * every result refers to the one static COLUMNS list.
     */
    public ReportParameterValues newValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }

}
