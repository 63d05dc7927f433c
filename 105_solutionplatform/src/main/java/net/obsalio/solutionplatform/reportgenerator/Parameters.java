/*
 * Holds a report name and a creation time read from a parameter map. The map is given directly or
 * parsed from a JSON string with Json2Java.getMap, and both constructors then call init.
 */
package net.obsalio.solutionplatform.reportgenerator;

import java.util.Calendar;
import java.util.Map;

import net.obsalio.solutionplatform.json.Json2Java;

public class Parameters
{
    private String reportName;

    private Calendar creationTime;

    public Parameters(String parameters_as_json_string)
    {
        Map<String, Object> parameters = null;

        try
        {
            parameters = Json2Java.getMap(parameters_as_json_string);
        }
        catch(Exception e)
        {
            // Any parse failure is rethrown as an unchecked exception that keeps the original as
            // its cause.
            throw new RuntimeException("Parameters read failed", e);
        }

        init(parameters);
    }

    public Parameters(Map<String, Object> parameters)
    {
        init(parameters);
    }

    protected void init(Map<String, Object> parameters)
    {
        // A missing name leaves reportName null, and a value that is not a String throws
        // ClassCastException.
        reportName = (String)parameters.get(ReportContentEntry.ReportNameDescriptor.getId());
        // The current time is used only when the key is absent; a key present with a null value
        // leaves creationTime null.
        creationTime = parameters.containsKey(ReportContentEntry.CreationTimeDescriptor.getId()) ?
            (Calendar)parameters.get(ReportContentEntry.CreationTimeDescriptor.getId()) :
            Calendar.getInstance();
    }

    public String getReportName()
    {
        return reportName;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public Calendar getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime(Calendar creationTime)
    {
        this.creationTime = creationTime;
    }
}
