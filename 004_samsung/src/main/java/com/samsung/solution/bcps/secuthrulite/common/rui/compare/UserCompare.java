/*
 * Sorts user rows, each a HashMap of column values, by a column and direction, reversing the
 * primary key for "desc". The createDate column compares Date objects stored under createDateObj
 * and breaks ties by user ID ascending, ignoring case. Any other column compares string forms
 * ignoring case and breaks ties by creation date, newest first.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.compare;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class UserCompare implements Comparator, Serializable {

	private static final long serialVersionUID = -609835439344L;
	private String sortColName = null;
	private String direction = null;
	
	public UserCompare(String sortColName, String direction) {
		this.sortColName = sortColName;
		this.direction   = direction;
	}
	
	public int compare(Object s1, Object s2) {
		if(s1 == null || s2 == null) return 1;
		
		int returnVal = 1;
		
		if("createDate".equals(this.sortColName))
		{
			returnVal = compareCreateDate(s1,s2);
			if("desc".equals(this.direction))
				returnVal = returnVal * -1;
			
			// The user ID tie-break is applied after any reversal, so it stays ascending in both
			// directions.
			if (returnVal == 0)
			{
				returnVal = compareUserID(s1, s2);
			}
			return returnVal;
		}
		
		String col1 = ((HashMap)s1).get(this.sortColName).toString();
		String col2 = ((HashMap)s2).get(this.sortColName).toString();
		int cmpVal = col1.compareToIgnoreCase(col2);
		
		if(cmpVal == 0) returnVal = 0;
		else if(cmpVal < 0 ) returnVal = -1;
		if("desc".equals(this.direction))
		{
			returnVal = returnVal * -1;
		}
		if (returnVal == 0)
		{
			// Negated so that users with equal column values list the most recently created first.
			returnVal = compareCreateDate(s1,s2) * -1;
		}
		
		return returnVal;
	}
	
	private int compareCreateDate(Object s1, Object s2) {
		Date createDate1 = (Date) ((HashMap)s1).get("createDateObj");
		Date createDate2 = (Date) ((HashMap)s2).get("createDateObj");
		
		return createDate1.compareTo(createDate2);
	}
	private int compareUserID(Object s1,Object s2)
	{
		String d1 = ((HashMap) s1).get("userId").toString();
		String d2 = ((HashMap) s2).get("userId").toString();
		
		// Returns 0 for IDs that are equal ignoring case.
		if (d1.compareToIgnoreCase(d2) < 0 ) return -1;
		
		return d1.compareToIgnoreCase(d2) == 0 ? 0 : 1;
	}
}
