/*
 * Holds a device's firmware versions for three components (engine, NIC and OS) as plain strings,
 * plus a list of its upgrade history entries. It is a mutable bean with a no-argument constructor
 * and getters and setters, and the service's device firmware lookups return it.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import java.util.List;

public class DeviceFirmwareInfo {
	
	private String deviceEngineFirmwareVersion; 
	private String deviceNicFirmwareVersion; 
	private String deviceOsFirmwareVersion; 
	
	/**
	 * The setter stores the caller's list reference and the getter hands that same reference back,
	 * so changes to the list are visible through both.
	 */
	private List<FirmwareUpgradeHistoryInfo> firmwareUpgradeHistoryInfoList;
	
	/**
	 * Leaves every field null until a setter runs.
	 */
	public DeviceFirmwareInfo(){
		
	}
	
	public void setDeviceEngineFirmwareVersion(String deviceEngineFirmwareVersion)
	{
		this.deviceEngineFirmwareVersion = deviceEngineFirmwareVersion;
	}
	
	public String getDeviceEngineFirmwareVersion(){
		return deviceEngineFirmwareVersion;
	}
	
	public void setDeviceNicFirmwareVersion(String deviceNicFirmwareVersion)
	{
		this.deviceNicFirmwareVersion = deviceNicFirmwareVersion;
	}
	
	public String getDeviceNicFirmwareVersion(){
		return deviceNicFirmwareVersion;
	}

	public void setDeviceOsFirmwareVersion(String deviceOsFirmwareVersion)
	{
		this.deviceOsFirmwareVersion = deviceOsFirmwareVersion;
	}
	
	public String getDeviceOsFirmwareVersion(){
		return deviceOsFirmwareVersion;
	}
	
	public void setFirmwareUpgradeHistoryInfoList(List<FirmwareUpgradeHistoryInfo> _firmwareUpgradeHistoryInfoList)
	{
		this.firmwareUpgradeHistoryInfoList = _firmwareUpgradeHistoryInfoList;
	}
	
	public List<FirmwareUpgradeHistoryInfo> getFirmwareUpgradeHistoryInfoList(){
		return firmwareUpgradeHistoryInfoList;
	}
		
}
