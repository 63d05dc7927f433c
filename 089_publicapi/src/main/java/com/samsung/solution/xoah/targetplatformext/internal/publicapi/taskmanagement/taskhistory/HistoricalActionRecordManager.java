/*
 * Stores, loads, updates and deletes task action records through Hibernate for one action record
 * type A. Most per-task methods first fetch the task record from the task record manager and
 * return empty, zero or nothing when it is absent. Otherwise they load the class named by the
 * record's action type through the class loader of the configured action record class, then query
 * it with Criteria or bulk HQL. Device, id and state-update methods use the configured class
 * directly. Every call uses sessionFactory.getCurrentSession(), so a session must be bound to the
 * current context, which the Transactional annotations arrange.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException.ActionRecordManagerExceptionCode;

/**
 * The class-level SUPPORTS setting applies to methods without their own annotation: they join a
 * caller's transaction if there is one and otherwise run without one.
 */
@Transactional(propagation=Propagation.SUPPORTS, readOnly=false)
public class HistoricalActionRecordManager<A extends ActionRecord> implements ITaskActionRecordManager<A>
{
	/**
	 * Supplies the current session for every query; it can be replaced through the setter after
	 * construction.
	 */
	protected SessionFactory						sessionFactory;
	protected LogService							logService;

	/**
	 * Used directly by the device queries, the id lookup and the state-update HQL; its class
	 * loader also resolves the action type names stored in task records.
	 */
	protected Class<A>                              targetActionRecordClass;

	/**
	 * Maps a task name to its task record, whose action type names the concrete entity class that
	 * the per-task queries run against.
	 */
	protected ITaskRecordManager<? extends TaskRecord> taskRecordManager;
	protected BundleContext							bundleContext;

	public HistoricalActionRecordManager(BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService,
			ITaskRecordManager<? extends TaskRecord> taskRecordMgr)
	{
		this.bundleContext = bundleContext_p;
		this.sessionFactory = sessFactory;
		this.logService = loggerService;
		this.taskRecordManager = taskRecordMgr;
		this.targetActionRecordClass = getActionRecordClass();
	}

	public HistoricalActionRecordManager(BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService,
			ITaskRecordManager<? extends TaskRecord> taskRecordMgr, Class<A> targetActionRecordClass_p)
	{
		this.bundleContext = bundleContext_p;
		this.sessionFactory = sessFactory;
		this.logService = loggerService;
		this.taskRecordManager = taskRecordMgr;
		this.targetActionRecordClass = targetActionRecordClass_p;
	}

	/**
	 * Loads the record class by name from this bundle's class loader; ClassNotFoundException
	 * reaches the caller, and the cast is unchecked, so a class that is not an A is not rejected
	 * here.
	 */
	public HistoricalActionRecordManager(BundleContext bundleContext_p, SessionFactory sessFactory, LogService loggerService,
			ITaskRecordManager<? extends TaskRecord> taskRecordMgr, String actionRecordClassName) throws ClassNotFoundException
	{
		this.bundleContext = bundleContext_p;
		this.sessionFactory = sessFactory;
		this.logService = loggerService;
		this.taskRecordManager = taskRecordMgr;
		this.targetActionRecordClass = (Class<A>) bundleContext.getBundle().loadClass(actionRecordClassName);
	}

	public final SessionFactory getSessionFactory()
	{
		return this.sessionFactory;
	}

	public final void setSessionFactory(SessionFactory sessFactory)
	{
		this.sessionFactory = sessFactory;
	}

	public void setLogService(LogService logService)
	{
		this.logService = logService;
	}

	public LogService getLogService()
	{
		return this.logService;
	}

