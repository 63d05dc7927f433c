package com.samsung.solution.app.devicemgt.central.localapi.slamgt;

import java.util.Calendar;

/**
 * Computes how much working time lies between two moments.
 */
public interface IWorkingTimeCalculator {

    Long calculateWorkingTimeInMillis(Calendar begin, Calendar end);
}
