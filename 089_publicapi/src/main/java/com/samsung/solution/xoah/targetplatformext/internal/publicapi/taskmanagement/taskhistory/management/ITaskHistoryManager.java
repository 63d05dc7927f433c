package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.scheduler.ISpiTask;

/**
 * Task history management service is designed to cooperate with any UniThru
 * based task scheduler, records the groups of time-scheduled, running and
 * completed tasks and provides interface for management of these tasks and
 * schedule groups. All task properties are also stored in this service
 */
public interface ITaskHistoryManager 
{	
	
	/**
	 * This object defines keys for name-value pairs of typical event
	 * properties used here in management service
	 */
	public interface ITaskHistoryManagerEventKeys 
	{	/**
	     * Identification of schedule to operate with
	     */
		String ScheduleId = "taskHistoryScheduleId";

		/**
	     * Identification of task to operate with
	     */
		String RunningTaskId = "taskHistoryTaskId";
		
		/**
	     * Identification of completed task instance
	     */
		String CompletedInstanceId = "taskHistoryCompletedTaskId";
		
		/**
	     * Information about completed task
	     */
		String CompletedTaskInfo = "taskHistoryCompletedTaskInfo";
		
		/**
	     * Information about scheduled task
	     */
		String ScheduledTaskInfo = "taskHistoryScheduledTaskInfo";
		
		/**
	     * Type of task instance being removed
	     */
		String TaskType = "taskType";

	}
	
	/**
	 * This object defines all the event topics used by management service. The
	 * client is required to subscribe for local events with specified topic in
	 * order to receive them
	 */
	public interface ITaskHistoryManagerEventTopics 
	{	/**
	     * Topic for schedule removal event
	     * Used when the schedule was removed entirely
	     */
		String ScheduleRemovedTopic = "samsung/unithru/taskhistory/shedule/REMOVED";
		
		/**
	     * Topic for instance removal event
	     * Used when only one schedule instance was removed
	     */
        String InstanceRemovedTopic = "samsung/unithru/taskhistory/instance/REMOVED";
	}
	
	/**
	 * Returns all schedule groups of specified type of tasks with schedule
	 * progress information
	 * @param scheduleType Type of tasks under schedule
	 * @param schedIdSkipped Optional parameter with schedule identification value for paging
	 * @return List of overall information about scheduled task groups
	 * @throws AbstractBaseException
	 */
	Collection<ScheduleHistoryItem> getSchedules(String scheduleType, Long schedIdSkipped) throws AbstractBaseException;
	
	/**
	 * Returns all task instances under specified schedule
	 * @param sid Identification of required schedule
	 * @return List of overall information about task instances under schedule with progress information
	 * @throws AbstractBaseException
	 */
	Collection<TaskInstanceHistoryItem> getTasksForSchedule(Long sid) throws AbstractBaseException;
	
	/**
	 * Schedules next run time for single run schedule or next daily instance run time for repeated daily schedule
	 * @param sid Identification of required schedule
	 * @param time Time of next run
	 * @throws AbstractBaseException
	 */
	void updateSchedule(Long sid, Calendar time) throws AbstractBaseException;

	/**
	 * This call stops task execution and pauses it until explicitly asked to resume
	 * @param tid Identification of task to pause
	 * @return Identification of task being paused
	 * @throws AbstractBaseException
	 */
	Long pauseTask(Long tid) throws AbstractBaseException;
	
	/**
	 * Pause execution of specified task schedule. This schedule will not run until explicitly asked to resume
	 * @param sid Identification of schedule to pause
	 * @return Identification of schedule being paused
	 * @throws AbstractBaseException
	 */
	Long pauseSchedule(Long sid) throws AbstractBaseException;

	/**
	 * Resume execution of specified task schedule. This schedule will be executed as usual at next mathing time
	 * @param sid Identification of schedule to resume
	 * @return Identification of schedule being resumed
	 * @throws AbstractBaseException
	 */
	Long resumeSchedule(Long sid) throws AbstractBaseException;
	
	/**
	 * Enforce immediate one-time run of the schedule instance. 
	 * Used only for single run schedules, in other cases will be ignored
	 * @param sid Identification of schedule to run the instance
	 * @return Identification of schedule being executed
	 * @throws AbstractBaseException
	 */
	Long runScheduleInstanceNow(Long sid) throws AbstractBaseException;
	
	/**
	 * Delete task instance record and all its progress information. This can not be undone and
	 * all task actions and results will be completely lost after this operation
	 * @param tid Identification of task be removed
	 * @return Identification of task being removed
	 * @throws AbstractBaseException
	 */
    Long deleteTask(Long tid) throws AbstractBaseException;
    
    /**
	 * Resume execution of previously paused instance of period task. Actually this will put task
     * into retry queue forcing its immediate execution from the beginning
	 * @param tid Identification of task schedule to resume
	 * @return Identification of task being resumed
	 * @throws AbstractBaseException
	 */
	Long resumeTask(Long tid) throws AbstractBaseException;
	
	/**
	 * Stops execution of repeated task schedule. It will be suspended forever and 
	 * later has to be running-enabled explicitly using resumeSchedule
	 * @param tid Identification of task to stop
	 * @return Identification of task being stopped
	 * @throws AbstractBaseException
	 */
	Long stopTask(Long tid) throws AbstractBaseException;
	
	/**
	 * Returns information about particular task schedule instance defined by instance identification
	 * @param instId Identification of task schedule instance
	 * @return Schedule instance information including progress and latest task info
	 * @throws AbstractBaseException
	 */
	TaskInstanceHistoryItem getTaskInstanceHistoryItem(Long instId) throws AbstractBaseException;

	/**
	 * Returns detailed result information of completed task instance
	 * @param instId Identification of task schedule instance
	 * @return Task instance result information
	 * @throws AbstractBaseException
	 */
	ICompletedTaskInfo getCompletedTaskInfo(Long instId) throws AbstractBaseException;
	
	/**
	 * Returns detailed information for particular scheduled task instance
	 * @param sid Identification of schedule
	 * @return Schedule information including its tasks and results
	 * @throws AbstractBaseException
	 */
	IScheduledTaskInfo getScheduleTaskInfo(Long sid) throws AbstractBaseException;
	
	/**
	 * Returns detailed information for particular running task associated with schedule
	 * @param tid Identification of task
	 * @return Running task information
	 * @throws AbstractBaseException
	 */
	ITask getRunningTaskInfo(Long tid) throws AbstractBaseException;
	
	/**
	 * Returns final results of particular task performed by specified tool
	 * @param tids Identifications of tasks
	 * @return Collection of configuration results
	 * @throws ListingException
	 */
	Collection<TaskInstanceHistoryItem> getConfigurationResults(Collection<Long> tids) throws ListingException;

	/**
	 * Registers new task from user part of the program
	 * @param userId Current user identification value
	 * @param scheduleType Type of tasks in the schedule
	 * @param scheduleId Identification of schedule to put the task under
	 * @param t Spi task object
	 * @throws AbstractBaseException
	 */
	ITask putTaskUnderSchedule(String userId, String scheduleType, Long scheduleId, ISpiTask t) throws AbstractBaseException;
	
	
	
}
