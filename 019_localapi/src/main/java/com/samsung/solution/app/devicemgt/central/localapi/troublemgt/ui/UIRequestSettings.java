/*
 * Carries paging, sorting, search and domain parameters from the UI into the listing methods of
 * the trouble management service, such as loadDeviceTonerLevelsList.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class UIRequestSettings
{
	/**
	 * The primitive fields default to 0 and false, so an unset request starts at offset zero with
	 * page size zero and no descending sort.
	 */
	private int pageSize;
	private int start;
	private String sortFieldName;
	private boolean sortFieldDescending;
	/**
	 * Null when unset, as are the sort field name and the managed domain id.
	 */
	private String searchFilter;
	private Long managedDomainId;
	
    public void setPageSize(int pageSize_p) {
        pageSize = pageSize_p;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setStart(int start_p) {
        start = start_p;
    }

    public int getStart() {
        return start;
    }

    public void setSortFieldName(String sortFieldName_p) {
        sortFieldName = sortFieldName_p;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldDescending(boolean sortFieldDescending_p) {
        sortFieldDescending = sortFieldDescending_p;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

	public void setSearchFilter(String searchFilter_p) {
		searchFilter = searchFilter_p;
	}

	public String getSearchFilter() {
		return searchFilter;
	}

	/**
	 * @param managedDomainId_p the managedDomainId to set
	 */
	public void setManagedDomainId(Long managedDomainId_p) {
	    this.managedDomainId = managedDomainId_p;
	}

	/**
	 * @return the managedDomainId
	 */
	public Long getManagedDomainId() {
	    return managedDomainId;
	}
}
