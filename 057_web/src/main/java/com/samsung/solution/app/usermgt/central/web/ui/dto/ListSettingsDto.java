/*
 * Describes which page of a list to fetch: a managed domain id, a start and a limit for the page,
 * and a sort field with its direction.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/**
 * What page of a list the UI asks for, in which managed domain and in which order.
 */
public class ListSettingsDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long managedDomainId;
	/**
	 * Boxed Integers, so null means not given, and a caller must handle null before unboxing.
	 */
	private Integer start;
	private Integer limit;
	private String sortFieldName;
	/**
	 * Primitive, so it reads false, meaning not descending, until set. It does not choose the
	 * field; sortFieldName does.
	 */
	private boolean sortFieldDescending;

	public Long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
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
}
