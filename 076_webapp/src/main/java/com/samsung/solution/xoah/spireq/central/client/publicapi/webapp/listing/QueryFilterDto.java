/*
 * Holds paging bounds and two lists. The lists start empty, so an unfilled filter has no ordering
 * and no restrictions, and from and maxResultSetSize default to 0.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO representation of a listing query: the page (start and size), the properties to order by
 * (ascending) and the restrictions.
 */
public class QueryFilterDto
{
  private int from;
  private int maxResultSetSize;
  /**
   * Getters return the live lists, so callers can add entries directly; a setter replaces the list
   * and can leave it null.
   */
  private List<String> orderList = new ArrayList<String>();
  private List<RestrictiontDto> restrictionList = new ArrayList<RestrictiontDto>();

  public int getFrom()
  {
    return this.from;
  }

  public void setFrom(int from_p)
  {
    this.from = from_p;
  }

  public int getMaxResultSetSize()
  {
    return this.maxResultSetSize;
  }

  public void setMaxResultSetSize(int maxResultSetSize_p)
  {
    this.maxResultSetSize = maxResultSetSize_p;
  }

  public List<String> getOrderList()
  {
    return this.orderList;
  }

  public void setOrderList(List<String> orderList_p)
  {
    this.orderList = orderList_p;
  }

  public List<RestrictiontDto> getRestrictionList()
  {
    return this.restrictionList;
  }

  public void setRestrictionList(List<RestrictiontDto> restrictionList_p)
  {
    this.restrictionList = restrictionList_p;
  }
}
