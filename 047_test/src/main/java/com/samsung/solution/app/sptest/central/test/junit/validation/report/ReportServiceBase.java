/*
 * Provides shared helpers for the report tests. newReportParameterValues wraps a plain map into
 * ReportParameterValues that hold a single custom parameter, whose value is JSON of the map with
 * the keys reportType, common and scheduler removed. getScheduler builds a one-off schedule whose
 * start and stop are both today's date at midnight.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.report;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;
import net.obsalio.reportgenerator.ReportParameterValues;
import net.obsalio.reportgenerator.ReportParameterValuesCreator;
import net.obsalio.solutionplatform.reportgenerator.CustomReportParameter;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;

public class ReportServiceBase extends TestCase {
    protected static ReportParameterValues newReportParameterValues(Map<String, Object> parameters) {
        // Puts the custom parameter under CustomReportParameter's instance; capture then returns
        // the collected values.
        ReportParameterValuesCreator c = new ReportParameterValuesCreator();
        c.putSafe(CustomReportParameter.getInstance(), createCustomParams(parameters));
        return c.capture();
    }

    /**
     * A null map gives "{}". For example, {reportType: X, reportName: "A"} becomes the JSON
     * {"reportName":"A"}, wrapped with the id "customParams".
     */
    protected static StringWithId createCustomParams(Map<String, Object> parameters) {
        Map<String, Object> custom = new HashMap<String, Object>();
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                // reportType, common and scheduler are not passed on as custom parameters
                if (!(entry.getKey().equals("reportType") || entry.getKey().equals("common") || entry.getKey().equals("scheduler"))) {
                    custom.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return new StringWithId("customParams", JSONObject.fromObject(custom).toString());
    }

    public Scheduler getScheduler() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Scheduler scheduler = null;
        try {
            // Formatting to yyyy-MM-dd and parsing it back drops the time of day, leaving midnight
            // of today in the default time zone.
            Date date = sdf.parse(sdf.format(new Date()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            scheduler = new Scheduler();
            scheduler.setSendOption("once");
            // The start and stop times are set from the same Calendar object.
            scheduler.setStartTime(cal);
            scheduler.setSendOption("once");
            scheduler.setStopTime(cal);
            scheduler.setRecurrence("daily");
            scheduler.setDayOfTheWeek("thursday");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return scheduler;
    }

}
