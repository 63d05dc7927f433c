/*
 * Returns end minus begin in milliseconds with no calendar adjustment. For example, 09:00 to 09:45
 * gives 2700000, and an end before the begin gives a negative value.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.IWorkingTimeCalculator;

import java.util.Calendar;

public class WorkingTimeCalculatorImpl implements IWorkingTimeCalculator {

	@Override
	public Long calculateWorkingTimeInMillis(final Calendar beginTimeOfTrouble, final Calendar endTimeOfTrouble) {
		// plain elapsed time between begin and end
		return endTimeOfTrouble.getTimeInMillis() - beginTimeOfTrouble.getTimeInMillis();
	}

}