	/**
	 * Accepts the entity only if a task record exists for its task name and that record's action
	 * type equals the entity's exact runtime class name, so a subclass is refused. For example, a
	 * task typed FooAction with a FooActionSub entity throws IncompatibleActionType. Returns true
	 * or throws.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public final boolean addActionRecord(A entity) throws ActionRecordManagerException
	{
		this.logService.log(LogService.LOG_DEBUG, "Add action record of type " + entity.getClass().getName());
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity(entity.getTaskName());
		if (null == taskRecord)
		{
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoTaskRecord, entity.getTaskName());
		}

		if (!taskRecord.getActionType().equals(entity.getClass().getName()))
		{
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.IncompatibleActionType);
		}

		try
		{
			Session session = sessionFactory.getCurrentSession();
			// Save only makes the entity persistent in the current session; the insert is written
			// when the session flushes, normally at commit.
			session.save(entity);

			return true;
		}
		catch (HibernateException ex)
		{
			this.logService.log(LogService.LOG_ERROR, ex.getMessage());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
		}
	}

	/**
	 * Does nothing when the task is unknown or no row has this id, and deletes only the first
	 * match. Only class lookup failures are wrapped in ActionRecordManagerException here.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public final void deleteActionRecord(String taskName, long id) throws ActionRecordManagerException
	{
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRecord)
		{
			try
			{
				Session session = sessionFactory.getCurrentSession();
				// The action type is resolved through the class loader of the action record class,
				// the client bundle's, not this library's.
				List<A> actionRecs = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRecord.getActionType()))
										 .add(Restrictions.eq("id", id)).list();
				if (actionRecs.size() > 0)
				{
					session.delete(actionRecs.get(0));
				}
			}
			catch (ClassNotFoundException e)
			{
				this.logService.log(LogService.LOG_ERROR, e.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, e);
			}
		}
	}

	/**
	 * Removes every action row of the task in one bulk HQL delete, which neither loads the rows
	 * nor updates entities already held by the session.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public final void deleteTaskActionRecords(String taskName) throws ActionRecordManagerException
	{
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRecord)
		{
			try
			{
				Session session = sessionFactory.getCurrentSession();
				// HQL names the entity by its simple class name here, so it must resolve as an
				// entity name in the Hibernate mapping.
				String hqlQuery = "delete " + getActionRecordClass().getClassLoader().loadClass(taskRecord.getActionType()).getSimpleName() +
												" R where R.taskName = :taskName";
				
				session.createQuery(hqlQuery).setString("taskName", taskName).executeUpdate();
			}
			catch (ClassNotFoundException e)
			{
				this.logService.log(LogService.LOG_ERROR, e.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, e);
			}
			catch (HibernateException e)
			{
				this.logService.log(LogService.LOG_ERROR, e.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, e);
			}
		}
	}

	/**
	 * Returns null when the task is unknown or no row of the task's action class has this id; the
	 * query does not restrict by task name.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public final A getActionRecord(String taskName, long id) throws ActionRecordManagerException
	{
		A actionRec = null;
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{
			try
			{
				Session session = sessionFactory.getCurrentSession();
				List<A> actionRecs = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()))
													.add(Restrictions.eq("id", id)).list();

				if (actionRecs.size() > 0)
				{
					actionRec = actionRecs.get(0);
				}
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
			catch (ClassNotFoundException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}

		return actionRec;
	}

	/**
	 * Queries the configured class only, without consulting any task record, and returns null when
	 * no row has the id.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public final A getActionRecordById(long id) throws ActionRecordManagerException
	{
		A actionRec = null;

		try
		{
			Session session = sessionFactory.getCurrentSession();
			List<A> actionRecs = session.createCriteria(targetActionRecordClass)
													.add(Restrictions.eq("id", id)).list();

			if (actionRecs.size() > 0)
			{
				actionRec = actionRecs.get(0);
			}


			return actionRec;
		}
		catch (HibernateException ex)
		{
			this.logService.log(LogService.LOG_ERROR, ex.getMessage());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
		}
	}

	/**
	 * Returns a page of the task's records, or an empty list for an unknown task. The pos value is
	 * cast to int before use; for example pos 20 and pageSize 10 return the rows at positions 20
	 * to 29.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public final List<A> getActionRecordList(String taskName, long pos, int pageSize) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{

			try
			{
				Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()));
				// Ordering by ascending id keeps page boundaries stable between successive calls.
				criteria.addOrder(Order.asc("id"));
				criteria.setFirstResult((int)pos);
				criteria.setMaxResults(pageSize);

				criteria.add(Restrictions.eq("taskName", taskName));
				actionRecords.addAll(criteria.list());
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
			catch (ClassNotFoundException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}

		return actionRecords;
	}

	/**
	 * Lists a device's records newest first by creationDateMillis; a pageSize of zero or less sets
	 * no maximum, which the count method below relies on.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<A> getActionRecordsForDevice(Class<A> targetActionClass, long deviceId, long pos, int pageSize) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();
		try
		{
			Session session = sessionFactory.getCurrentSession();
			Criteria criteria = session.createCriteria(targetActionClass);
			criteria.addOrder(Order.desc("creationDateMillis"));
			criteria.setFirstResult((int)pos);
			if(pageSize > 0)
			{
				criteria.setMaxResults(pageSize);
			}

			criteria.add(Restrictions.eq("deviceResourceId", deviceId));
			actionRecords.addAll(criteria.list());

		}
		catch (HibernateException ex)
		{
			this.logService.log(LogService.LOG_ERROR, ex.getMessage());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
		}

		return actionRecords;
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<A> getActionRecordsForDevice(Class<A> targetActionClass, long deviceId, long pos, int pageSize, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();
		try
		{
			Session session = sessionFactory.getCurrentSession();
			Criteria criteria = session.createCriteria(targetActionClass);
			
			// An explicit sort is used when sort or dir is given, ascending only for dir "ASC" in
			// any case and descending for anything else; otherwise records come newest first.
			if(null != sort || null != dir)
			{
				Order order = (dir.equalsIgnoreCase("ASC")) ? Order.asc(sort) : Order.desc(sort);
				criteria.addOrder(order);
			}
			else
			{
				criteria.addOrder(Order.desc("creationDateMillis"));				
			}

			criteria.setFirstResult((int)pos);
			if(pageSize > 0)
			{
				criteria.setMaxResults(pageSize);
			}

			criteria.add(Restrictions.eq("deviceResourceId", deviceId));
			
			// Each filter with a non-null value is ANDed as a criterion built by
			// createSearchCriterion; keys naming no field, or enum values matching no constant,
			// give null and are dropped. For example {state: "FAILED"} on an enum field becomes
			// state = FAILED, and {deviceIpAddress: "10.1"} becomes a like on "10.1%".
			if(null != filters)
			{
				Set<String> keySet = filters.keySet();
				if(null != keySet && keySet.size() > 0)
				{
					for(String key : keySet)
					{
						String value = filters.get(key);
						if(null != value)
						{
							Criterion criterion = createSearchCriterion(targetActionClass, key, value);
							if(null != criterion)
							{
								criteria.add(criterion);
							}
						}
							
					}
				}
			}
				
			actionRecords.addAll(criteria.list());

		}
		catch (HibernateException ex)
		{
			this.logService.log(LogService.LOG_ERROR, ex.getMessage());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
		}

		return actionRecords;
	}
	
	/**
	 * Counts by fetching all of the device's rows with pageSize -1 and taking the list size, so
	 * 250 matching rows means 250 loaded entities.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getActionRecordsForDeviceTotalCount(Class<A> targetActionClass, long deviceId) throws ActionRecordManagerException
	{
		return getActionRecordsForDevice(targetActionClass, deviceId, 0, -1).size();
	}
	
	/**
	 * Same counting approach with filters applied; sort and dir change only the order, not the
	 * count.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getActionRecordsForDeviceTotalCount(Class<A> targetActionClass, long deviceId, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException
	{
		return getActionRecordsForDevice(targetActionClass, deviceId, 0, -1, filters, sort, dir).size();
	}

	/**
	 * Counts the task's rows with a rowCount projection and returns 0 for an unknown task; the
	 * Long result is narrowed to int.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public final int getActionRecordListSize(String taskName) throws ActionRecordManagerException
	{
		Long size = new Long(0);
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{

			try
			{
				Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()));
				// The projection makes uniqueResult return the count instead of entities.
				criteria.setProjection(Projections.rowCount());

				criteria.add(Restrictions.eq("taskName", taskName));
				size = (Long)criteria.uniqueResult();
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
			catch (ClassNotFoundException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}

		return size.intValue();
	}

	/**
	 * Updates only after a series of checks: the task record must exist, a stored record with the
	 * entity's id must exist, and task name, device IP address, device resource id and, when one
	 * is stored, serial number must be unchanged. A missing record and a changed field both throw
	 * ReadonlyFieldChanged.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public final boolean updateActionRecord(A entity) throws ActionRecordManagerException
	{
		this.logService.log(LogService.LOG_DEBUG, "Update action record of type " + entity.getClass().getName());
		TaskRecord taskRecord = taskRecordManager.getTaskHistoryEntity(entity.getTaskName());
		if (null == taskRecord)
		{
			this.logService.log(LogService.LOG_ERROR, "Cannot find task record: " + entity.getTaskName());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoTaskRecord, entity.getTaskName());
		}
		
		if (!taskRecord.getTaskName().equals(entity.getTaskName()))
		{
			this.logService.log(LogService.LOG_ERROR, "Task name cannot be modified");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Task name cannot be modified"); 
		}
		
		// This lookup makes the stored instance persistent in the current session, which the
		// eviction below depends on.
		A existingEntity = getActionRecord(entity.getTaskName(), entity.getId());
		if(null == existingEntity)
		{
			this.logService.log(LogService.LOG_ERROR, "Cannot find action to update");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Cannot find action to update");
		}
		
		if (!entity.getTaskName().equals(existingEntity.getTaskName()))
		{
			this.logService.log(LogService.LOG_ERROR, "Task name cannot be modified");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Task name cannot be modified"); 
		}
		
		if(!existingEntity.getDeviceIpAddress().equals(entity.getDeviceIpAddress()))
		{
			this.logService.log(LogService.LOG_ERROR, "Device IP address cannot be modified");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Device IP address cannot be modified");
		}
		
		// The serial number is compared only when the stored record has one, so a record saved
		// without a serial number may gain one; stored null and new "ABC" passes.
		if( null != existingEntity.getDeviceSerialNumber() && !existingEntity.getDeviceSerialNumber().equals(entity.getDeviceSerialNumber()))
		{
			this.logService.log(LogService.LOG_ERROR, "Device serial number cannot be modified");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Device serial number cannot be modified");
		}

		if(existingEntity.getDeviceResourceId() != entity.getDeviceResourceId())
		{
			this.logService.log(LogService.LOG_ERROR, "Device resource id cannot be modified");
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.ReadonlyFieldChanged, "Device resource idr cannot be modified");
		}

		try
		{
			Session session = sessionFactory.getCurrentSession();
			// The session already holds the stored instance with the same identifier, and
			// Hibernate refuses to update a second instance with that identifier in one session;
			// evicting it first lets the incoming entity be attached.
			session.evict(existingEntity);
			session.update(entity);

			return true;
		}
		catch (HibernateException ex)
		{
			this.logService.log(LogService.LOG_ERROR, ex.getMessage());
			throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
		}
		
	}

	/**
	 * Counts the task's rows in the given state with a rowCount projection, or returns 0 when the
	 * task is unknown.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public final int getNumberOfActionsInState(String taskName, ActionStateEnum actionState) throws ActionRecordManagerException
	{
		Long result = new Long(0);
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{

			try
			{
				Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()));
				criteria.add(Restrictions.eq("taskName", taskName));
				criteria.add(Restrictions.eq("state", actionState));
				criteria.setProjection(Projections.rowCount());

				result = (Long)criteria.uniqueResult();
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
			catch (ClassNotFoundException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}

		return result.intValue();
	}

	/**
	 * Change the state only for records that have state 'actionStateFrom'
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public void batchStateChange(String taskName, ActionStateEnum actionStateFrom, ActionStateEnum actionStateTo) throws ActionRecordManagerException
	{
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{
			try
			{
				Session session = sessionFactory.getCurrentSession();
				// The HQL names the entity by the fully qualified action type stored in the task
				// record. Only rows currently in stateFrom change, so FAILED to WAITING leaves
				// IN_PROGRESS rows alone; being a bulk update, it does not refresh entities
				// already loaded in the session.
				String queryString = new StringBuilder()
						.append("update ")
						.append(taskRec.getActionType())
						.append(" set state = :stateTo")
						.append(" where taskName = :taskName and state = :stateFrom")
						.toString();

				Query query = session.createQuery(queryString);
				query.setParameter("stateTo", actionStateTo);
				query.setParameter("stateFrom", actionStateFrom);
				query.setParameter("taskName", taskName);
				query.executeUpdate();
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}
	}

	/**
	 * Change all records in state failed, stopped or succeed to 'actionStateTo'
	 */
	public void batchStateChange(String taskName, ActionStateEnum actionStateTo) throws ActionRecordManagerException
	{
		// Runs three separate bulk updates, one per source state; rows in any other state, such as
		// IN_PROGRESS or WAITING, are left as they are.
		batchStateChange(taskName, ActionStateEnum.FAILED, actionStateTo);
		batchStateChange(taskName, ActionStateEnum.STOPPED, actionStateTo);
		batchStateChange(taskName, ActionStateEnum.SUCCEED, actionStateTo);
	}

