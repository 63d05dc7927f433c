/*
 * Supplies the parameter values for an operation rate report and fixes which columns it lists.
 * COLUMNS pairs each property id with its display label, and newValues puts that list under
 * REPORT_COLUMNS in a new values creator and returns the captured result.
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

public class OperationRateValuesFactory {

    /**
     * There are eight columns in this order: model name, serial number, host name and location
     * from the device properties, then operation time, number of troubles, trouble fix time and
     * operation rate from the SLA properties.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(new StringWithId(
            IDeviceProperties.ModelName.getId(), "Model Name"), new StringWithId(IDeviceProperties.SerialNumber.getId(), "Serial Number"),
            new StringWithId(IDeviceProperties.HostName.getId(), "Host Name"), new StringWithId(
            IDeviceProperties.Location.getId(), "Location"), new StringWithId(SlaProperties.OperationTime.getId(), "Operation Time"),
            new StringWithId(SlaProperties.NumberOfTroubles.getId(), "Number Of Troubles"), new StringWithId(
                    SlaProperties.TroubleFixTime.getId(), "Trouble Fix Time"), new StringWithId(SlaProperties.OperationRate.getId(),
                    "Operation Rate")));

    /**
     * A new creator is built on each call, so separate values objects never share a creator,
     * though all of them hold the same static COLUMNS instance.
     */
    public ReportParameterValues newValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }

}
