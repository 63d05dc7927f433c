/*
 * Orders spool jobs by ascending submit time, so sorting puts the earliest submission first. Equal
 * times compare as 0.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import java.io.Serializable;
import java.util.Comparator;

import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;

public class JobCompare implements Comparator, Serializable {
	public JobCompare()
	{
		super();
	}
	/**
	 * Both arguments must be SpoolJob instances, or the cast throws ClassCastException.
	 */
	@Override
	public int compare(Object s1, Object s2) {
	    SpoolJobAttriSubmitTime submitTime1 =
            ((SpoolJob)s1).getAttribute(SpoolJobAttriSubmitTime.class);

		SpoolJobAttriSubmitTime submitTime2 =
            ((SpoolJob)s2).getAttribute(SpoolJobAttriSubmitTime.class);
		if(submitTime1.getValue() > submitTime2.getValue()) {
			return 1;
		}
		if(submitTime1.getValue() < submitTime2.getValue()) {
			return -1;
		}
		return 0;
	}
}
