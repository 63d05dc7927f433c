/*
 * Runs as a Quartz job that turns a stored scheduled-task record into a running task. execute
 * reads the record id and user account from the job data map, authenticates the thread as that
 * user, loads the record through the listing services and hands it to startScheduledTask. That
 * method creates the task through the matching task-factory SPI service and starts it with the
 * task manager. The services live in static fields set through initParams and setLogService, so
 * they must be filled before any job fires and are shared by every instance. The security context
 * is cleared after each run.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.ITaskPropertyIds;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.log.LogService;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * Quartz job that starts the scheduled task whose id is stored under "beTaskId" in the job data
 * map, in the context of the user who scheduled it ("userId", put there by SchedulerJobListener).
 */
public class BeJob implements Job {

	/**
	 * Static so every job instance sees the services set once through the static initParams; the
	 * setLogService instance setter also writes this shared static.
	 */
	private static LogService logService;
	private static ITaskManagerService taskManagerService;
	private static IProviderManagerService providerManagerService;
	private static IListingManagerService listingManagerService;

	public void setLogService(LogService logService_p) {
		logService = logService_p;
	}


	@Override
	public void execute(JobExecutionContext context)
			throws JobExecutionException {

		logService.log(LogService.LOG_DEBUG, "Job Executing: " + context.toString());
		JobDataMap dataMap =  context.getJobDetail().getJobDataMap();


		// The factory ids from the map are only logged; startScheduledTask uses the ids stored on
		// the scheduled-task record instead. The value under "beTaskId" must be a Long, or the
		// cast throws ClassCastException before the try block.
		String taskFactoryProviderId = (String) dataMap.get("taskFactoryProviderId");
		String taskFactoryServiceId = (String) dataMap.get("taskFactoryServiceId");
		Long scheduledTaskResourceId= (Long) dataMap.get("beTaskId");
		logService.log(LogService.LOG_DEBUG, "BeJob(execute): xoa.providerId = " + taskFactoryProviderId);
		logService.log(LogService.LOG_DEBUG, "BeJob(execute): xoa.serviceId = " + taskFactoryServiceId);

		//remove bundleContext from datamap
		dataMap.remove("bundleContext");
		
		try {
			// The user is set before the record is loaded and the task is started, so both steps
			// run under that authentication; any exception from these steps is logged and rethrown
			// wrapped in JobExecutionException.
			setUser((String) dataMap.get("userId"));
			IScheduledTaskInfo  scheduledTask = getScheduledTask(scheduledTaskResourceId);
			startScheduledTask(scheduledTask);
		}  catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "BeJob(execute): exception: " + e.getMessage(), e);
			throw new JobExecutionException(e);
		} finally {
			// SecurityContextHolder keeps the authentication per thread by default, so it is
			// cleared whether the run succeeds or fails, keeping the user out of the next job run
			// on the same pooled thread.
			SecurityContextHolder.clearContext();
		}
	}

	/**
	 * Authenticates the Quartz thread as the user of that account (the users' listing), so that
	 * the task, started from here, runs as that user; an account no user has leaves it anonymous.
	 */
	private static void setUser(String userId) {
		// A null user id or a missing users listing leaves the security context untouched.
		IListingService<IXoaUserDetails> users = userId == null ? null : listingManagerService.<IXoaUserDetails>getService(IXoaUserDetails.class.getName());
		if (users == null) {
			return;
		}
		try {
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(users.getRestrictionFactory().eq(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), userId));
			// Queries by account id and uses the first match, if any; when nothing matches, no
			// authentication is set.
			List<IXoaUserDetails> found = users.getListing(users.instanceQueryFilter(0, 1, null, criteriaList, null));
			if (!found.isEmpty()) {
				IXoaUserDetails user = found.get(0);
				// Null authorities become an empty array so the token can still be built.
				GrantedAuthority[] authorities = user.getAuthorities() == null ? new GrantedAuthority[0] : user.getAuthorities();
				SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, authorities));
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "BeJob(setUser): user " + userId + " not found: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Starts the scheduled task unless an active task for it exists and the task may not continue while active.
	 * @param scheduledTask_p
	 * @throws TaskManagerException
	 */
	static void startScheduledTask(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException {
		
		// A null record, which getScheduledTask returns when no single record matches, is reported
		// as an Unknown TaskManagerException.
		if (scheduledTask_p == null)	{
			throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, "BeJob(startScheduledTask): failed to create runningTask.  scheduled task not found");
		}

		//Check if there is an active task.
		ITask activeTask  = getActiveTask(scheduledTask_p.getResourceId());

		// Starts when no active task exists, or when one exists and the rule is ContinueIfActive;
		// with any other rule an existing active task makes this run a logged no-op. Because
		// getActiveTask returns null on errors and on zero or several matches, those cases also
		// start the task.
		if ((activeTask == null) || 
			((activeTask != null) && (scheduledTask_p.getScheduledTaskRecurringRule() == ScheduledTaskRecurringRuleEnum.ContinueIfActive))) {
			ITaskFactorySpiService<?> taskFactorySpiService = null;

			// The factory is looked up by the provider and service ids stored on the record; a
			// missing factory is logged and then thrown.
			taskFactorySpiService =	 (ITaskFactorySpiService<?>) providerManagerService.getXoaService(ITaskFactorySpiService.class.getName(),  scheduledTask_p.getTaskFactoryProviderId(), 	scheduledTask_p.getTaskFactoryServiceId());
			if (taskFactorySpiService == null)	{
				logService.log(LogService.LOG_ERROR, "BeJob(startScheduledTask):  could not find  taskFactoryProviderId: " + scheduledTask_p.getTaskFactoryProviderId() + " taskFactoryServiceId: " + scheduledTask_p.getTaskFactoryServiceId());			
				throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, "BeJob(startScheduledTask):  could not find taskFactoryProviderId: " + scheduledTask_p.getTaskFactoryProviderId() + " taskFactoryServiceId: " + scheduledTask_p.getTaskFactoryServiceId());			
			}
			logService.log(LogService.LOG_DEBUG, "BeJob(startScheduledTask): Calling service ..." + taskFactorySpiService );

			//create a runnable task from the task factory.
			logService.log(LogService.LOG_DEBUG,  "BeJob(startScheduledTask): Calling TaskFactory to create Runnable Task with callbackParams ." + scheduledTask_p.getCallbackParam());
			ISpiTask runningTask = null;

			try {
				//create a runnable task from the task factory.
				runningTask = taskFactorySpiService.deserialize(scheduledTask_p.getCallbackParam());
				if (runningTask == null) {
					throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, "BeJob(startScheduledTask): failed to create runningTask");
				}
				Long managedDomainResourceId = scheduledTask_p.getManagedDomainResourceId();

				//add additional data to the running task.
				runningTask.setTaskName(scheduledTask_p.getTaskName());
				runningTask.setScheduledTaskResourceId(scheduledTask_p.getResourceId());
				runningTask.setManagedDomainResourceId(managedDomainResourceId);
				runningTask.setRecurringInterval(scheduledTask_p.getRecurringInterval());

				//invoke the task to start.
				logService.log(LogService.LOG_DEBUG, "BeJob(startScheduledTask): Invoking task manager to start task .");
				taskManagerService.start(runningTask);
			} catch (DeserializerException de) {
				de.printStackTrace();
				logService.log(LogService.LOG_ERROR, "BeJob(startScheduledTask): exception: " + de.getMessage(), de);
				throw new TaskManagerException(de.getMessageCode(),  TaskManagerExceptionCode.Unknown, de);
			}
		} else {
			logService.log(LogService.LOG_DEBUG,  "BeJob(startScheduledTask): skip executing scheduledTask: "  + scheduledTask_p.getResourceId() + " as active task " + activeTask.getResourceId() + " exists with scheduledTaskResourceId: " + activeTask.getScheduledTaskResourceId());
		}
	}
	
	/**
	 * Finds running tasks by their scheduled-task id and returns one only when exactly one
	 * matches; zero matches, several matches, a missing listing service or an exception all give
	 * null.
	 */
	private static ITask getActiveTask (Long scheduledTaskResourceId) {
		ITask activeTask = null;
		try
		{
			IListingService<ITask> activeTaskListingService = listingManagerService.getService(ITask.class.getName());

			if (activeTaskListingService != null) {
				List<Object> criteriaList = new ArrayList<Object>();
				criteriaList.add(activeTaskListingService.getRestrictionFactory().eq(ITaskPropertyIds.ScheduledTaskResourceId.getId(),  scheduledTaskResourceId));

				IQueryFilter queryFilter = activeTaskListingService.instanceQueryFilter(0, -1, null, criteriaList, null);

				List<ITask> activeTaskList = activeTaskListingService.getListing(queryFilter);

				if (activeTaskList.size() == 1) {
					activeTask = activeTaskList.get(0);
				}
			}
		}catch (Exception e) {
			logService.log(LogService.LOG_ERROR,  "BeJob(getActiveTask): exception: " + e.getMessage(), e);
			e.printStackTrace();
		}
		return activeTask;
	}

	/**
	 * Loads the record by resource id and returns it only when exactly one record matches;
	 * otherwise it returns null, and any exception is logged rather than thrown.
	 */
	private IScheduledTaskInfo getScheduledTask (Long scheduledTaskResourceId) {
		IScheduledTaskInfo  scheduledTaskInfo	= null;
		try {
			IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			if (scheduledTaskListingService!= null) {
				List<Object> criteriaList = new ArrayList<Object>();
				criteriaList.add(scheduledTaskListingService.getRestrictionFactory().eq(IScheduledTaskInfoPropertyIds.ResourceId.getId(),  scheduledTaskResourceId));

				IQueryFilter queryFilter = scheduledTaskListingService.instanceQueryFilter(0, -1, null, criteriaList, null);

				List<IScheduledTaskInfo> scheduledTaskList = scheduledTaskListingService.getListing(queryFilter);
				if (scheduledTaskList.size() == 1) {
					scheduledTaskInfo = scheduledTaskList.get(0);
				} 
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,  "BeJob(getScheduledTask): exception: " + e.getMessage(), e);
			e.printStackTrace();
		}
		return scheduledTaskInfo;
	}
	
	private static String getActiveTaskName()
	{
		// Formats the current local time as month/day/year on a 12-hour clock with an AM/PM
		// marker, building a new SimpleDateFormat per call so no formatter is shared between
		// threads.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		String taskName = simpleDateFormat.format(calendar.getTime());
		return taskName;
	}

	/**
	 * Must be called before the first job runs, because every method that uses these services
	 * dereferences them without a null check.
	 */
	public static void initParams(ITaskManagerService taskManagerService_p, IProviderManagerService providerManagerService_p, IListingManagerService listingManagerService_p) {
		taskManagerService = taskManagerService_p;
		providerManagerService = providerManagerService_p;
		listingManagerService = listingManagerService_p;
	}
	
}
