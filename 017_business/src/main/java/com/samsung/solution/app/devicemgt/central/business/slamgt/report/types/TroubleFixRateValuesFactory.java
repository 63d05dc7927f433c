/*
 * Supplies the parameter values for a trouble fix rate report. COLUMNS lists three columns, and
 * newValues puts them under REPORT_COLUMNS in a new creator and returns the capture.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report.types;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.SlaProperties;

import java.util.Arrays;

import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CommonReportParameters;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdList;

public class TroubleFixRateValuesFactory {

    /**
     * Unlike the other two SLA column lists, this one has no device property columns; it holds
     * only description, number of troubles and average time, all taken from the SLA properties.
     */
    public static final StringWithIdList COLUMNS = new StringWithIdList(Arrays.asList(new StringWithId(
            SlaProperties.Description.getId(), "Description"), new StringWithId(SlaProperties.NumberOfTroubles.getId(),
            "Number Of Troubles"), new StringWithId(SlaProperties.AverageTime.getId(), "Average Time")));

    /**
     * One creator is built per call, so the returned values objects share only the static COLUMNS
     * list.
     */
    public ReportParameterValues newValues() {
        ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
        creator.putSafe(CommonReportParameters.REPORT_COLUMNS, COLUMNS);
        return creator.capture();
    }
}
