/*
 * Orders remote job rows, each a JSON array, by element 7 in descending order.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import com.springsource.json.writer.JSONArray;

import java.io.Serializable;
import java.util.Comparator;

public class RemoteJobCompare implements Comparator, Serializable {
	public RemoteJobCompare()
	{
		super();
	}
	@Override
	public int compare(Object s1, Object s2) {
		String submitTime1 = ((JSONArray)s1).get(7).toString();
		String submitTime2 = ((JSONArray)s2).get(7).toString();
		// The comparison is on strings, not numbers, so "9" sorts before "10".
		return submitTime2.compareTo(submitTime1);
	}
}