	/**
	 * Returns at most recordsNumber of the task's records in the given state, lowest id first, or
	 * an empty list for an unknown task.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public List<A> getActionRecordsByState(String taskName, ActionStateEnum actionState, int recordsNumber) throws ActionRecordManagerException
	{
		List<A> actionRecords = new ArrayList<A>();
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{
			try
			{

				Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()));
				// Ascending id order means the earliest created ids are picked first when the
				// limit cuts the result.
				criteria.addOrder(Order.asc("id"));

				criteria.add(Restrictions.eq("taskName", taskName));
				criteria.add(Restrictions.eq("state", actionState));
				
				criteria.setMaxResults(recordsNumber);

				actionRecords.addAll(criteria.list());
			}
			catch (HibernateException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
			catch (ClassNotFoundException ex)
			{
				this.logService.log(LogService.LOG_ERROR, ex.getMessage());
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, ex);
			}
		}

		return actionRecords;
	}

	/**
	 * Declares no checked exception: a class lookup failure is only logged and the count stays 0,
	 * as it does for an unknown task.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int getActionRecordsCountByState(String taskName, ActionStateEnum actionState)
	{
		int result = 0;
		
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskName);
		if (null != taskRec)
		{
			try
			{
				Session session = sessionFactory.getCurrentSession();
				Criteria criteria = session.createCriteria(getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType()));

				criteria.add(Restrictions.eq("taskName", taskName));
				criteria.add(Restrictions.eq("state", actionState));
				criteria.setProjection(Projections.rowCount());

				// Casting through Number accepts the row count whichever numeric type the
				// projection returns.
				result = ((Number) criteria.uniqueResult()).intValue();
			}
			catch (ClassNotFoundException e)
			{
				logService.log(LogService.LOG_ERROR, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Sums two separate counts, IN_PROGRESS and WAITING, and reports completion when the sum is 0;
	 * an unknown task also gives true because both counts are 0.
	 */
	public boolean isAllActionsCompleted(String taskName) throws ActionRecordManagerException
	{
		int actionsInProgress = this.getNumberOfActionsInState(taskName, ActionStateEnum.IN_PROGRESS);
		actionsInProgress += this.getNumberOfActionsInState(taskName, ActionStateEnum.WAITING);

		return (0 == actionsInProgress);
	}

