/*
 * Adds a from/to date range to device report parameters. init reads the range from a "period" map,
 * inside "custom" when that key exists. Both ends default to now, can be given as epoch
 * milliseconds, can be replaced by a TimePeriod built from a period type, and are finally passed
 * to TimePeriod.cleanTime and correctTime.
 */
package net.obsalio.solutionplatform.reportimpl;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.utils.TimePeriod;

/**
 * Device History Report input parameters that are based on report json request
 */
public class DeviceHistoryParameters extends DeviceParameters {

    private Calendar from;
    private Calendar to;

    public DeviceHistoryParameters(String json) {
        super(json);
    }

    public DeviceHistoryParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    @Override
    protected StringBuilder populate(StringBuilder sb) {
        // Dates print as month/day/year in the default time zone.
        Format format = new SimpleDateFormat("MM/dd/yyyy");
        return super.populate(sb).append(", from: " + (from != null ? format.format(from.getTime()) : "null"))
                .append(", to: " + (to != null ? format.format(to.getTime()) : "null"));
    }

    @SuppressWarnings("unchecked")
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        if (parameters.containsKey("custom")) {
            // The custom map replaces the top-level map only for the period lookup below; the
            // superclass init already ran on the full map.
            parameters = (Map<String, Object>) parameters.get("custom");
        }
        // Without a period, both ends start at the current time before the final adjustment.
        from = Calendar.getInstance();
        to = Calendar.getInstance();
        if (parameters.containsKey("period")) {
            Map<String, Object> period = (Map<String, Object>) parameters.get("period");
            if (period.containsKey("from"))
                from.setTimeInMillis(new Long((String) period.get("from")));
            if (period.containsKey("to"))
                to.setTimeInMillis(new Long((String) period.get("to")));

            if (period.containsKey("type")) {
                // A type replaces from and to with the period's own bounds, computed from the
                // explicit values just set.
                TimePeriod tp = new TimePeriod((String) period.get("type"), null, from, to);
                from = tp.getFrom();
                to = tp.getTo();
            }
        }
        // Applied on every path, whichever way from and to were set.
        TimePeriod.cleanTime(from);
        TimePeriod.correctTime(to);
    }

}
