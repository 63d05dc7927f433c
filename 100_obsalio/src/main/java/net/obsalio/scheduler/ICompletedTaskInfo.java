package net.obsalio.scheduler;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Record of a finished task run, linked through getScheduledTaskResourceId to the scheduled task
 * it came from. Its events use the topics of ICompletedTaskInfoEventKeys.
 */
public interface ICompletedTaskInfo extends IResource, IEventable{

	/**
	 * Get the task state
	 * @return the task state
	 */
	public CompletedTaskStateEnum getTaskState(); 
	
	/**
	 * Get the task state description
	 * @return the task state description
	 */
	public String getTaskStateDescription();
	
	/**
	 * Get task details
	 * @return the task details
	 */
	public String getDetails();
	
	/**
	 * Get the task private data
	 * @return the task private data
	 */
	public Object getCompletedPrivateData();
	
	/**
	 * Get the callback parameter
	 * @return the callback parameter
	 */
	public byte[] getCallbackParam();
	
	/**
	 * Get the end time
	 * @return the end time
	 */
	public Date getEndTime();
	
	/**
	 * @return the startTime
	 */
	public Date getStartTime();
	
	
	/**
	 * @return the resource identifier of the task
	 */
	public Long getTaskResourceId();
	
	/**
	 * @return the resource identifier of the scheduled task
	 */
	public Long getScheduledTaskResourceId();
	
	/**
	 * @return the task name
	 */
	public String getTaskName();
	
	/**
	 * @return the task type
	 */
	public String getTaskType();
	
	/**
	 * @return ApplicationId
	 */
	public String getApplicationId();
	
	/**
	 * @return the Recurring interval
	 */
	public RecurringIntervalEnum getRecurringInterval();
	
	/**
	 * @return the task factory provider ID
	 */
	public String getTaskFactoryProviderId();
	
	/**
	 * @return the task factory service ID
	 */
	public String getTaskFactoryServiceId();

	/**
	 * @return the userId
	 */
	public String getUserId();
	
	//********************************ICompletedTaskInfo event parameter keys****************************************************/	

	
    /**
     * This class contains the key-values for ICompletedTaskInfo related events
     */

	public interface ICompletedTaskInfoEventKeys
	{
		/**
		 * Base event topic for \link ICompletedTaskInfo
		 */		
		public static final String BaseTopic = "net/obsalio/scheduler/completedtaskinfo";
		
		/**
		 * Add event topic for \link ICompletedTaskInfo
		 */			
		public static final String AddTopic = BaseTopic + "/ADDED";
		
		/**
		 * Remove event topic for \link ICompletedTaskInfo
		 */		
		public static final String RemoveTopic = BaseTopic + "/DELETED";
		
		/**
		 * Update event topic for \link ICompletedTaskInfo
		 */			
		public static final String UpdateTopic = BaseTopic + "/UPDATED";
	}
	
	//********************************ICompletedTaskInfo property identifier****************************************************/

	public interface  ICompletedTaskInfoPropertyIds extends IResourcePropertyIds
	{			
		/**
		 *  /link ICompletedTaskInfo ApplicationId
		 */
		public final static IProperty<String> ApplicationId = new PropertyImpl<String>("applicationId");
		
		/**
		 *  /link ICompletedTaskInfo Details
		 */
		public final static IProperty<String> Details = new PropertyImpl<String>("details");
		
		/**
		 *  /link ICompletedTaskInfo EndTime
		 */
		public final static IProperty<Date> EndTime = new PropertyImpl<Date>("endTime");
		
		/**
		 *  /link ICompletedTaskInfo RecurringInterval
		 */
		public final static IProperty<RecurringIntervalEnum> RecurringInterval = new PropertyImpl<RecurringIntervalEnum>("recurringInterval");
		
		/**
		 *  /link ICompletedTaskInfo ScheduledTaskResourceId
		 */
		public final static IProperty<Long> ScheduledTaskResourceId = new PropertyImpl<Long>("scheduledTaskResourceId");
		
		/**
		 *  /link ICompletedTaskInfo StartTime
		 */
		public final static IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
		
		/**
		 *  /link ICompletedTaskInfo TaskFactoryProviderId
		 */
		public final static IProperty<String> TaskFactoryProviderId = new PropertyImpl<String>("taskFactoryProviderId");
		
		/**
		 *  /link ICompletedTaskInfo TaskFactoryServiceId
		 */
		public final static IProperty<String> TaskFactoryServiceId = new PropertyImpl<String>("taskFactoryServiceId");
				
		/**
		 *  /link ICompletedTaskInfo TaskName
		 */
		public final static IProperty<String> TaskName = new PropertyImpl<String>("taskName");
		
		/**
		 *  /link ICompletedTaskInfo TaskType
		 */
		public final static IProperty<String> TaskType = new PropertyImpl<String>("taskType");
		
		/**
		 *  /link ICompletedTaskInfo TaskResourceId
		 */
		public final static IProperty<Long> TaskResourceId = new PropertyImpl<Long>("taskResourceId");
		
		/**
		 *  /link ICompletedTaskInfo TaskState
		 */
		public final static IProperty<CompletedTaskStateEnum> TaskState = new PropertyImpl<CompletedTaskStateEnum>("taskState");
		
		/**
		 *  /link ICompletedTaskInfo TaskStateDescription
		 */
		public final static IProperty<String> TaskStateDescription = new PropertyImpl<String>("taskStateDescription");
		
		/**
		 *  /link ICompletedTaskInfo UserId
		 */
		public final static IProperty<String> UserId = new PropertyImpl<String>("userId");
				
		 /**
	     * List of property ids
	     */
		public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(
				Arrays.asList( 
						ManagedDomainResourceId,
						ResourceId,
						ApplicationId,
						Details,
						EndTime,
						RecurringInterval,
						ScheduledTaskResourceId,
						StartTime,
						TaskFactoryProviderId,
						TaskFactoryServiceId,
						TaskName,
						TaskType,
						TaskResourceId,
						TaskState,
						TaskStateDescription,
						UserId));
	}
}
