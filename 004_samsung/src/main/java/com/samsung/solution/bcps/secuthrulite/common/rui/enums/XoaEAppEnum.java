/*
 * Describes known applications by key, display name and maximum device count, read through
 * getters. CurrentApp and SecuThruLite2 carry identical key, name and limit, so a lookup by key
 * alone cannot tell them apart.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.enums;

public enum XoaEAppEnum {
	CurrentApp("10000_69", "Printing Security Core", 9),
	SecuThruLite2("10000_69", "Printing Security Core", 9),
	SmarThruWorkflowLite("10000_71", "SmarThruWorkflow Lite", 99),
	UsageTracker("10000_72", "Usage Tracker", 9),
	SecureLoginManager("10000_68", "Secure Login Core", 99),
	CloudConnector("10000_70", "Cloud Connector", 99);
	
	
	private String key;
	private String name;
	private int maxDeviceCount;
	
	private XoaEAppEnum(String key, String name, int maxDeviceCount) {
		this.key = key;
		this.name = name;
		this.maxDeviceCount = maxDeviceCount;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getName() {
		return name;
	}
	
	public int getMaxDeviceCount() {
		return maxDeviceCount;
	}
}