	/**
	 * The per-task methods use this class's class loader, so action type names must be visible to
	 * it.
	 */
	public Class<A> getActionRecordClass()
	{
		return targetActionRecordClass;
	}
	
	/**
	 * Delegates with no filters.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<A> getActionRecordsPaged(Long taskResourceId, int start, int limit,  String search, String[] searchProps, String sort, String dir) throws ActionRecordManagerException
	{
		return getActionRecordsPaged(taskResourceId, start, limit, search, searchProps, null, sort , dir);
	}
	
	
	/**
	 * Looks up the task by the resource id as a string task name, then restricts to that task,
	 * applies start and limit (no maximum when limit is zero or less), optional sort, an OR-ed
	 * search and AND-ed filters. With neither sort nor dir given no order is added, unlike the
	 * device query.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<A> getActionRecordsPaged(Long taskResourceId, int start, int limit,  String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException
	{
		List<A> actionsList = new ArrayList<A>();
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskResourceId.toString());
		if(null != taskRec)
		{

			Session session = sessionFactory.getCurrentSession();

			Class<?> actionRecordClass = null;
			Criteria actionsInfoCriteria;
			try
			{
				// A missing action class is wrapped without logging, unlike the other methods.
				actionRecordClass = getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType());
				actionsInfoCriteria = session.createCriteria(actionRecordClass);
			}
			catch (ClassNotFoundException e)
			{
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, e);
			}

			actionsInfoCriteria.add(Restrictions.eq("taskName", taskResourceId.toString()));
			actionsInfoCriteria.setFirstResult(start);
			if(limit > 0)
			{
				actionsInfoCriteria.setMaxResults(limit);
			}

			if( null != sort || null != dir)
			{
				Order order = (dir.equalsIgnoreCase("ASC")) ? Order.asc(sort) : Order.desc(sort);
				actionsInfoCriteria.addOrder(order);
			}

			// The search value is tried against every listed property and the results are ORed, so
			// search "ab" with props [a, b] becomes a like "ab%" or b like "ab%".
			if(null != search && null != searchProps && searchProps.length > 0)
			{
				Criterion mCriterion = null;
				for(int iProp = 0; iProp < searchProps.length; ++iProp)
				{
					Criterion criterion = createSearchCriterion(actionRecordClass, searchProps[iProp], search);

					// While no criterion exists yet, the next result is taken even if null, so
					// null results are never passed to Restrictions.or.
					if(null == mCriterion)
					{
						mCriterion = criterion;
					}
					else if(null != criterion)
					{
						mCriterion = Restrictions.or(mCriterion, criterion);
					}

				}

				if(null != mCriterion)
				{
					actionsInfoCriteria.add(mCriterion);
				}
			}
			
			if(null != filters)
			{
				Set<String> keySet = filters.keySet();
				if(null != keySet && keySet.size() > 0)
				{
					for(String key : keySet)
					{
						String value = filters.get(key);
						if(null != value)
						{
							Criterion criterion = createSearchCriterion(actionRecordClass, key, value);
							if(null != criterion)
							{
								actionsInfoCriteria.add(criterion);
							}
						}
							
					}
				}
			}

			// The query result replaces the empty list created at the start.
			actionsList = actionsInfoCriteria.list();
		}

		return actionsList;
	}

	/**
	 * Counts by fetching every matching row with limit -1 and taking the list size; sort and dir
	 * do not change the count.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getActionRecordsPagedTotalCount(Long taskResourceId, String search, String[] searchProps, String sort, String dir) throws ActionRecordManagerException
	{
		return getActionRecordsPaged(taskResourceId, 0, -1, search, searchProps, sort, dir).size();
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public int getActionRecordsPagedTotalCount(Long taskResourceId, String search, String[] searchProps, Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException
	{
		return getActionRecordsPaged(taskResourceId, 0, -1, search, searchProps, filters, sort, dir).size();
	}
	
	/**
	 * Builds a criterion for a field found by reflection in the class or its superclasses. Enum
	 * fields get an equality test against the constant whose toString equals the value exactly, or
	 * null when none does; other fields get a prefix like. Null means the caller skips the field.
	 */
	private Criterion createSearchCriterion(Class<?> targetClass, String fieldName, String searchValue)
	{
		Criterion criterion = null;
		Object result = null;
		try
		{
			Field targetField = targetClass.getDeclaredField(fieldName);
			Class<?> targetFieldClass = targetField.getType();
			if(targetFieldClass.isEnum())
			{
				Object enumConstants[] = targetFieldClass.getEnumConstants();
				for(Object enumConstant : enumConstants)
				{
					if(enumConstant.toString().equals(searchValue))
					{
						result = enumConstant;
						criterion = Restrictions.eq(fieldName, result);
						break;
					}
				}
			}
			else
			{
				// Appending "%" makes this a prefix match, so "abc" matches "abc" and "abcd" but
				// not "xabc"; any "%" or "_" inside the value also acts as a LIKE wildcard.
				result = searchValue + "%";
				criterion = Restrictions.like(fieldName, result);				
			}
			
		}
		catch (SecurityException e)
		{
		}
		catch (NoSuchFieldException e)
		{
			// The field may be declared in a superclass
			Class<?> superClass = targetClass.getSuperclass();
			if(null != superClass)
			{
				criterion = createSearchCriterion(superClass, fieldName, searchValue);
			}
		}
		
		return criterion;
	}

