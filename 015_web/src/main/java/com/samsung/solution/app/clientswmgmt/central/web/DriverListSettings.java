package com.samsung.solution.app.clientswmgmt.central.web;

import java.util.List;

/**
 * Holds the search, sort,and paging parameters for the list view
 */
public class DriverListSettings {
	private Long resourceId;
	
	/**
	 * The int groupId is separate from selectedGroupId, which is what DriverFileLineList uses.
	 */
	private int groupId;
	
	private String selectedGroup;
	
	private int groupType;
	
	/** search string for free filter search **/
	private String searchFilter;
	
	private String  search;
	
	/** columns to be displayed **/
	private List<String> columns;

	/** start record **/
	private int start;
	
	/** current page number **/
	private int pageNumber;
	
	private int limit;
	
	/** records per page **/
	private int pageSize;

	/** true if sorting in the descending order **/
	private boolean sortFieldDescending;
	
	/** id of the tracked task **/
	private int taskTrackId;
	
	/**
	 * 0 means the root group of managedDomainId is looked up.
	 */
	private long selectedGroupId;
	private String orderColumn;
	/**
	 * Used by DriverFileLineList with orderColumn. It must be non-null whenever orderColumn is
	 * set.
	 */
	private Boolean ascending;
	/**
	 * Managed domain id
	 */
	private long managedDomainId;
	
	

	/**
	 * @return the orderColumn
	 */
	public String getOrderColumn() {
		return orderColumn;
	}

	/**
	 * @param orderColumn the orderColumn to set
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
	 * @param ascending the ascending to set
	 */
	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * 
	 * @return selectedGroupId
	 */
	public  long getSelectedGroupId() {
		return selectedGroupId;
	}

	/**
	 * 
	 * @param selectedGroupId
	 */
	public void setSelectedGroupId(long selectedGroupId) {
		this.selectedGroupId = selectedGroupId;
	}
	
	/**
	 * @return current page number
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber
	 *            current page number
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	/**
	 * @return records per page
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            records per page
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * @return <code>true</code> if sorting in descending order
	 */
	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	/**
	 * @param sortFieldDescending <code>true</code> if sorting in descending order
	 */
	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	
	/**
	 * @return start record
	 */
	public int getStart() {
		return start;
	}

	/**
	 * @param start start record
	 */
	public void setStart(int start) {
		this.start = start;
	}
	
	/**
	 * @return id of the tracked task
	 */
	public int getTaskTrackId() {
		return taskTrackId;
	}

	/**
	 * @param taskTrackId id of the tracked task
	 */
	public void setTaskTrackId(int taskTrackId) {
		this.taskTrackId = taskTrackId;
	}
	
	/**
	 * 
	 * @param columns to bind
	 */
	public void setColumns(List<String> columns) {
		this.columns = columns;
	}
	
	/**
	 * 
	 * @return columns
	 */
	public List<String> getColumns(){
		return columns;
	}
	
	/**
	 * 
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * 
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/**
	 * 
	 * @return the search string
	 */
	public String getSearch() {
		return search;
	}

	/**
	 * 
	 * @param search the search string
	 */
	public void setSearch(String search) {
		this.search = search;
	}

	/**
	 * 
	 * @return resourceId
	 */
	public Long getResourceId() {
		return resourceId;
	}

	/**
	 * @param resourceId
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}	
	
	/**
	 * 
	 * @return searchFilter
	 */
	public String getSearchFilter() {
		return searchFilter;
	}

	/**
	 * @param searchFilter
	 */
	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}
	
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return this.groupId;
	}
	
	/**
	 * @param selectedGroup the selected group to set
	 */
	public void setSelectedGroup(String selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	/**
	 * @return the selected group
	 */
	public String getSelectedGroup() {
		return this.selectedGroup;
	}
	
	/**
	 * @param groupType the groupType to set
	 */
	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	/**
	 * @return the groupType
	 */
	public int getGroupType() {
		return this.groupType;
	}
	
	/**
	 * 
	 * @return managedDomainId
	 */
	public long getManagedDomainId() {
		return managedDomainId;
	}
	
	/**
	 * 
	 * @param managedDomainId
	 */
	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}
	
}
