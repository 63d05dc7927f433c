/*
 * Adds a from and to time range to the group parameters, each parsed from a millisecond string.
 */
package com.samsung.solution.app.devicemgt.central.web.analysis;

import java.util.Calendar;
import java.util.Map;

public class GroupHistoryParameters extends GroupParameters{

    private Calendar from;
    private Calendar to;    
    
    public GroupHistoryParameters(Map<String, String> parameters) {
        super(parameters);
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    /**
     * Runs from the superclass constructor; the fields have no initializers, so values set here
     * survive. A missing bound defaults to now; a non-numeric value throws NumberFormatException.
     */
    @Override
    protected void init(Map<String, String> parameters){
        super.init(parameters);
        from = Calendar.getInstance();
        if(parameters.containsKey("from")){
            from.setTimeInMillis(Long.parseLong(parameters.get("from")));
        }
        to = Calendar.getInstance();
        if(parameters.containsKey("to")){
            to.setTimeInMillis(Long.parseLong(parameters.get("to")));
        }
    }
}
