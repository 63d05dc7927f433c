/*
 * Mutable holder for one job log list request: device, paging, search text, job type filter, sort
 * choice and requested columns. Each field is set on its own, and nothing here checks values or
 * relates one field to another, so pageSize and pageNumber can disagree with start and limit.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.joblog.model;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class JoblogListSettings {
	private Long deviceId;
	private int pageSize;
	private int pageNumber;
	private String search;
	private JobTypeEnum filter;
	private String orderColumn;
	/**
	 * A Boolean rather than a boolean, so null (the default) is distinct from an explicit false.
	 */
	private Boolean ascending;
	private String sortFieldName;
	/**
	 * Like start, limit defaults to 0 until set.
	 */
	private int limit;
	private int start;
	private List<String> columns;
	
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

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public String getSortFieldName() {
		return sortFieldName;
	}


	public JoblogListSettings() {
		
	}
	
	/**
	 * Sets only the paging pair; every other field keeps its default of null or 0.
	 */
	public JoblogListSettings(int pageSize, int pageNumber) {
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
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

	public void setSearch(String search) {
		this.search = search;
	}

	public String getSearch() {
		return search;
	}

	public JobTypeEnum getFilter() {
		return filter;
	}

	public void setFilter(JobTypeEnum filter) {
		this.filter = filter;
	}

	public String getOrderColumn() {
		return orderColumn;
	}

	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	public Boolean getAscending() {
		return ascending;
	}

	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getDeviceId() {
		return deviceId;
	}
	
	/**
	 * A null input becomes an immutable empty list; any other input is copied into a new ArrayList
	 * in its iteration order, duplicates kept, so later changes to the caller's collection do not
	 * show here.
	 */
	public void setColumns(Collection<String> columns) {
		if(columns == null) {
			this.columns = Collections.emptyList();
		} else {
			this.columns = new ArrayList<String>(columns);
		}
	}
	
	/**
	 * Returns the stored list itself, not a copy; it is null until setColumns has been called.
	 */
	public Collection<String> getColumns() {
		return columns;
	}
}
