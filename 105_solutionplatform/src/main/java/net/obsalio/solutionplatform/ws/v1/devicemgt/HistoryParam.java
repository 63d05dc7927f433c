package net.obsalio.solutionplatform.ws.v1.devicemgt;

import java.util.Calendar;
import java.util.List;

/**
 * Query of the history of resources: the resource ids and class, the interval of the history points, the time zone and the time range.
 */
public class HistoryParam
{
    private List<String> resourceIdList;
    private String resourceClassName;
    private String interval;
    private String timeZoneId;
    private Calendar startTime;
    private Calendar endTime;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public HistoryParam() {
    }

    public HistoryParam(List<String> resourceIdList_p, String resourceClassName_p, String interval_p, String timeZoneId_p, Calendar startTime_p, Calendar endTime_p) {
        resourceIdList = resourceIdList_p;
        resourceClassName = resourceClassName_p;
        interval = interval_p;
        timeZoneId = timeZoneId_p;
        startTime = startTime_p;
        endTime = endTime_p;
    }

    public List<String> getResourceIdList() {
        return resourceIdList;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public String getInterval() {
        return interval;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

}
