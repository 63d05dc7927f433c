/*
 * Carries the paging, ordering and criteria inherited from WsRequestParam plus four consumable
 * search inputs: a list of resource ids and type, color and status strings. The full constructor
 * passes startIndex, maxResultSetSize, the order list and the criterion list to the base class and
 * keeps the rest itself. The no-arg constructor leaves everything unset.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.List;

import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.Order;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;

/**
 * Web Service Request Parameter <br>
 * 소모품 검색용 (resource id 목록, 타입, 컬러, 상태)
 */

public class ScpSupplyWsRequestParam extends WsRequestParam
{
	private List<String> resourceIdList;
	private String searchType;
	private String searchColor;
	private String searchStatus;
	
	public ScpSupplyWsRequestParam()
	{
		
	}
	
	public ScpSupplyWsRequestParam(List<String> resourceIdList, Long startIndex_p, Long maxResultSetSize_p,
			List<Order> orderList_p, List<Criterion> criterionList_p, String searchType, String searchColor, String searchStatus) {
		super(startIndex_p, maxResultSetSize_p, orderList_p, criterionList_p);
		// Keeps the caller's list itself rather than a copy, so later changes to that list show in
		// this request.
		this.resourceIdList = resourceIdList;
		this.searchType = searchType;
		this.searchColor = searchColor;
		this.searchStatus = searchStatus;
	}

	public List<String> getResourceIdList() {
		return resourceIdList;
	}

	public void setResourceIdList(List<String> resourceIdList) {
		this.resourceIdList = resourceIdList;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getSearchColor() {
		return searchColor;
	}

	public void setSearchColor(String searchColor) {
		this.searchColor = searchColor;
	}

	public String getSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}

	@Override
	public String toString() {
		// Reads the inherited values through the base class getters, so it prints whatever the
		// base class currently holds.
		return "ScpSupplyWsRequestParam [resourceIdList=" + resourceIdList + ", searchType=" + searchType
				+ ", searchColor=" + searchColor + ", searchStatus=" + searchStatus + ", getCriterionList()="
				+ getCriterionList() + ", getMaxResultSetSize()=" + getMaxResultSetSize() + ", getOrderList()="
				+ getOrderList() + ", getStartIndex()=" + getStartIndex() + "]";
	}
	
	
}
