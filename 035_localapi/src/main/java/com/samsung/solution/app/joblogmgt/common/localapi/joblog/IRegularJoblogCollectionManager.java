package com.samsung.solution.app.joblogmgt.common.localapi.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import java.util.Collection;

import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Joblog collection manager interface 
 * 
 */
public interface IRegularJoblogCollectionManager {

	/**
	 * Reset joblog collection tasks to default
	 * @throws JlmException
	 * @throws ListingException
	 * @throws TaskManagerException
	 */
	public void resetJoblogCollectionTasksToDefault() throws JlmException, ListingException, TaskManagerException;
	
	/**
	 * Delete Scheduler array
	 * 
	 * @param schedulesIds
	 * @throws JlmException
	 */
	public void deleteSchedules(Collection<Long> schedulesIds) throws JlmException;
	
	/**
	 * Create Schedule
	 * 
	 * @param startTime
	 * @param intervalType
	 * @param interval
	 * @throws JlmException
	 */
	public void createSchedule(String startTime, RecurringIntervalEnum intervalType,String interval) throws JlmException ;
	
	/**
	 * Modify Schedule
	 * 
	 * @param recurringIntervalType
	 * @param interval
	 * @throws JlmException
	 */
	public void modifySchedule(RecurringIntervalEnum recurringIntervalType, String interval) throws JlmException;
	
	/**
	 * Delete joblog collection Result list
	 * @param resultIdList
	 * @throws JlmException
	 */
	public void deleteResults(Collection<Long> resultIdList)throws JlmException;
	
	/**
	 * start joblog collection session for a batch job instance
	 * @param attempt
	 * @param resultId
	 */
	public void startInstanceForSchedule(Long attempt, Long resultId) throws JlmException;
	
	/**
	 * start joblog collecting runnable job
	 * 
	 * @param scheduleId
	 * @param jlmDeviceId
	 * @throws JlmException
	 */
	public void collectJoblogsNow(Long scheduleId,Long jlmDeviceId) throws JlmException;
}
