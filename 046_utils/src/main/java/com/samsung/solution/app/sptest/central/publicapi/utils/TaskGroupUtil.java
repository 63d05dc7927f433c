/*
 * Resolves the single supported task property name, LastConfiguration, to the id of a property
 * built from a literal key, and returns null for every other name.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.ext.types.PropertyImpl;

public class TaskGroupUtil {
	public static String getTaskPropertyId(String property_p) {
		String property=null;
		// A null name throws NullPointerException through equals.
		if(property_p.equals("LastConfiguration")){
			property =new PropertyImpl("deviceAggregateLastBatchConfigPerformed").getId();
		}
		
		return property;
	}
	
}
