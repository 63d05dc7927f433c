/*
 * Sorts job rows, each a HashMap of column values, by a column and direction. When either of these
 * is unset, as the no-argument constructor leaves them, it sorts by numeric submit time ascending
 * instead. The jobDate column compares its string form ignoring case and breaks ties by job name.
 * Any other column breaks ties by jobDateValue with the latest first.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.compare;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Job 목록 정렬을 위한 Comparator
 */
 
public class JobCompare implements Comparator, Serializable {

	private static final long serialVersionUID = -609835439343L;
	private String sortColName;
	private String direction;

	public JobCompare() {
		this.sortColName = null;
		this.direction = null;
	}

	public JobCompare(String sortColName, String direction) {
		this.sortColName = sortColName;
		this.direction = direction;
	}

	public int compare(Object s1, Object s2) {
		if (s1 == null || s2 == null)
			return 1;

		// Both sort settings must be present; otherwise the method falls through to the plain
		// ascending jobDateValue order at the end.
		if (this.sortColName != null && this.direction != null) {
			int returnVal = 1;

			if ("jobDate".equals(this.sortColName)) {
				String i1 = ((HashMap) s1).get("jobDate").toString();
				String i2 = ((HashMap) s2).get("jobDate").toString();

				// jobDate is ordered as text, while jobDateValue holds the number that the other
				// paths parse and compare.
				returnVal = i1.compareToIgnoreCase(i2);
				if ("desc".equals(this.direction)) {
					returnVal = returnVal * -1;
				}
				if (returnVal == 0) {
					returnVal = comparejobMame(s1, s2);
				}

				return returnVal;
			}

			String col1 = ((HashMap) s1).get(this.sortColName).toString();
			String col2 = ((HashMap) s2).get(this.sortColName).toString();
			int cmpVal = col1.compareToIgnoreCase(col2);

			if (cmpVal == 0)
				returnVal = 0;
			else if (cmpVal < 0)
				returnVal = -1;
			if ("desc".equals(this.direction)) {
				returnVal = returnVal * -1;
			}
			if (returnVal == 0) {
				returnVal = simpleCompareSubmitTime(s1, s2) * -1;
			}

			return returnVal;
		}

		return simpleCompareSubmitTime(s1, s2);
	}

	private int simpleCompareSubmitTime(Object s1, Object s2) {
		// Both values are read through toString and parsed as longs. A missing key therefore
		// throws NullPointerException, and a non-numeric value throws NumberFormatException.
		Long i1 = Long.parseLong(((HashMap) s1).get("jobDateValue").toString());
		Long i2 = Long.parseLong(((HashMap) s2).get("jobDateValue").toString());

		// Equal values return 0.
		if (i1.equals(i2)) {
			return 0;
		}
		if (i1 < i2) {
			return -1;
		}

		return 1;
	}

	private int comparejobMame(Object s1, Object s2) {
		String i1 = ((HashMap) s1).get("jobName").toString();
		String i2 = ((HashMap) s2).get("jobName").toString();

		if (i1.compareToIgnoreCase(i2) == 0) {
			return 0;
		}
		if (i1.compareToIgnoreCase(i2) < 0) {
			return -1;
		}
		return 1;
	}
}
