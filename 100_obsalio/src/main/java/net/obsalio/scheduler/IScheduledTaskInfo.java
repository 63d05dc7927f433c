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
 * Stored definition of a scheduled task. The task factory named by the provider and service IDs
 * builds the ITask for each run. The cron expression is used when the recurring interval is Cron.
 * getState and getScheduledTaskRecurringRule have no setters here. The property list declares
 * CallbackParam as a String, although the getter returns a byte array. BaseTopic is spelled
 * "scheduleddtaskinfo", and listeners must use this exact text.
 */
public interface IScheduledTaskInfo extends IResource, IEventable{

	/**
	 * Get the CRON expression.
	 * @return the CRON expression
	 */
	public String getCronExpression();

	/**
	 * Set the CRON expression.
	 * @param cronExpression_p CRON expression to set
	 */
	public void setCronExpression(String cronExpression_p);

	/**
	 * Get the start time.
	 * @return the start time.
	 */
	public Date getStartTime();
	
	/**
	 * Set the start time.
	 * @param startTime_p start time to set
	 */
	public void setStartTime(Date startTime_p); 

	/**
	 * Get the Recurring interval
	 * @return the Recurring interval
	 */
	public RecurringIntervalEnum getRecurringInterval(); 
	
	/**
	 * Set the Recurring interval
	 * @param recurringInverval_p Recurring interval to set
	 */
	public void setRecurringInterval(RecurringIntervalEnum recurringInverval_p); 
	
	/**
	 * @return the task factory provider ID
	 */
	public String getTaskFactoryProviderId();

	/**
	 * @return the task factory service ID
	 */
	public String getTaskFactoryServiceId();
	
	/**
	 * @return the task name
	 */
	public String getTaskName();
	
	/**
	 * Set the task name
	 * @param taskName_p task name to set
	 */
	public void setTaskName(String taskName_p);
	
	/**
	 * @return the task type
	 */
	public String getTaskType();
	
	/**
	 * @return ApplicationId
	 */
	public String getApplicationId();
	
	/**
	 * Get the recurring rule for the scheduled task
	 * @return the recurring rule
	 */
	public ScheduledTaskRecurringRuleEnum getScheduledTaskRecurringRule();
	
	/**
	 * Get the scheduled task's state
	 * @return the state of the task
	 */
	public ScheduledTaskStateEnum getState();
	
	/**
	 * Get the first start time.
	 * @return the first start time.
	 */
	public Date getFirstStartTime();
	
	/**
	 * Get the end time.
	 * @return the end time.
	 */
	public Date getEndTime();
	
	/**
	 * Set the end time.
	 * @param endTime_p the end time to set.
	 */
	public void setEndTime(Date endTime_p); 
	
	/**
	 * Get the callback parameter
	 * @return the callback parameter
	 */
	public byte[] getCallbackParam();
	
	/**
	 * Set the callback parameter
	 * @param callbackParam_p callback parameter to set
	 */
	public void setCallbackParam(byte[] callbackParam_p);
	
	/**
	 * Not mandatory. Maybe returned be task providers
	 */
	public Date getNextTime();

	/**
	 * @return the userId
	 */
	public String getUserId();
    
    //********************************IScheduledTaskInfo event parameter keys****************************************************/
    
    /**
     * This class contains the key-values for IScheduledTaskInfo related events
     */
    
    public interface IScheduledTaskInfoEventKeys
	{
		/**
		 * Base event topic for \link IScheduledTaskInfo
		 */		
		public static final String BaseTopic = "net/obsalio/scheduler/scheduleddtaskinfo";
		
		/**
		 * Add event topic for \link IScheduledTaskInfo
		 */			
		public static final String AddTopic = BaseTopic + "/ADDED";
		
		/**
		 * Remove event topic for \link IScheduledTaskInfo
		 */		
		public static final String RemoveTopic = BaseTopic + "/DELETED";
		
		/**
		 * Update event topic for \link IScheduledTaskInfo
		 */			
		public static final String UpdateTopic = BaseTopic + "/UPDATED";
	}
	
