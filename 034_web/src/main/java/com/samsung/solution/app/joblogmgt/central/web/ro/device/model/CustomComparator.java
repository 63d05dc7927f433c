/*
 * Orders device history rows by a single field chosen by name, for sorting lists of
 * NjaDeviceHistoryDTO. The name is matched case-insensitively against four fields, and any other
 * name falls back to end time.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import java.util.Comparator;

public class CustomComparator implements Comparator<NjaDeviceHistoryDTO> {

	private String sortFieldName;
	
	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}
	
	public CustomComparator(){
		
	}

	public CustomComparator(String sortFieldName) {
		super();
		this.sortFieldName = sortFieldName;
	}

	@Override
	public int compare(NjaDeviceHistoryDTO object1,
			NjaDeviceHistoryDTO object2) {
		
		
		// sortFieldName must be set through the constructor or the setter before comparing, or
		// this call throws NullPointerException. The compared values must also be non-null.
		if (sortFieldName.equalsIgnoreCase("operationStatus")) {
			return object1.getOperationStatus().compareTo(object2.getOperationStatus());
		}
		else if (sortFieldName.equalsIgnoreCase("ipAddress")) {
			return object1.getIpAddress().compareTo(object2.getIpAddress());
		}
		else if (sortFieldName.equalsIgnoreCase("modelName")) {
			return object1.getModelName().compareTo(object2.getModelName());
		}
		else if (sortFieldName.equalsIgnoreCase("startTime")) {
			return object1.getStartTime().compareTo(object2.getStartTime());
		}
		else {
			// Any unmatched name, such as "serialNumber", sorts by end time in ascending natural
			// order.
			return object1.getEndTime().compareTo(object2.getEndTime());
		}
		
	}

}
