/*
 * Extends the device report parameters with a from/to date range read from a "period" map. The
 * range is filled in init after the base fields, and is printed as MM/dd/yyyy by populate.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.TimePeriod;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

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
        // A new SimpleDateFormat is made on each call, so no formatter state is shared between
        // calls.
        Format format = new SimpleDateFormat("MM/dd/yyyy");
        return super.populate(sb)
                .append(", from: ")
                .append(from != null ? format.format(from.getTime()) : "null")
                .append(", to: ")
                .append(to != null ? format.format(to.getTime()) : "null");
    }

    @Override
    protected void init(Map<String, Object> parameters) {
        // The base class reads the full map first; the reassignment below only changes which map
        // the period is looked up in.
        super.init(parameters);
        if (parameters.containsKey("custom")) {
            parameters = (Map<String, Object>) parameters.get("custom");
        }
        // Both bounds start at the current time, so a missing "period", or a missing "from" or
        // "to", leaves that bound at now.
        from = Calendar.getInstance();
        to = Calendar.getInstance();
        if (parameters.containsKey("period")) {
            Map<String, Object> period = (Map<String, Object>) parameters.get(
                    "period");
            if (period.containsKey("from")) {
                // The value must be a String of epoch milliseconds, for example "1000", which puts
                // from one second after the epoch; a non-numeric string makes the Long constructor
                // throw NumberFormatException.
                from.setTimeInMillis(new Long((String) period.get("from")));
            }
            if (period.containsKey("to")) {
                to.setTimeInMillis(new Long((String) period.get("to")));
            }
            if (period.containsKey("type")) {
                // A "type" entry overrides the explicit bounds with those computed by TimePeriod
                // from the bounds read above.
                TimePeriod tp = new TimePeriod((String) period.get("type"), null, from, to);
                from = tp.getFrom();
                to = tp.getTo();
            }
        }
        // The final bounds are always passed through cleanTime and correctTime, whichever path set
        // them.
        TimePeriod.cleanTime(from);
        TimePeriod.correctTime(to);
    }
}
