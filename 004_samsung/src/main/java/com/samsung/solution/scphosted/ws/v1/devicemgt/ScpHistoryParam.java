/*
 * Extends the platform HistoryParam with two paging values, startIndex and maxResultSetSize,
 * alongside the inherited resource list, class name, interval, time zone and time range. The
 * paging values can only be set through the full constructor, since no setters are declared, so
 * they are fixed once the object is built.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.Calendar;
import java.util.List;

import net.obsalio.solutionplatform.ws.v1.devicemgt.HistoryParam;

public class ScpHistoryParam extends HistoryParam {

   private Long startIndex;
   
   private Long maxResultSetSize;
   
   public ScpHistoryParam() {
      super();
   }
   
   
   /**
    * Passes the first six arguments to the superclass and stores the two paging values as given.
    * Nulls are allowed and no range is checked.
    */
   public ScpHistoryParam(List<String> resourceIdList_p, String resourceClassName_p, String interval_p, String timeZoneId_p, Calendar startTime_p, Calendar endTime_p, Long startIndex_p, Long maxResultSetSize_p) {
      super(resourceIdList_p, resourceClassName_p, interval_p, timeZoneId_p, startTime_p, endTime_p);
      this.startIndex = startIndex_p;
      this.maxResultSetSize = maxResultSetSize_p;
   }
   
   public Long getStartIndex() {
      return startIndex;
   }


   public Long getMaxResultSetSize() {
      return maxResultSetSize;
   }

   

   @Override
   public String toString() {
      return "ScpHistoryParam [startIndex=" + startIndex + ", maxResultSetSize=" + maxResultSetSize + ", getResourceIdList()=" + getResourceIdList() + ", getResourceClassName()=" + getResourceClassName()
         + ", getInterval()=" + getInterval() + ", getStartTime()=" + getStartTime() + ", getEndTime()=" + getEndTime() + "]";
   }





}
