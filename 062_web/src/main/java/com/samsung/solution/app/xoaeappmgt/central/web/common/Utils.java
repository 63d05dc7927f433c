/*
 * Static helpers that turn client strings into server values. Recurrence names become
 * RecurringIntervalEnum constants. Filter values, optionally translated through a
 * display-to-server mapping, are put into a filter map. getActionStatusValuesMapping supplies one
 * such mapping.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.scheduler.RecurringIntervalEnum;

public class Utils {
	public static RecurringIntervalEnum convertToRecurringType(String strType){
		RecurringIntervalEnum type = null;
		
		// Matching ignores case, so "daily" gives Daily. Any unrecognised string falls back to
		// OnceNotScheduled, and a null strType throws.
		if(strType.equalsIgnoreCase("OnceScheduled"))
			type = RecurringIntervalEnum.OnceScheduled;
		else if(strType.equalsIgnoreCase("Daily"))
			type = RecurringIntervalEnum.Daily;	
		else if(strType.equalsIgnoreCase("Weekly"))
			type = RecurringIntervalEnum.Weekly;
		else if(strType.equalsIgnoreCase("Monthly"))
			type = RecurringIntervalEnum.Monthly;
		else type = RecurringIntervalEnum.OnceNotScheduled;
		
		return type;
	}
	
	public static Map<String, String> populateFilter(Map<String, String> map, String key, String value, Map<String,String> valuesMap){
		
		String serverValue = null;
		
		// convert values
		if(valuesMap != null){
			for(Map.Entry<String, String> valuesEntry : valuesMap.entrySet()){
				final String mask = valuesEntry.getKey();
				final String realValue = valuesEntry.getValue();
				
				if(mask.equalsIgnoreCase(value)){
					serverValue = realValue;
					break;
				}
			}
		}
		else 
			serverValue = value;
		
		// add into map
		if(serverValue != null){
			// A null map is created only when there is a value to store, so a caller passing null
			// gets null back when the value is dropped.
			if(map==null){
				map = new HashMap<String, String>();
			}
			map.put(key, serverValue);
		}
		
		return map;
	}
	
	public static Map<String, String> populateFilter(Map<String, String> map, String key, String value){
		return populateFilter(map, key, value, null);
	}
	
	public static Map<String, String> populateFilter(String key, String value){
		return populateFilter(null, key, value, null);
	}
	
	public static Map<String, String> populateFilter(String key, String value, Map<String,String> valuesMap){
		return populateFilter(null, key, value, valuesMap);
	}
	
	public static Map<String, String> getActionStatusValuesMapping() {
		Map<String, String> statusEnumMapping = new HashMap<String, String>();
		statusEnumMapping.put("Succeed", ActionStateEnum.SUCCEED.toString());
		statusEnumMapping.put("Failed", ActionStateEnum.FAILED.toString());
		
		return statusEnumMapping;
	}
}
