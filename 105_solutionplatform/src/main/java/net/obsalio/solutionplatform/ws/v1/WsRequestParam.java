/*
 * Holds the paging, sort and filter parameters of a listing request as plain fields with getters
 * and setters. The mappers fill it through the no-argument constructor and the setters; code can
 * also fill it all at once through the four-value constructor.
 */
package net.obsalio.solutionplatform.ws.v1;

import java.util.List;

/**
 * Parameters of a REST listing request: paging (start index and page size), orders and criteria.
 */
public class WsRequestParam
{
    /**
     * Boxed, so a value the request leaves out stays null instead of zero; nothing here checks
     * ranges or supplies defaults.
     */
    private Long startIndex;
    private Long maxResultSetSize;
    private List<Order> orderList;
    private List<Criterion> criterionList;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public WsRequestParam() {
    }

    /**
     * Keeps the two lists by reference, so later changes the caller makes to them show through the
     * getters.
     */
    public WsRequestParam(Long startIndex_p, Long maxResultSetSize_p, List<Order> orderList_p,
            List<Criterion> criterionList_p) {
        startIndex = startIndex_p;
        maxResultSetSize = maxResultSetSize_p;
        orderList = orderList_p;
        criterionList = criterionList_p;
    }

    public Long getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Long startIndex) {
        this.startIndex = startIndex;
    }

    public Long getMaxResultSetSize() {
        return maxResultSetSize;
    }

    public void setMaxResultSetSize(Long maxResultSetSize) {
        this.maxResultSetSize = maxResultSetSize;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    public List<Criterion> getCriterionList() {
        return criterionList;
    }

    public void setCriterionList(List<Criterion> criterionList) {
        this.criterionList = criterionList;
    }
}
