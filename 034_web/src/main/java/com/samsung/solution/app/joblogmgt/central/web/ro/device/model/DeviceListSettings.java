/*
 * Carries one device list request: paging, group scope, sort, filter, search text, column choice
 * and device selection. The values are plain fields with no checks or links between them.
 * pageSize/pageNumber and limit/start are two separate paging pairs, and deviceId and deviceIdArr
 * are set independently, so callers decide which to read.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import java.util.List;

public class DeviceListSettings {

	private int pageSize;
	private int pageNumber;
	private long deviceGroupId;

	private String sortFieldName;
	/**
	 * Primitive, so it is false when never set.
	 */
	private boolean sortFieldDescending;

	private String deviceFilter;

	private List<String> columns;
	private String search;
	private boolean showDevicesFromSubgroups;
	private Long deviceId;
	private Long[] deviceIdArr;

	private int limit;
	private int start;
	/**
	 * Boxed and separate from sortFieldDescending, so it stays null until setAscending is called.
	 * The two sort flags are not kept in step by this class.
	 */
	private Boolean ascending;

	public DeviceListSettings() {
	}

	/**
	 * Fills paging, group, filter, sort and the single device id. Columns, search, the subgroup
	 * flag, limit, start, deviceIdArr and ascending keep their defaults of null, false or 0.
	 */
	public DeviceListSettings(int pageSize, int pageNumber, long deviceGroupId,
			String filter, String sortFieldName, boolean sortFieldDescending,
			final Long deviceId) {
		super();
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
		this.deviceGroupId = deviceGroupId;

		this.deviceFilter = filter;

		this.setSortFieldName(sortFieldName);

		this.setSortFieldDescending(sortFieldDescending);

		this.deviceId = deviceId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getSearch() {
		return search;
	}

	public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
		this.showDevicesFromSubgroups = showDevicesFromSubgroups;
	}

	public boolean isShowDevicesFromSubgroups() {
		return showDevicesFromSubgroups;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	/**
	 * Boxes the same primitive that isSortFieldDescending reads, so it never returns null.
	 */
	public Boolean getSortFieldDescending() {
		return sortFieldDescending;
	}

	public void setDeviceFilter(String deviceFilter) {
		this.deviceFilter = deviceFilter;
	}

	public String getDeviceFilter() {
		return deviceFilter;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long[] getDeviceIdArr() {
		return deviceIdArr;
	}

	public void setDeviceIdArr(Long[] deviceIdArr) {
		this.deviceIdArr = deviceIdArr;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}

	public Boolean getAscending() {
		return ascending;
	}

}
