/*
 * Orders JobInfo objects by submit time, ascending when built with true and descending with false;
 * the raw Comparator casts each argument to JobInfo.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

import java.io.Serializable;
import java.util.Comparator;

public class JobCompare implements Comparator, Serializable {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private boolean order = false;

    //============================================================
    // ########################################
    // Constructor
    // ########################################
    //============================================================
    public JobCompare(boolean order) {
        this.order = order;
    }

    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    @Override
    public int compare(Object arg0, Object arg1) {
        // getlSubmitTime returns a Long, so a job with a null submit time throws
        // NullPointerException on unboxing, and a non-JobInfo argument throws ClassCastException.
        long submitTime1 = ((JobInfo) arg0).getlSubmitTime();
        long submitTime2 = ((JobInfo) arg1).getlSubmitTime();

        if (order) {
            // Example: times 100 and 200 give -1, so the earlier job sorts first.
            return (submitTime1 > submitTime2) ? 1 : -1;
        } else {
            // The same pair gives 1 here, putting the later job first.
            return (submitTime1 > submitTime2) ? -1 : 1;
        }
    }
}
