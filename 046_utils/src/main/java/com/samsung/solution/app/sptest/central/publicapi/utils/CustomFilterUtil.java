/*
 * Builds the map form of a custom filter and translates request words into filter codes.
 * addCustomFilter sets the name and match mode. Each addCustomFilterCondition call appends one
 * condition map to the "properties" array of the same map.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.DeviceTypeEnum;

public class CustomFilterUtil {
	
	public final static String EQUAL_TO = "EqualTo";
	public final static String NOT_EQUAL_TO = "NotEqualTo";
	public final static String LIKE = "Like";
	public final static String GREATER_THAN = "GreaterThan";
	public final static String GREATER_EQ_THAN = "GreaterOrEqualThan";
	public final static String LESS_THAN = "LessThan";
	public final static String LESS_EQ_THAN = "LessOrEqualThan";
	public final static String IP_RANGE = "IpRange";
	public final static String NOT_LIKE = "NotLike";
	
	/* add the custom filter*/
	public static void addCustomFilter(Map<String, Object> customFilterMap_p, String filterName_p, String filterMatch_p) {
		customFilterMap_p.put("filterName", filterName_p);
		customFilterMap_p.put("filterMatch", filterMatch_p);
	}
	
	/** add custom filter conditions*/
	public static void addCustomFilterCondition(Map<String, Object> customFilterMap_p, String property_p, String compound_p, Object propertyValue_p) {

    	// retrieve the existing condition list 
    	Object[] conditionList = (Object[]) customFilterMap_p.get("properties");

    	// Conditions are stored as a fixed-size Object[]. Each call therefore copies any existing
    	// entries into a list, appends one, and stores a new array, which keeps earlier conditions
    	// in order.
    	List<Object> newConditionList = new ArrayList<Object>();
    	
    	if (conditionList != null) {
    		newConditionList.addAll(Arrays.asList(conditionList));
    	}
    	
    	// create the new condition
    	Map<String, Object> newCondition = new Hashtable<String, Object>();
    	
    	// Hashtable rejects null values, so a null property, value or compound throws
    	// NullPointerException here.
    	newCondition.put("property", property_p);
    	newCondition.put("propertyValue", propertyValue_p);
    	
    	// set the compound option
    	newCondition.put("compoundOption", compound_p);
    	
    	// add the new condition to the condition list
    	newConditionList.add(newCondition);
    	
		customFilterMap_p.put("properties", newConditionList.toArray());
	}
	
	/** return the compound option give the compound type from request
	 * and the property value*/
	public static String compoundToCondition(String compound, Object propValue) {
		
		// The type of the value picks the code family. EqualTo with "abc" gives STR_EQ, with
		// Boolean.TRUE or a DeviceTypeEnum gives BOOL_EQ, and with 5 or null gives NUM_EQ, since
		// null matches no instanceof test.
		if (compound.equals(EQUAL_TO)) {
			if (propValue instanceof String) {
				return "STR_EQ";
			} else if (propValue instanceof Boolean || propValue instanceof DeviceTypeEnum) {
				return "BOOL_EQ";
			} else {
				return "NUM_EQ";
			}
		} else if (compound.equals(NOT_EQUAL_TO)) {
			if (propValue instanceof String) {
				return "STR_NE";
			} else {
				return "NUM_NE";
			}
		} else if (compound.equals(LIKE)) {
			return "STR_LIKE";
		} else if (compound.equals(GREATER_THAN)) {
			return "NUM_GT";
		} else if (compound.equals(GREATER_EQ_THAN)) {
			return "NUM_GTE";
		} else if (compound.equals(LESS_THAN)) {
			return "NUM_LT";
		} else if (compound.equals(LESS_EQ_THAN)) {
			return "NUM_LTE";
		} else if (compound.equals(IP_RANGE)) {
			return "IP_IP_RANGE";
		} 
		
		// Compounds without a branch return null; this includes NotLike and any name in a
		// different letter case.
		return null;
	}
	
	/**
	 * "AtLeastOne" maps to "or", and every other value, including an empty string, maps to "and".
	 * A null argument throws NullPointerException.
	 */
	public static String mapFilterMatch(String filterMatch_p) {
		String filterMatch = "and";
		
		if (filterMatch_p.equals("AtLeastOne")) {
			filterMatch = "or";
		}
		
		return filterMatch;
	}
}
