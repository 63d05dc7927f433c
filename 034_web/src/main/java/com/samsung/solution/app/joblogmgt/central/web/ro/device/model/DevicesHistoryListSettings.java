/*
 * Holds the query for one device history list page: paging start and size, group, status and
 * search filters, task track id, columns and sort. Instances come from the constructor or from
 * createFromMap, which fills properties from a map keyed by property name. Anything not supplied
 * keeps its Java default.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class DevicesHistoryListSettings {
	private int pageSize;
	private int start;
	private long deviceGroupId;
	private String statusFilter;
	private String searchFilter;
	/**
	 * Boxed, so it is null when neither the map nor the caller gives a value.
	 */
	private Long taskTrackId;
	private List<String> columns;


	private String sortFieldName;
	private boolean sortFieldDescending;

	private String deviceFilter;
	
	

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public Long getTaskTrackId() {
		return taskTrackId;
	}

	public void setTaskTrackId(Long taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getStatusFilter() {
		return statusFilter;
	}

	public void setStatusFilter(String statusFilter) {
		this.statusFilter = statusFilter;
	}

	

	public String getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}
	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	public String getDeviceFilter() {
		return deviceFilter;
	}

	public void setDeviceFilter(String deviceFilter) {
		this.deviceFilter = deviceFilter;
	}

	public DevicesHistoryListSettings() {
	}

	/**
	 * Sets only page size, group, filter and sort. Start, the status and search filters, task
	 * track id and columns keep their defaults.
	 */
	public DevicesHistoryListSettings(int pageSize, int pageNumber,
			long deviceGroupId, String filter, String sortFieldName,
			boolean sortFieldDescending) {
		super();
		this.pageSize = pageSize;
		this.deviceGroupId = deviceGroupId;

		this.deviceFilter = filter;

		this.setSortFieldName(sortFieldName);

		this.setSortFieldDescending(sortFieldDescending);

	}

	/**
	 * Copies each map entry whose key matches a writable property. For example, {"pageSize": 20,
	 * "sortFieldName": "startTime"} gives pageSize 20 and sortFieldName "startTime", with every
	 * other field at its default. PropertyUtils does not convert types, so each value must already
	 * fit its setter: an Integer for pageSize, not the string "20".
	 */
	public static DevicesHistoryListSettings createFromMap(Map<String, Object> rawSettings) {
		DevicesHistoryListSettings settings = new DevicesHistoryListSettings();
		try {
			PropertyUtils.copyProperties(settings, rawSettings);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		return settings;
	}

}
