/*
 * Lists report periods; find compares text with each constant name ignoring case, so "month" gives
 * Month, and returns null for null or unknown text.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

public enum SupplyPeriodTypeEnum {
	Today,
	Week,
	Month,
	ThreeMonths,
	SixMonths,
	Year,
	Custom;
	
	public static SupplyPeriodTypeEnum find(String obj){
		SupplyPeriodTypeEnum retVal = null;
		if(obj!=null){
			for (SupplyPeriodTypeEnum e:values()){
				if (obj.equalsIgnoreCase(e.toString())){
					retVal=e;
					break;
				}
			}
		}
		return retVal;
	}
}
