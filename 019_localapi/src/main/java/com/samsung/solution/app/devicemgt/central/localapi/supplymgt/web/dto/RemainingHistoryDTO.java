/*
 * Bundles a supply serial number and part number with a list of history rows for transport, each
 * row a map from string keys to arbitrary values.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto;

import java.util.Map;

import net.obsalio.solutionplatform.listing.ListWithTotal;

public class RemainingHistoryDTO {

	private String supplySN;
	private String supplyPartNo;
	/**
	 * Rows arrive wrapped in a ListWithTotal, so this class keeps no count of its own.
	 */
	private ListWithTotal<Map<String,Object>> historyElements;
	
	public String getSupplySN() {
		return supplySN;
	}
	
	public void setSupplySN(String supplySN) {
		this.supplySN = supplySN;
	}
	
	public String getSupplyPartNo() {
		return supplyPartNo;
	}
	
	public void setSupplyPartNo(String supplyPartNo) {
		this.supplyPartNo = supplyPartNo;
	}
	
	public ListWithTotal<Map<String,Object>> getHistoryElements() {
		return historyElements;
	}
	
	public void setHistoryElements(ListWithTotal<Map<String,Object>> historyElements) {
		this.historyElements = historyElements;
	}
}