	//********************************IScheduledTaskInfo property identifier****************************************************/

	public interface  IScheduledTaskInfoPropertyIds extends IResourcePropertyIds
	{			
		/**
		 *  /link IScheduledTaskInfo ApplicationId
		 */
		public final static IProperty<String> ApplicationId = new PropertyImpl<String>("applicationId");
		
		/**
		 *  /link IScheduledTaskInfo CallbackParam
		 */
		public final static IProperty<String> CallbackParam = new PropertyImpl<String>("callbackParam");
		
		/**
		 *  /link IScheduledTaskInfo CronExpression
		 */
		public final static IProperty<String> CronExpression = new PropertyImpl<String>("cronExpression");
		
		/**
		 *  /link IScheduledTaskInfo EndTime
		 */
		public final static IProperty<Date> EndTime = new PropertyImpl<Date>("endTime");
		
		/**
		 *  /link IScheduledTaskInfo FirstStartTime
		 */
		public final static IProperty<Date> FirstStartTime = new PropertyImpl<Date>("firstStartTime");
		
		/**
		 *  /link IScheduledTaskInfo NextTime
		 */
		public final static IProperty<Date> NextTime = new PropertyImpl<Date>("nextTime");
				
		/**
		 *  /link IScheduledTaskInfo RecurringInterval
		 */
		public final static IProperty<RecurringIntervalEnum> RecurringInterval = new PropertyImpl<RecurringIntervalEnum>("recurringInterval");
		
		/**
		 *  /link IScheduledTaskInfo ScheduledTaskRecurringRule
		 */
		public final static IProperty<ScheduledTaskRecurringRuleEnum> ScheduledTaskRecurringRule = new PropertyImpl<ScheduledTaskRecurringRuleEnum>("scheduledTaskRecurringRule");
		
		/**
		 *  /link IScheduledTaskInfo State
		 */
		public final static IProperty<ScheduledTaskStateEnum> State = new PropertyImpl<ScheduledTaskStateEnum>("state");
		
		/**
		 *  /link IScheduledTaskInfo StartTime
		 */
		public final static IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
		
		/**
		 *  /link IScheduledTaskInfo TaskFactoryProviderId
		 */
		public final static IProperty<String> TaskFactoryProviderId = new PropertyImpl<String>("taskFactoryProviderId");
		
		/**
		 *  /link IScheduledTaskInfo TaskFactoryServiceId
		 */
		public final static IProperty<String> TaskFactoryServiceId = new PropertyImpl<String>("taskFactoryServiceId");
		
		/**
		 *  /link IScheduledTaskInfo TaskName
		 */
		public final static IProperty<String> TaskName = new PropertyImpl<String>("taskName");
		
		/**
		 *  /link IScheduledTaskInfo TaskType
		 */
		public final static IProperty<String> TaskType = new PropertyImpl<String>("taskType");
		
		/**
		 *  /link IScheduledTaskInfo UserId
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
						CallbackParam,
						CronExpression,
						EndTime,
						FirstStartTime,
						NextTime,
						RecurringInterval,
						ScheduledTaskRecurringRule,
						State,
						StartTime,
						TaskFactoryProviderId,
						TaskFactoryServiceId,
						TaskName,
						TaskType,
						UserId));
	}
	
    /*
     * Possible states for task
     */
    public static enum ScheduledTaskStateEnum
    {
    	/** Scheduled task is an error state. */
    	Error,
    	/** Scheduled task has expired. */
    	Expired,
    	/** Scheduled task is paused. */
    	Paused,    	
    	/** Scheduled task is a normal state. */
    	Normal,
    	
    };
    
    /*
     * Rules for scheduled task recurring
     */
    public static  enum ScheduledTaskRecurringRuleEnum
    {
    	/** If the task is running when reaching the next recurrence time, reschedule the task for later. */
    	RescheduleIfActive,
    	/** If the task is running when reaching the next recurrence time, start a parallel run. */
    	ContinueIfActive,
    };

}