	/**
	 * Reports whether the task record manager knows a task named by this resource id.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public boolean hasTask(Long taskResourceId)
	{
		return null != taskRecordManager.getTaskHistoryEntity(taskResourceId.toString());
	}

	/**
	 * Rejects a null task id or a null or empty id list with IllegalArgumentException before any
	 * lookup, because the OR chain starts from the first id. Returns an empty list for an unknown
	 * task; ids not belonging to the task are simply absent from the result.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<A> getActionRecordsByActionIds(Long taskResourceId, List<Long> actionRecordResourceIds ) throws ActionRecordManagerException
	{
		List<A> result = new ArrayList<A>();
		if(null == taskResourceId || null == actionRecordResourceIds || actionRecordResourceIds.size() == 0)
		{
			throw new IllegalArgumentException();
		}
		
		TaskRecord taskRec = taskRecordManager.getTaskHistoryEntity(taskResourceId.toString());
		if(null != taskRec)
		{
			Session session = sessionFactory.getCurrentSession();

			Class<?> actionRecordClass = null;
			Criteria actionsInfoCriteria;
			try
			{
				actionRecordClass = getActionRecordClass().getClassLoader().loadClass(taskRec.getActionType());
				actionsInfoCriteria = session.createCriteria(actionRecordClass);
			}
			catch (ClassNotFoundException e)
			{
				throw new ActionRecordManagerException(ActionRecordManagerExceptionCode.NoncontinuableError, e);
			}

			actionsInfoCriteria.add(Restrictions.eq("taskName", taskResourceId.toString()));

			Criterion criterion = Restrictions.eq("id", actionRecordResourceIds.get(0));
			
			// Each further id is ORed onto the chain, so [5, 7, 9] becomes (id = 5 or id = 7) or
			// id = 9.
			for(int i = 1; i < actionRecordResourceIds.size(); ++i)
			{
				criterion = Restrictions.or(criterion, Restrictions.eq("id", actionRecordResourceIds.get(i)));
			}

			actionsInfoCriteria.add(criterion);
			result = actionsInfoCriteria.list();
		}
		
		return result;
	}
	
	/**
	 * Bulk HQL on the configured class that binds the state as the enum's ordinal integer; returns
	 * true when at least one row changed, so an id with no row gives false.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public boolean updateActionRecordState(long id, ActionStateEnum stateValue ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

		String queryString = "update " + targetActionRecordClass.getSimpleName() + " set state=:state where id_pk=:id";
		int entitiesAffected = session.createQuery(queryString).setInteger("state", stateValue.ordinal()).setLong("id", id).executeUpdate();
		
		return (entitiesAffected > 0);
	}
	
	/**
	 * Same as the two-argument form, but also writes the error code in the same statement.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public boolean updateActionRecordState(long id, ActionStateEnum stateValue, String errorCode ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

		String queryString = "update " + targetActionRecordClass.getSimpleName() + " set state=:state, error_code=:errorCode where id_pk=:id";
		int entitiesAffected = session.createQuery(queryString).setInteger("state", stateValue.ordinal()).setString("errorCode", errorCode ).setLong("id", id).executeUpdate();
		
		return (entitiesAffected > 0);
	}
	
	/**
	 * Moves IN_PROGRESS rows created before the cutoff to FAILED with the error code and returns
	 * how many changed. With a cutoff one hour ago, an IN_PROGRESS row created two hours ago
	 * becomes FAILED, while a WAITING row of the same age is untouched.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public int setAllExpiredActionRecordsFailed(Long expirationDateInMillis, String errorCode ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

		String queryString = "update " + targetActionRecordClass.getSimpleName() + " set state=:trgState, error_code=:errorCode where creation_date_millis < :expDateInMillis and state=:dstState";
		int entitiesAffected = session.createQuery(queryString)
				.setInteger("trgState", ActionStateEnum.FAILED.ordinal())
				.setString("errorCode", errorCode )
				.setLong  ("expDateInMillis", expirationDateInMillis)
				.setInteger("dstState", ActionStateEnum.IN_PROGRESS.ordinal())
				.executeUpdate();
		
		return entitiesAffected;		
	}

	/**
	 * Same expiry rule without setting an error code, so any stored error code is kept.
	 */
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public int setAllExpiredActionRecordsFailed(Long expirationDateInMillis ) throws ActionRecordManagerException
	{
		Session session = sessionFactory.getCurrentSession();

		String queryString = "update " + targetActionRecordClass.getSimpleName() + " set state=:trgState where creation_date_millis < :expDateInMillis and state=:dstState";
		int entitiesAffected = session.createQuery(queryString)
				.setInteger("trgState", ActionStateEnum.FAILED.ordinal())
				.setLong  ("expDateInMillis", expirationDateInMillis)
				.setInteger("dstState", ActionStateEnum.IN_PROGRESS.ordinal())
				.executeUpdate();
		
		return entitiesAffected;		
	}


}
