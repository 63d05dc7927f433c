/*
 * Extends WsRequestParam with a free-text search string, a single Order, a resource id and a
 * managed-domain flag, alongside the inherited paging values.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.Order;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;

public class ScpWsRequestParam extends WsRequestParam {	

	private String search;
	private Order order;
	private String resourceId;
	private boolean isManagedDomain;
	

	
	public ScpWsRequestParam() {
		
	}

	/**
	 * Sets only the inherited values, so search, order and resourceId stay null and
	 * isManagedDomain stays false.
	 */
	public ScpWsRequestParam(Long startIndex_p, Long maxResultSetSize_p,
			List<Order> orderList_p, List<Criterion> criterionList_p) {
		super(startIndex_p, maxResultSetSize_p, orderList_p, criterionList_p);
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public boolean isManagedDomain() {
		return isManagedDomain;
	}

	public void setManagedDomain(boolean isManagedDomain) {
		this.isManagedDomain = isManagedDomain;
	}
	
	/**
	 * Autoboxes start and limit into the base startIndex and maxResultSetSize. It passes null for
	 * the base order and criterion lists, so any ordering given here lives only in the single
	 * order field.
	 */
	public ScpWsRequestParam(String search, Order order, String resourceId,
			boolean isManagedDomain, long start, long limit) {
		super(start, limit, null, null);
		this.search = search;
		this.order = order;
		this.resourceId = resourceId;
		this.isManagedDomain = isManagedDomain;
	}
}
