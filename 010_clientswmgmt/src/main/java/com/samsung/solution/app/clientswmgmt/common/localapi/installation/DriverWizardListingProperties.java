/*
 * Groups the query settings for listing drivers: the target device, its operating system and bit
 * width, paging, sort column and direction, the managed domain and two bit-support flags. No
 * setter checks its value, so unset numbers stay 0, strings stay null and flags stay false.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

public class DriverWizardListingProperties {

	private long deviceDbId;
	private String operatingSystem;
	/**
	 * Held as a number apart from the two support flags; no code here keeps it consistent with
	 * them.
	 */
	private int osBit;
	/**
	 * Not checked against pageSize or any range.
	 */
	private int pageNumber;
	private int pageSize;
	private String orderColumn;
	private boolean descending;
	private long managedDomainId;
	/**
	 * Separate from is32BitSupported, so both, either or neither may be true.
	 */
	private boolean is64BitSupported;
	private boolean is32BitSupported;

	public long getDeviceDbId() {
		return deviceDbId;
	}
	public void setDeviceDbId(long deviceDbId) {
		this.deviceDbId = deviceDbId;
	}
	public String getOperatingSystem() {
		return operatingSystem;
	}
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	public int getOsBit() {
		return osBit;
	}
	public void setOsBit(int osBit) {
		this.osBit = osBit;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getOrderColumn() {
		return orderColumn;
	}
	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}
	public boolean isDescending() {
		return descending;
	}
	public void setDescending(boolean descending) {
		this.descending = descending;
	}
	public long getManagedDomainId() {
		return managedDomainId;
	}
	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}
	public boolean isIs64BitSupported() {
		return is64BitSupported;
	}
	public void setIs64BitSupported(boolean is64BitSupported) {
		this.is64BitSupported = is64BitSupported;
	}
	public boolean isIs32BitSupported() {
		return is32BitSupported;
	}
	public void setIs32BitSupported(boolean is32BitSupported) {
		this.is32BitSupported = is32BitSupported;
	}
}
