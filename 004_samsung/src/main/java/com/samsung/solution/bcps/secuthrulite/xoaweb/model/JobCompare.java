/*
 * Orders JobInfo objects by submit time for sorting job lists, and the constructor's flag picks
 * the direction.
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
        // Both arguments are cast to JobInfo, so passing any other type throws ClassCastException.
        long submitTime1 = ((JobInfo) arg0).getlSubmitTime();
        long submitTime2 = ((JobInfo) arg1).getlSubmitTime();

        // Returns 0 for equal times, so equal jobs compare equal both ways.
        if (order) {
            // When order is true the sort is ascending: times 100 and 200 give a negative result,
            // so 100 comes first. The else branch swaps the arguments, so 200 comes first.
            return Long.compare(submitTime1, submitTime2);
        } else {
            return Long.compare(submitTime2, submitTime1);
        }
    }
}
