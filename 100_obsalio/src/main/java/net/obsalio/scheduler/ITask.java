package net.obsalio.scheduler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import net.obsalio.ext.event.IEventable;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

/**
 * A single run of a task. The task manager can start, pause, resume and stop it. getTaskState
 * shows the running state. The completed getters report the outcome once the task is FINISHED. Its
 * events have add and update topics but no remove topic. getProgress counts up to 100, where 100
 * means finished.
 */
public interface ITask extends IResource, Runnable, IEventable {

	/**
	 * Enumeration of possible running task states
	 */
	public enum RunningTaskState
	{
		/** Waiting for a system resource to start. */
		WAITFORSTART,
		/** Task is running. */
		RUNNING,
		/** Task is currently in stopping phase. */
		STOPPING,
		/** Task is currently paused. */
		PAUSED,
		/** Task has completed. */
		FINISHED,
	}

	/**
	 * Get the state of the current running task
	 * @return the state.
	 */
	public RunningTaskState getTaskState();

	/**
	 * @return get the current progress 100% is finished
	 */
	public int getProgress();

	/**
	 * Get the task name
	 * @return the task name
	 */
	public String getTaskName();

	/**
	 * Set the task name
	 * @param taskName_p task name to set
	 */
	public void setTaskName(String taskName_p);

	/**
	 * @return the ApplicationId
	 */
	public String getApplicationId();

	/**
	 * @return the startTime
	 */
	public Date getStartTime();

	/**
	 * @return get the scheduledTaskResourceId
	 */
	public Long getScheduledTaskResourceId();

	/**
	 * Get the properties for the task
	 *
	 * @return the task properties
	 */
	public Properties getProperties();

	/**
	 * @return the task provider ID
	 */
	public String getProviderId();

	/**
	 * @return the task service ID
	 */
	public String getServiceId();

	/**
	 * @return the task type
	 */
	public String getType();

	/**
	 * Get the task state description
	 * @return the task state description
	 */
	public String getCompletedTaskStateDescription();
	/**
	 * Get the task state
	 * @return the task state
	 */
	public CompletedTaskStateEnum getCompletedTaskState();

	/**
	 * Get task details
	 * @return the task details
	 */
	public String getCompletedTaskDetails();

	/**
	 * Get the task private data
	 * @return the task private Completed data
	 */
	public Object getCompletedPrivateData();

	/**
	 * Get the RecurringInterval
	 * @return the recurring interval
	 */
	public RecurringIntervalEnum getRecurringInterval();

	/**
	 * Get the end time
	 * @return the end time
	 */
	public Date getEndTime();

	/**
	 * @return the task factory provider ID
	 */
	public String getTaskFactoryProviderId();

	/**
	 * @return the task factory service ID
	 */
	public String getTaskFactoryServiceId();

	/**
	 * @return the user ID
	 */
	public String getUserId();

	//********************************ITask event parameter keys****************************************************/


	/**
	 * This class contains the key-values for ITask related events
	 */

	public interface ITaskEventKeys
	{
		/**
		 * Base event topic for \link ITask
		 */
		public static final String BaseTopic = "net/obsalio/scheduler/task";

		/**
		 * Add event topic for \link ITask
		 */
		public static final String AddTopic = BaseTopic + "/ADDED";


		/**
		 * Update event topic for \link ITask
		 */
		public static final String UpdateTopic = BaseTopic + "/UPDATED";
	}

	//********************************ITask property identifier****************************************************/

	public interface  ITaskPropertyIds extends IResourcePropertyIds
	{
		/**
		 *  /link ITask ApplicationId
		 */
		public final static IProperty<String> ApplicationId = new PropertyImpl<String>("applicationId");

		/**
		 *  /link ITask CompletedTaskDetails
		 */
		public final static IProperty<String> CompletedTaskDetails = new PropertyImpl<String>("completedTaskDetails");

		/**
		 *  /link ITask CompletedTaskState
		 */
		public final static IProperty<CompletedTaskStateEnum> CompletedTaskState = new PropertyImpl<CompletedTaskStateEnum>("completedTaskState");

		/**
		 *  /link ITask CompletedTaskStateDescription
		 */
		public final static IProperty<String> CompletedTaskStateDescription = new PropertyImpl<String>("completedTaskStateDescription");

		/**
		 *  /link ITask EndTime
		 */
		public final static IProperty<Date> EndTime = new PropertyImpl<Date>("endTime");

		/**
		 *  /link ITask Progress
		 */
		public final static IProperty<Integer> Progress = new PropertyImpl<Integer>("progress");

		/**
		 *  /link ITask Properties
		 */
		public final static IProperty<Properties> Properties = new PropertyImpl<Properties>("properties");

		/**
		 *  /link ITask RecurringInterval
		 */
		public final static IProperty<RecurringIntervalEnum> RecurringInterval = new PropertyImpl<RecurringIntervalEnum>("recurringInterval");

		/**
		 *  /link ITask ScheduledTaskResourceId
		 */
		public final static IProperty<Long> ScheduledTaskResourceId = new PropertyImpl<Long>("scheduledTaskResourceId");

		/**
		 *  /link ITask StartTime
		 */
		public final static IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");

		/**
		 *  /link ITask TaskFactoryProviderId
		 */
		public final static IProperty<String> TaskFactoryProviderId = new PropertyImpl<String>("taskFactoryProviderId");

		/**
		 *  /link ITask TaskFactoryServiceId
		 */
		public final static IProperty<String> TaskFactoryServiceId = new PropertyImpl<String>("taskFactoryServiceId");

		/**
		 *  /link ITask TaskName
		 */
		public final static IProperty<String> TaskName = new PropertyImpl<String>("taskName");

		/**
		 *  /link ITask TaskType
		 */
		public final static IProperty<String> TaskType = new PropertyImpl<String>("taskType");


		/**
		 *  /link ITask TaskState
		 */
		public final static IProperty<RunningTaskState> TaskState = new PropertyImpl<RunningTaskState>("taskState");

		/**
		 *  /link ITask UserId
		 */
		public final static IProperty<String> UserId = new PropertyImpl<String>("userId");

		/**
	     * List of property ids
	     */
		public static final Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(
				Arrays.asList(
						ResourceId,
						ManagedDomainResourceId,
						ApplicationId,
						CompletedTaskDetails,
						CompletedTaskState,
						CompletedTaskStateDescription,
						EndTime,
						Progress,
						Properties,
						RecurringInterval,
						ScheduledTaskResourceId,
						StartTime,
						TaskFactoryProviderId,
						TaskFactoryServiceId,
						TaskName,
						TaskState,
						TaskType,
						UserId));
	}

}
