package com.samsung.solution.app.clientswmgmt.central.web;

import java.util.List;

/**
 * Request settings for the application file list and its export; the line list reads paging,
 * sorting, search, group and domain from it.
 */
public class ApplicationListSettings{
	
	private int groupId;

	private int groupType;

	private int limit;

	/**
	 * Matched as a substring against file name, OS, bit type and version; null or empty disables
	 * searching.
	 */
	private String search;

	/**
	 * Only version, fileName, supportedOperatingSystem, operatingSystemBitType and uploadDate
	 * produce headers; others are dropped.
	 */
	private List<String> columns;

	/**
	 * Zero asks the line list for every row in one page.
	 */
	private int pageSize;

	private boolean sortFieldDescending;

	private int start;

	private int taskTrackId;

	private Long resourceId;

	private String searchFilter;

	private String selectedGroup;

	/**
	 * Passed to the line list as the start of the query, not converted by page size.
	 */
	private int pageNumber;

	/**
	 * Zero makes the line list look up the root file group of the managed domain.
	 */
	private long selectedGroupId;
	
	/**
	 * Null means no ordering is passed to the query.
	 */
	private String orderColumn;

	/**
	 * Boxed, so it may be null; it is passed as is into the sort order.
	 */
	private Boolean ascending;
	
	/**
	 * Used only when selectedGroupId is zero, to find the root group.
	 */
	private long managedDomainId;

	/**
	 * @return the orderColumn
	 */
	public String getOrderColumn() {
		return orderColumn;
	}
	
	/**
	 * @param orderColumn
	 *            the orderColumn to set
	 */
	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}
	
	/**
	 * @return the ascending
	 */
	public Boolean getAscending() {
		return ascending;
	}
	
	/**
	 * @param ascending
	 *            the ascending to set
	 */
	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}
	
	/**
	 * @return the selectedGroupId
	 */
	public long getSelectedGroupId() {
		return selectedGroupId;
	}
	
	/**
	 * @param selectedGroupId
	 *            the selectedGroupId to set
	 */
	public void setSelectedGroupId(long selectedGroupId) {
		this.selectedGroupId = selectedGroupId;
	}

	/**
	 * @return the pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber
	 *            the pageNumber to set
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the sortFieldDescending
	 */
	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	/**
	 * @param sortFieldDescending
	 *            the sortFieldDescending to set
	 */
	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	/**
	 * @return the start
	 */
	public int getStart() {
		return start;
	}

	/**
	 * @param start
	 *            the start to set
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public int getTaskTrackId() {
		return taskTrackId;
	}

	public void setTaskTrackId(int taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<String> getColumns() {
		return columns;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * @param searchFilter
	 *            the searchFilter to set
	 */
	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	/**
	 * @return the searchFilter
	 */
	public String getSearchFilter() {
		return searchFilter;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	/**
	 * @param selectedGroup
	 *            the selectedGroup to set
	 */
	public void setSelectedGroup(String selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	/**
	 * @return the selectedGroup
	 */
	public String getSelectedGroup() {
		return selectedGroup;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getGroupType() {
		return groupType;
	}
	
	/**
	 * @return Get ManagedDomainId
	 */
	public long getManagedDomainId() {
		return managedDomainId;
	}

	/**
	 * @param managedDomainId the managedDomainId to set
	 */
	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

}
