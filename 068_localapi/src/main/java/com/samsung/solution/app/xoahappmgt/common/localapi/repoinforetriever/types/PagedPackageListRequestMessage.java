/*
 * An immutable, serializable bundle of the same six arguments getPackagePagedList takes, so one
 * page request can travel as a single message. The constructor stores each value as given, with no
 * range or null checks.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

import java.io.Serializable;

/**
 * Asks the central repository for one page of its package list.
 */
public class PagedPackageListRequestMessage implements Serializable {

	/**
	 * Serialized senders and receivers must agree on this value, so keep it whenever the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -4467093171820532841L;

	/**
	 * Passed through unchanged; nothing here rejects a negative start or page size.
	 */
	private final int from;

	private final int pageSize;

	private final PackageSearchFilterEnum filter;

	private final String filterString;

	private final OrderPropNameEnum orderBy;

	/**
	 * True asks for ascending order on orderBy; the getter is isAsc.
	 */
	private final boolean asc;

	public PagedPackageListRequestMessage(int from, int pageSize, PackageSearchFilterEnum filter, String filterString,
			OrderPropNameEnum orderBy, boolean asc) {
		this.from = from;
		this.pageSize = pageSize;
		this.filter = filter;
		this.filterString = filterString;
		this.orderBy = orderBy;
		this.asc = asc;
	}

	public int getFrom() {
		return from;
	}

	public int getPageSize() {
		return pageSize;
	}

	public PackageSearchFilterEnum getFilter() {
		return filter;
	}

	public String getFilterString() {
		return filterString;
	}

	public OrderPropNameEnum getOrderBy() {
		return orderBy;
	}

	public boolean isAsc() {
		return asc;
	}
}
