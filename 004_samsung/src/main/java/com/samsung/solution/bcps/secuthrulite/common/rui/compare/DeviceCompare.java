/*
 * Sorts device rows, each a HashMap of column values, by the column name and direction given at
 * construction, reversing the primary key when direction is "desc". Last access time compares the
 * stored Date objects and breaks ties by host name. IP address compares the dotted parts as one
 * number. Any other column compares the value's string form ignoring case. For IP and other
 * columns, ties fall back to access time with the newest first.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.compare;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class DeviceCompare implements Comparator, Serializable {

	private static final long serialVersionUID = -609835439344L;
	private String sortColName = null;
	private String direction = null;

	public DeviceCompare(String sortColName, String direction) {
		this.sortColName = sortColName;
		this.direction = direction;
	}

	public int compare(Object s1, Object s2) {
		if (s1 == null || s2 == null)
			return 1;

		int returnVal = 1;

		if ("lastAccessTime".equals(this.sortColName)) {
			returnVal = compareAccessTime(s1, s2);
			if ("desc".equals(this.direction))
				returnVal = returnVal * -1;

			// The tie-break runs after the desc flip, so equal access times always fall back to
			// ascending host name.
			if (returnVal == 0) {
				returnVal = compareHostName(s1, s2);
			}
			return returnVal;
		}

		if ("ipAddress".equals(this.sortColName)) {
			returnVal = compareIpAddress(s1, s2);

			if ("desc".equals(this.direction))
				returnVal = returnVal * -1;

			if (returnVal == 0) {
				// Negating makes ties list the most recently accessed device first, whatever the
				// direction.
				returnVal = compareAccessTime(s1, s2) * -1;
			}

			return returnVal;
		}

		String col1 = ((HashMap) s1).get(this.sortColName).toString();
		String col2 = ((HashMap) s2).get(this.sortColName).toString();
		int cmpVal = col1.compareToIgnoreCase(col2);

		// returnVal starts at 1, so only the zero and negative cases need setting; any positive
		// cmpVal stays 1.
		if (cmpVal == 0)
			returnVal = 0;
		else if (cmpVal < 0)
			returnVal = -1;
		if ("desc".equals(this.direction)) {
			returnVal = returnVal * -1;
		}
		if (returnVal == 0) {
			returnVal = compareAccessTime(s1, s2) * -1;
		}

		return returnVal;
	}

	private int compareAccessTime(Object s1, Object s2) {
		Date accessTime1 = (Date) ((HashMap) s1).get("lastAccessTimeDateObj");
		Date accessTime2 = (Date) ((HashMap) s2).get("lastAccessTimeDateObj");

		return accessTime1.compareTo(accessTime2);
	}

	private int compareIpAddress(Object s1, Object s2) {
		String ipAddress1 = ((HashMap) s1).get("ipAddress").toString();
		String ipAddress2 = ((HashMap) s2).get("ipAddress").toString();

		String[] ip1Tokens = ipAddress1.split("\\.");
		String[] ip2Tokens = ipAddress2.split("\\.");

		long ip1ToLong = 0;
		long ip2ToLong = 0;

		for (int i = 0; i < ip1Tokens.length; i++) {
			int power = 3 - i;
			int ip = Integer.parseInt(ip1Tokens[i]);
			ip1ToLong += ip * Math.pow(256, power);
		}

		for (int i = 0; i < ip2Tokens.length; i++) {
			int power = 3 - i;
			int ip = Integer.parseInt(ip2Tokens[i]);
			ip2ToLong += ip * Math.pow(256, power);
		}

		long result = ip1ToLong - ip2ToLong;

		if (result > 0) {
			return 1;
		} else if (result == 0) {
			return 0;
		} else {
			return -1;
		}

	}

	public long ipToLong(String ipAddress) {

		long result = 0;

		String[] ipAddressInArray = ipAddress.split("\\.");

		for (int i = 0; i < ipAddressInArray.length; i++) {
			int power = 3 - i;
			int ip = Integer.parseInt(ipAddressInArray[i]);
			result += ip * Math.pow(256, power);
		}

		return result;
	}

	private int compareHostName(Object s1, Object s2) {
		String i1 = ((HashMap) s1).get("hostName").toString();
		String i2 = ((HashMap) s2).get("hostName").toString();

		// Host names that are equal ignoring case compare as equal.
		int cmpVal = i1.compareToIgnoreCase(i2);
		if (cmpVal == 0) {
			return 0;
		}
		if (cmpVal < 0) {
			return -1;
		}
		return 1;
	}
}
