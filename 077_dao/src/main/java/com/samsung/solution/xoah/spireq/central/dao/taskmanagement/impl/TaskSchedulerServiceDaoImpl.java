/*
 * Stores scheduled tasks as BeTask entities through the Hibernate session of the current Spring
 * transaction. instanceScheduledTaskInfo builds an unsaved BeTask, scheduleTask inserts it, and
 * updateTask or updateTimes change it later. A task is identified by its application id, task name
 * and managed-domain id; getTask matches on these three, and remove uses getTask to find the row
 * it deletes. getTasks turns an optional listing filter into a criteria query, and removeAllTasks
 * deletes every task that query returns. The setters must run before the data methods, and
 * database or filter failures are logged and rethrown as TaskManagerException.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.listing.IQuerySpiFilter;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TaskSchedulerServiceDaoImpl implements ITaskSchedulerServiceDao
{
	private LogService logService;
	
	private SessionFactory 	sessionFactory;
	  
	private static final String RUNTIME_INSTANCE_GUID = "runtimeInstanceGuid";
	  
	private IListingService<IScheduledTaskInfo> scheduledTaskListingService;

	public TaskSchedulerServiceDaoImpl(
			IListingService<IScheduledTaskInfo> scheduledTaskListingService_p)
	{
		scheduledTaskListingService = scheduledTaskListingService_p;
	}

	public void setLogService(LogService logService_p)
	{
		logService = logService_p;
	}

	public void setSessionFactory(SessionFactory sessionFact)
	{
		this.sessionFactory = sessionFact;	
	  }

	public SessionFactory getSessionFactory() { return sessionFactory; }
	 
	@Transactional
	public IScheduledTaskInfo scheduleTask(IScheduledTaskInfo beTask) throws TaskManagerException
	{
		// The cast that follows needs a BeTask, such as one built by instanceScheduledTaskInfo;
		// any other IScheduledTaskInfo fails with ClassCastException.
		assert beTask != null: "DB Error: TaskSchedulerServiceDaoImpl (scheduleOrUpdateTask) ScheduledTask is null";
		
		((BeTask)beTask).setFirstStartTime(beTask.getStartTime());
		// The first start time was copied from the start time just before this insert. updateTimes
		// later changes the start time, next time and state but leaves the first start time as it
		// was when the task was scheduled.
		sessionFactory.getCurrentSession().save(beTask);
		
		return beTask;
	}
	
	@Transactional
	public BeTask getTask(String applicationId, String taskName, Long managedDomainId) throws TaskManagerException
	{
		BeTask result = null;
		
		assert applicationId != null: "DB Error: TaskSchedulerServiceDaoImpl (getTask) applicationId is null";
		assert taskName != null: "DB Error: TaskSchedulerServiceDaoImpl (getTask) taskName is null";
		
		// The three key values are expected to match at most one row.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeTask.class);
		
		criteria.add(Restrictions.eq("applicationId", applicationId))
			.add(Restrictions.eq("taskName", taskName));
		// a task of no managed domain (scheduled with none in the context) is found by its empty domain
		criteria.add(managedDomainId == null ? Restrictions.isNull(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId())
				: Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
		
		try
		{
			// uniqueResult returns null when no row matches; when more than one row matches it
			// throws a HibernateException, which the catch below rethrows.
			result = (BeTask)criteria.uniqueResult();
		}
		catch(HibernateException e)	
		{
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTask) Error obtaining unique result for task: " + e);
			
			throw new TaskManagerException(null,
	                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
	                                       "DB Error: TaskSchedulerServiceDaoImpl(getTask) Error obtaining unique result for task: " + e.getMessage());		
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Transactional
	public List<IScheduledTaskInfo> getTasks(IQueryFilter taskQuery) throws TaskManagerException
	{
		List<IScheduledTaskInfo> result = Collections.emptyList();
		
		Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(BeTask.class);

		// A null filter leaves the criteria without restrictions, so every stored task is
		// returned; removeAllTasks depends on this.
		if (taskQuery != null)
		{
			try
			{
				// The filter must also implement IQuerySpiFilter, and its createFilter must return
				// a Criteria; if either cast fails, a ClassCastException is thrown instead of the
				// TaskManagerException below.
				criteria = (Criteria) ((IQuerySpiFilter) taskQuery).createFilter(criteria);
			}
			catch (ListingException e)
			{
				logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTasks) Error creating filter: " + e);
				
				throw new TaskManagerException(null,
		                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
		                                       "DB Error: TaskSchedulerServiceDaoImpl(getTasks) Error Error creating filter: " + e.getMessage());
			}
		}
		
		try
		{
			result = criteria.list();
		}
		catch (HibernateException e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTasks) Error obtaining list of tasks: " + e);
			
			throw new TaskManagerException(null,
	                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
	                                       "DB Error: TaskSchedulerServiceDaoImpl(getTasks) Error obtaining list of tasks: " + e.getMessage());
		}
			
		return result;
	}

	@Transactional
	public Date updateTask(IScheduledTaskInfo beTask) throws TaskManagerException
	{
		assert beTask != null: "DB Error: TaskSchedulerServiceDaoImpl (scheduleTask) ScheduledTask beTask is null";
		
		// saveOrUpdate inserts a transient task and updates a detached one; the date returned is
		// the start time the caller set, not a value read back from the database.
		sessionFactory.getCurrentSession().saveOrUpdate(beTask);
		
		return beTask.getStartTime();
	}

	@Transactional
	public void updateTimes(IScheduledTaskInfo beTask) throws TaskManagerException
	{
		// Loads the stored row under a pessimistic UPGRADE lock, so concurrent updates of the same
		// task wait their turn. Changes to this managed entity are written at flush without an
		// explicit save. A task that no longer exists is skipped without any error.
		BeTask stored = (BeTask) sessionFactory.getCurrentSession().get(BeTask.class, beTask.getResourceId(), LockOptions.UPGRADE);
		if (stored != null)
		{
			stored.setStartTime(beTask.getStartTime());
			stored.setNextTime(beTask.getNextTime());
			stored.setState(beTask.getState());
		}
	}

	@Transactional
	public void removeAllTasks() throws TaskManagerException
	{
		// Cleared by any failed delete and checked once the loop has finished.
		boolean loopResult = true;
    	List<IScheduledTaskInfo> taskList  = getTasks(null);
    	Iterator<IScheduledTaskInfo> taskIterator = taskList.iterator();
	      
    	while(taskIterator.hasNext())
    	{
    		IScheduledTaskInfo beTask = taskIterator.next();
    		try
    		{
    			// Each task is deleted separately, so one failure does not stop the deletion of
    			// the rest.
    			sessionFactory.getCurrentSession().delete(beTask);
    		}
    		catch(HibernateException e)
    		{
    			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (removeAllTasks) Error deleting task: " + e);
    			
    			loopResult = false;
			}
    	}
	      
    	// If any delete failed, this method throws after the loop; the details of each failure
    	// appear in the log.
    	if(!loopResult)
    	{
    		throw new TaskManagerException(null, 
    				TaskManagerException.TaskManagerExceptionCode.Unknown, 
    				"DB Error: TaskSchedulerServiceDaoImpl(removeAllTasks) Error deleting one or more tasks: Please check your logs");
    	}
	}

	/**
	 * Only taskType, callBackParams and the recurring rule are not asserted. Start times and the
	 * managed domain are not set here and keep BeTask's defaults until the caller sets them.
	 */
	public IScheduledTaskInfo instanceScheduledTaskInfo(String applicationId, String taskName, 
			String taskType, String taskFactoryProviderId, String taskFactoryServiceId, 
			byte[] callBackParams, String userId, IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule_p)
	{
		assert applicationId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) applicationId is null";
		assert taskName != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskName is null";
		assert taskFactoryProviderId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskFactoryProviderId is null";
		assert taskFactoryServiceId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskFactoryServiceId is null";
		assert userId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) userId is null";	
		
		BeTask beTask = new BeTask();

		beTask.setApplicationId(applicationId);
		beTask.setTaskName(taskName);
		beTask.setTaskType(taskType);
		beTask.setTaskFactoryProviderId(taskFactoryProviderId);
		beTask.setTaskFactoryServiceId(taskFactoryServiceId);
		beTask.setCallbackParam(callBackParams);
		beTask.setUserId(userId);
		beTask.setScheduledTaskRecurringRule(scheduledTaskRecurringRule_p);
		
		return beTask;
	}

	public void initialized()
	{
		logService.log(LogService.LOG_INFO, "TaskSchedulerServiceDaoImpl(initialized)");	
	}

	@Transactional
	public IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTaskInfo)
			throws TaskManagerException
	{
		assert scheduledTaskInfo != null: "DB Error: TaskSchedulerServiceDaoImpl (remove) scheduledTaskInfo is null";
		
		String applicationId 						= scheduledTaskInfo.getApplicationId();
		String taskName 							= scheduledTaskInfo.getTaskName();
		Long managedDomainId						= scheduledTaskInfo.getManagedDomainResourceId();
		
		// Looks the task up again by its key instead of deleting the given object, so a caller's
		// copy that is not attached to this session still finds the stored row.
		IScheduledTaskInfo beTask = getTask(applicationId, taskName, managedDomainId);
		
		if(beTask != null){
	    	try
	    	{
	    		sessionFactory.getCurrentSession().delete(beTask);
	    		// Returns the caller's object, not the entity that was deleted.
	    		return scheduledTaskInfo;
	    	}
	    	catch(HibernateException e)
	    	{
	    		logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (remove) Error deleting task: " + e);	
				
				throw new TaskManagerException(null,
										       TaskManagerException.TaskManagerExceptionCode.Unknown,
										       "DB Error: TaskSchedulerServiceDaoImpl(remove) Error deleting task: " + e.getMessage());
	    	}
		}
		else{
			
			// A missing task is reported with the InvalidParameter code, unlike the Unknown code
			// used for database failures.
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (remove) Error task does not exist: ");	
    		
    		throw new TaskManagerException(null,
                    TaskManagerException.TaskManagerExceptionCode.InvalidParameter,
                    "DB Error: TaskSchedulerServiceDaoImpl(remove) Error task does not exist: ");
		}
    	
	}
}
