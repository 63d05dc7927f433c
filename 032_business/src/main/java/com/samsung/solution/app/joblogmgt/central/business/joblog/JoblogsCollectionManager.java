/*
 * Schedules and runs job log collection tasks through the scheduler, listing and task manager
 * services. At bean startup it asks the repository whether to reset, and if so replaces every
 * collection schedule with one default hourly schedule. Callers can create, modify and delete
 * schedules, delete completed results, start a run for one schedule, or run an immediate
 * collection for one device that blocks until that run stops. Listing services are looked up from
 * the listing manager on each call and queried with restriction criteria, and scheduler and
 * listing failures are rethrown as JlmException carrying a message code.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog;

import com.samsung.solution.app.joblogmgt.central.business.joblog.task.JoblogsCollectionTaskFactoryService;
import com.samsung.solution.app.joblogmgt.central.business.joblog.task.JoblogsCollectionTaskProperties;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException.JlmExceptionCode;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.INjaJoblogCollectionService;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.RunningTaskState;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.scheduler.ISpiTask;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.InitializingBean;

/**
 * Main entry point into the job log collection area
 */
public class JoblogsCollectionManager implements IRegularJoblogCollectionManager, InitializingBean {
	/**
	 * Milliseconds in one minute, used to start the default schedule one minute after a reset.
	 */
	private static final int A_MINUTE = 60000;
	/**
	 * Task name given to the default schedule that resetJoblogCollectionTasksToDefault creates.
	 */
	private static final String REGULAR_JOBLOG_COLLECTION_TASK = "RegularJoblogCollectionTask";
	/**
	 * Message key for collect-now failures: device not found, and wrapped task manager, listing or
	 * other exceptions.
	 */
	private static final String REGULAR_JOBLOG_COLLECTION_ERROR_STARTING_TASK_COLLECTNOW = "joblog.state.device.jobrecords.starttask.collectnow.fail";
	/**
	 * Message key used when a running collection task's name already contains the device's
	 * serial_mac key.
	 */
	private static final String NJA_STATE_DEVICE_JOBLOG_ERROR__TASK_EXISTS = "joblog.state.device.jobrecords.starttask.collectnow.exists";
	/**
	 * Message key used when getTaskStateByJobType cannot list the running tasks.
	 */
	private static final String NJA_DEVICE_JOBLOG_ERROR_STARTING_TASK_COLLECTNOW = "joblog.state.device.jobrecords.starttask.collectnow.fail";

	/**
	 * Supplies the template scheduled task and runnable tasks for scheduled collection; its
	 * interface class name is the task type used to find collection schedules and running
	 * collection tasks.
	 */
	private final INjaJoblogCollectionService njaJoblogCollectionService;
	private final LogService logService;
	private final ITaskSchedulerService taskSchedulerService;
	private final IListingManagerService listingManagerService;
	private final IRegularJoblogCollectionRepository regularJoblogCollectionRepository;
	private final ICompletedTaskInfoService completedTaskInfoService;
	private final ITaskManagerService taskManagerService;
	/**
	 * Builds the single-device tasks for collectJoblogsNow; its provider id and id also go into
	 * the task properties.
	 */
	private JoblogsCollectionTaskFactoryService factorySpiService;
	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Creates the manager with all the services it depends on.
	 * 
	 * @param listingManagerService an instance of SPI listing manager which is used to query devices and tasks
	 * @param njaJoblogCollectionService an instance of out of the box Job record service used to create and update scheduled tasks and running tasks
	 * @param taskSchedulerService an instance of spi task scheduling service used to schedule, update and remove scheduled tasks
	 * @param taskManagerService used to start the tasks
	 * @param logService an instance of xoa logging mechanism. To be used when useful information has to be logged.
	 * @param regularJoblogCollectionRepository an instance of the storage which knows whether we should reset/create regular job log collection or not.
	 * @param completedTaskInfoService an instance of SPI {@link ICompletedTaskInfoService} implemented interface. Used to remove the task info
	 * @param factorySpiService an instance of the {@link JoblogsCollectionTaskFactoryService} which is used to create runnable task instances
	 * @param messageCodeManagerService used to create the message codes of the thrown exceptions
	 */
	public JoblogsCollectionManager(
			IListingManagerService listingManagerService,
			INjaJoblogCollectionService njaJoblogCollectionService,
			ITaskSchedulerService taskSchedulerService, 
			ITaskManagerService taskManagerService,
			LogService logService,
			IRegularJoblogCollectionRepository regularJoblogCollectionRepository,
			ICompletedTaskInfoService completedTaskInfoService,
			JoblogsCollectionTaskFactoryService factorySpiService,
			IMessageCodeManagerService messageCodeManagerService) {
		// No argument is checked for null; a null service only shows up when a method that uses it
		// runs.
		this.listingManagerService = listingManagerService;
		this.njaJoblogCollectionService = njaJoblogCollectionService;
		this.taskSchedulerService = taskSchedulerService;
		this.taskManagerService = taskManagerService;
		this.logService = logService;
		this.regularJoblogCollectionRepository = regularJoblogCollectionRepository;
		this.completedTaskInfoService = completedTaskInfoService;
		this.factorySpiService = factorySpiService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	/**
	 * Deletes the existing regular joblog collection schedules and recreates a default one.
	 */
	public void resetJoblogCollectionTasksToDefault() throws JlmException, ListingException, TaskManagerException{
		IListingService<IScheduledTaskInfo> listingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
		// Selects every schedule whose task type is the collection service's class name, so
		// schedules made by createSchedule are removed too, together with their completed task
		// records.
		deleteSchedules(listingService, Arrays.asList(listingService.getRestrictionFactory()
				.eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), INjaJoblogCollectionService.class.getName())));

		// Hourly schedule with no cron expression, starting at the current time plus 60000 ms; a
		// reset at time T first runs at T + 60000 ms.
		this.taskSchedulerService.schedule(createScheduledTaskInfo(REGULAR_JOBLOG_COLLECTION_TASK, RecurringIntervalEnum.Hourly, null, new Date(System.currentTimeMillis() + A_MINUTE)));
		
		// The flag is cleared only after the new schedule was accepted; if deleting or scheduling
		// throws, this line is skipped and the flag keeps its earlier value.
		regularJoblogCollectionRepository.setReset(false);
	}

	/**
	 * Removes each scheduled task matching the criteria, then every completed task record whose
	 * ScheduledTaskResourceId equals that schedule's resource id.
	 */
	private void deleteSchedules(IListingService<IScheduledTaskInfo> scheduledTasksListingService, List<Object> criterias) throws JlmException {
		try{
			Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(criterias);
			
			// Remove all associates "completed task info" information associated with the job scheduled
			IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService.getService(ICompletedTaskInfo.class.getName());
			
			while(iterator.hasNext()){
				IScheduledTaskInfo scheduledTaskInfo = iterator.next();
				// Each schedule is removed before its completed records and nothing is rolled
				// back, so a failure part way leaves earlier removals in place.
				this.taskSchedulerService.remove(scheduledTaskInfo);
				
				// Remove all  CompletedTaskInfoService associated with that deleted task scheduled
				List<Object> completedCriterias = Arrays.asList(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduledTaskInfo.getResourceId()));
				Iterator<ICompletedTaskInfo> completedIterator = completedTasksListingService.getIterator(completedCriterias);
				
				while(completedIterator.hasNext()){
					this.completedTaskInfoService.remove(completedIterator.next());
				}
			}
		}catch(ListingException e){
			// Both listing and scheduler failures map to the same deleting-schedules message,
			// formatted with no arguments.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}catch(TaskManagerException e){
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}
	
	/**
	 * Uses the collection service's template task for application id, task type, factory ids,
	 * callback parameter, user and recurring rule; the name and timing come from the arguments.
	 */
	private IScheduledTaskInfo createScheduledTaskInfo(String taskName, RecurringIntervalEnum recurringInterval, String cronExpression, Date startDate){
		IScheduledTaskInfo scheduledTaskInfo = njaJoblogCollectionService.createScheduledTask();
		
		IScheduledTaskInfo result = taskSchedulerService.instanceScheduledTaskInfo(
				scheduledTaskInfo.getApplicationId(), 
				taskName,
				scheduledTaskInfo.getTaskType(),
				scheduledTaskInfo.getTaskFactoryProviderId(),
				scheduledTaskInfo.getTaskFactoryServiceId(),
				scheduledTaskInfo.getCallbackParam(),
				scheduledTaskInfo.getUserId(),
				scheduledTaskInfo.getScheduledTaskRecurringRule());
		
		// Interval, cron expression and start time are set on the new instance from the arguments;
		// the reset passes Hourly with a null cron, createSchedule passes the current time.
		result.setRecurringInterval(recurringInterval);
		result.setCronExpression(cronExpression);
		result.setStartTime(startDate);

		// Logged before the caller schedules the task, so the message appears even if scheduling
		// then fails.
		logService.log(LogService.LOG_INFO, "Joblog Collection Task created: " + taskName);
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#deleteSchedules(java.util.Collection)
	 */
	public void deleteSchedules(Collection<Long> taskIds) throws JlmException {
		try {
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
			// An "in" restriction on ResourceId selects all given schedule ids; a ListingException
			// from looking up the service is wrapped here, while the inner overload wraps its own
			// failures.
			deleteSchedules(scheduledTasksListingService, Arrays.asList(scheduledTasksListingService.getRestrictionFactory().in(IScheduledTaskInfoPropertyIds.ResourceId.getId(), taskIds)));
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#createSchedule(java.lang.String, net.obsalio.scheduler.RecurringIntervalEnum, java.lang.String)
	 */
	public void createSchedule(String taskName, RecurringIntervalEnum recurringInterval, String cronExpression) throws JlmException {
		try {
			// Start time is the current time, so the schedule applies from now; a scheduler
			// failure becomes the creating-schedules error.
			this.taskSchedulerService.schedule(createScheduledTaskInfo(taskName, recurringInterval, cronExpression, new Date()));
		} catch (TaskManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.creating.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#modifySchedule(net.obsalio.scheduler.RecurringIntervalEnum, java.lang.String)
	 */
	public void modifySchedule(RecurringIntervalEnum recurringInterval, String cronExpression) throws JlmException {
		try {
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
			// Same task type criterion as the reset, so only collection schedules are considered.
			List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory()
					.eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), INjaJoblogCollectionService.class.getName()));
			Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);
			// Only the first matching schedule is changed; any others keep their settings, and
			// which one comes first depends on the listing service.
			if(scheduleIterator.hasNext()){
				IScheduledTaskInfo modifiedScheduledTaskInfo = scheduleIterator.next();
				// The collection service updates the schedule before interval and cron are set, so
				// the two values passed in are the ones written by the update below.
				njaJoblogCollectionService.updateScheduledTask(modifiedScheduledTaskInfo, null);
				modifiedScheduledTaskInfo.setRecurringInterval(recurringInterval);
				modifiedScheduledTaskInfo.setCronExpression(cronExpression);
				// The changed schedule is persisted through the scheduler.
				this.taskSchedulerService.update(modifiedScheduledTaskInfo);
			}else{
				// No collection schedule exists; this JlmException is not caught by the catch
				// blocks below and reaches the caller as is.
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.schedule.notfound");
				throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.modifying.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		} catch (TaskManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.modifying.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}

	/**
	 * {@inheritDoc}
	 * @param resultIds 
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#deleteResults(java.util.Collection)
	 */
	public void deleteResults(Collection<Long> resultIds) throws JlmException {
		try {
			// First verify that all selected items aren't about a running task
			IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
			// The given ids are matched against running task resource ids; if any of them is
			// running, nothing at all is deleted.
			List<Object> runningCriterias = Arrays.asList(runningTasksListingService.getRestrictionFactory().in(IResourcePropertyIds.ResourceId.getId(), resultIds));
			if(runningTasksListingService.getIterator(runningCriterias).hasNext()){
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.cannot.delete.running.tasks");
				throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}

			IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService.getService(ICompletedTaskInfo.class.getName());
			// Completed records are matched by TaskResourceId, so the ids are run ids rather than
			// schedule ids.
			List<Object> criterias = Arrays.asList(completedTasksListingService.getRestrictionFactory().in(ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), resultIds));
			Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(criterias);
			while(iterator.hasNext()){
				// Records are removed one by one; a failure part way leaves the earlier removals
				// done.
				this.completedTaskInfoService.remove(iterator.next());
			}
		} catch (ListingException e) {
			// Listing and task manager failures both use the deleting-schedules message key.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}catch(TaskManagerException e){
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.deleting.schedules");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}

	/**
	 * {@inheritDoc}
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#startInstanceForSchedule(java.lang.Long, java.lang.Long)
	 */
	public void startInstanceForSchedule(Long mdId, Long scheduleId) throws JlmException {
		try{
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
			// Matches exactly the schedule with the given resource id.
			List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
			Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);
			if(scheduleIterator.hasNext()){
				// The schedule is read only to confirm it exists; its settings are not copied into
				// the task.
				scheduleIterator.next();

				// The runnable task must be an ISpiTask, otherwise the cast throws a
				// ClassCastException that the catch blocks below do not handle.
				ISpiTask task = (ISpiTask) njaJoblogCollectionService.createRunnableTask();
				task.setScheduledTaskResourceId(scheduleId);
				task.setManagedDomainResourceId(mdId);
				// The started task is not waited for; the method returns once the task manager
				// accepts it.
				taskManagerService.start(task);
			}else{
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.schedule.notfound");
				throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.starting.datacollection.task");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		} catch (TaskManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.datacollection.error.starting.datacollection.task");
			throw new JlmException(messageCode, JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
	}
	

	/**
	 * Check whether we should reset regular data collection or not
	 */
	private void checkRegularDataCollection() throws TaskManagerException, JlmException, ListingException {
		// The flag is set to true before the reset, so it reads true until
		// resetJoblogCollectionTasksToDefault completes and clears it.
		if(regularJoblogCollectionRepository.checkWhetherWeShouldReset()) {
			regularJoblogCollectionRepository.setReset(true);
			resetJoblogCollectionTasksToDefault();
		}
	}

	/**
	 * Check regular data collection state on load,
	 * that is, recreate the default schedule if the repository says it should be reset
	 * 
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
			// Any exception from the check leaves afterPropertiesSet, which makes the bean's
			// initialisation fail under Spring.
			checkRegularDataCollection();
	}

	/**
	 * {@inheritDoc}
	 * @see com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager#collectJoblogsNow(java.lang.Long, java.lang.Long)
	 */
	public void collectJoblogsNow(Long deviceId, Long mdId) throws JlmException {
		try {
			
			IDevice iDevice = null;
			String serialMac = null;
			
			// Prepared up front so the device-not-found case can throw with it.
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,
					REGULAR_JOBLOG_COLLECTION_ERROR_STARTING_TASK_COLLECTNOW);
			
			IListingService<IDevice> listingServiceDevice = listingManagerService
					.<IDevice> getService(IDevice.class.getName());
			
			// Restriction on the device resource id, using the property id's string form.
			Object restriction = listingServiceDevice.getRestrictionFactory().eq(
					IResourcePropertyIds.ResourceId.getId().toString(),
					deviceId);
			
			// The query filter wraps the restriction, and its criteria and order are read back for
			// the iterator call.
			IQueryFilter queryFilter = listingServiceDevice.instanceQueryFilter(0,
					-1, null, Arrays.asList(restriction));
			
			Iterator<IDevice> iterator = listingServiceDevice.getIterator(
					queryFilter.getCriteria(), queryFilter.getOrder());
			
			// Only the first matching device is used.
			if (iterator.hasNext()) {
				iDevice = iterator.next();
			}
			
			if (iDevice == null) {
				// No such device: TaskFailure with the collect-now failure key; the JlmException
				// catch below rethrows it unchanged.
				throw new JlmException(
						messageCode,
						JlmExceptionCode.TaskFailure,
						messageCode.getMessageFormat().format(null));
			}
			
			// Builds the key "serial_mac"; serial "S1" and MAC "M1" give "S1_M1", and a null
			// property value appears as "null" in the key.
			serialMac = iDevice.getPropertyValue(IDeviceProperties.SerialNumber)
							+ "_"
							+ iDevice.getPropertyValue(IDeviceProperties.MacAddress);		
			
			// All running tasks of the collection service's type are checked for a collection
			// already running for this device.
			Iterator<ITask> taskIterator = getTaskStateByJobType(INjaJoblogCollectionService.class.getName());
			if (taskIterator != null) {
				while (taskIterator.hasNext()) {
					ITask task = taskIterator.next();
					// A running task whose name contains the key, as a substring, blocks a new
					// collection with the task-exists error.
					if ((task != null) && (task.getTaskName() != null) && (task.getTaskName().contains(serialMac))) {
						messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning,
																			  SeverityLevelEnum.Normal,	
																			  NJA_STATE_DEVICE_JOBLOG_ERROR__TASK_EXISTS);
						throw new JlmException(messageCode,
							    			   JlmExceptionCode.TaskFailure,
											   messageCode.getMessageFormat().format(null));
					}				
				}
			}
			
			// The task properties take a list, so the one device id is wrapped in a single-element
			// list.
			ArrayList<Long> deviceIdsList = new ArrayList<Long>();
			deviceIdsList.add(deviceId);
			
			JoblogsCollectionTaskProperties taskSpiProperties = getDefaultProperties(deviceIdsList);
							
			// The factory builds the task from the default properties, and the managed domain is
			// attached before it starts.
			ISpiTask task = this.factorySpiService.createRunnableTask(taskSpiProperties);
			task.setManagedDomainResourceId(mdId);
			
			// The started task's resource id is what the wait loop below polls.
			ITask collectJobRecordsTask = taskManagerService.start(task);
			
			// Wait until the collection task is no longer running
			while (getRunningTaskState(collectJobRecordsTask.getResourceId()) == RunningTaskState.RUNNING ) {
				// The loop ends on any state other than RUNNING, including FINISHED when the task
				// is no longer listed, and has no time limit.
				try {
					// An interrupt ends the wait and stays set on the calling thread.
					Thread.currentThread();
					// Polls every 2000 ms; a run lasting 5 seconds is seen as running at about 0,
					// 2 and 4 seconds and ended at about 6.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					// After an interrupt the method returns normally, even if the task is still
					// running.
					break;
				}
			}
		} catch (TaskManagerException e) {
			// Task manager failures from starting the task or polling its state become TaskFailure
			// with the collect-now key.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, REGULAR_JOBLOG_COLLECTION_ERROR_STARTING_TASK_COLLECTNOW);
			throw new JlmException(messageCode, JlmExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null), e);
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, REGULAR_JOBLOG_COLLECTION_ERROR_STARTING_TASK_COLLECTNOW);
			throw new JlmException(messageCode, JlmExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null), e);
		} catch (JlmException e) {
			// JlmExceptions thrown above keep their own message codes; this catch sits before the
			// Exception catch so they are not wrapped again.
			throw e;
		} catch (Exception e) {
			// Any other exception, including runtime ones such as a failed cast, is wrapped with
			// the collect-now failure key.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, REGULAR_JOBLOG_COLLECTION_ERROR_STARTING_TASK_COLLECTNOW);
			throw new JlmException(messageCode, JlmExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null), e);
		}
	}

	/**
	 * Get the running tasks of the given task type
	 * @param taskType
	 * @return iterator over the running tasks
	 * @throws JlmException if the running tasks cannot be listed
	 */
	private Iterator<ITask> getTaskStateByJobType(String taskType) throws JlmException {
		Iterator<ITask> iterator = null;
		
		try {
			
			// Running tasks are listed through the ITask listing service, looked up on each call.
			IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
			List<Object> criterion = new ArrayList<Object>();
			
			// The ITask listing is filtered with the scheduled-task TaskType property id against
			// the given type name.
			criterion.add(runningTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));
			
			IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, -1, null, criterion);
			
			iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			
			return iterator;
		
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning,
																			   SeverityLevelEnum.Normal,	
																		   	   NJA_DEVICE_JOBLOG_ERROR_STARTING_TASK_COLLECTNOW);
			
			throw new JlmException(messageCode,
								   JlmExceptionCode.TaskFailure,
								   messageCode.getMessageFormat().format(null), e);
		}
	}
	/**
	 * Returns a spi task properties containing all the default settings
	 * 
	 * @param deviceIdsList
	 * @return taskProperties
	 */
	private JoblogsCollectionTaskProperties getDefaultProperties(List<Long> deviceIdsList) {
		
		// Provider id and factory id link the properties to the factory that builds the runnable
		// task in collectJoblogsNow.
		JoblogsCollectionTaskProperties taskProperties = new JoblogsCollectionTaskProperties(
				this.factorySpiService.getProviderId(), this.factorySpiService
						.getId(), deviceIdsList);

		return taskProperties;
	}
	
	/**
	 * Get the running state of the given task; a task no longer listed counts as finished
	 * 
	 * @param taskId
	 * @return ITask.RunningTaskState running state.
	 */
	private RunningTaskState getRunningTaskState(Long taskId) throws JlmException {
		
		ITask iTask = null;
		
		try {
			// Queried afresh on each poll from the wait loop in collectJoblogsNow.
			IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
			List<Object> criterion = new ArrayList<Object>();
			// Matches the running task by its resource id.
			criterion.add(runningTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.ResourceId
					.getId(), taskId));
			IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, -1, null, criterion);
			
			Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			
			if (iterator.hasNext()) {
				iTask = iterator.next();
			}
		} catch (ListingException e) {
			// A listing failure is printed to standard error and iTask stays null, so FINISHED is
			// returned and the wait loop ends.
			e.printStackTrace();
		}
	
		// A task no longer listed among running tasks is reported as FINISHED.
		if (iTask != null) {
			return iTask.getTaskState();
		} else {
			return RunningTaskState.FINISHED;
		}	 	
	}
}
