/*
 * Stores and queries completed-task records through the Hibernate session bound to the current
 * Spring transaction, with CompletedTaskInfoImpl as the mapped entity. The two
 * instanceCompletedTaskInfo methods build unsaved records from an ITask and a rollover id, and the
 * caller then passes them to saveCompletedTaskInfo. Records are grouped by rollover id:
 * queryEntriesPerRolloverId counts a group, and clearRolloverId deletes it one row at a time
 * through remove. Both setters must be called before any data method, because those methods use
 * the session factory and the log service without a null check. Save and delete failures are
 * logged and rethrown as TaskManagerException, while the two listing queries log the failure and
 * return an empty list.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solution.xoah.spireq.central.dao.taskmanagement.CompletedTaskInfoImpl;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.TaskManagerException;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class CompletedTaskDaoImpl implements ICompletedTaskDao
{
	private LogService logService;
	
	/**
	 * Provides getCurrentSession(), so every data method works in the session of the transaction
	 * that surrounds the call.
	 */
	private SessionFactory 	sessionFactory;
	
	public void setLogService(LogService logService_p)
	{
		logService = logService_p;
	}

	public void setSessionFactory(SessionFactory sessionFact)
	{
		this.sessionFactory = sessionFact;		
	}

	@Transactional
	public void saveCompletedTaskInfo(
			ICompletedTaskInfo completedTaskInfo) throws TaskManagerException
	{
		// These asserts only run when the JVM is started with -ea; otherwise nothing here checks
		// the argument or the factory.
		assert completedTaskInfo != null: "DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) completedTaskInfo is null";
		
		assert sessionFactory != null: "DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) sessionFactory is null";

		try {
			// save schedules an insert, and Hibernate may write it at flush or commit, so some
			// database errors can appear after this method returns instead of in this catch.
			sessionFactory.getCurrentSession().save(completedTaskInfo);
		}
		catch (HibernateException e) {
			logService.log(LogService.LOG_ERROR, "DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) Error saving completedTaskInfo: " + e);
			
			// Every failure in this class is reported with a null first argument and the Unknown
			// code; only the message text tells them apart.
			throw new TaskManagerException(null,
	                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
	                                       "DB Error: CompletedTaskDaoImpl(saveCompletedTaskInfo) Error saving completedTaskInfo: " + e.getMessage());
		}
	}

	/**
	 * Builds the record in memory only; nothing is saved until saveCompletedTaskInfo is called,
	 * and the starting completion state comes from CompletedTaskInfoImpl.
	 */
	public ICompletedTaskInfo instanceCompletedTaskInfo(ITask task_p, String rolloverId)
	{
		assert task_p != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) ITask is null";
		
		return new CompletedTaskInfoImpl(task_p, rolloverId);
	}
	
	/**
	 * Also sets the completion state, which is asserted non-null, and a description, which is not
	 * checked.
	 */
	public ICompletedTaskInfo instanceCompletedTaskInfo(ITask task_p,
			CompletedTaskStateEnum completedTaskStateEnum,
			String taskStateDescription, String rolloverId)
	{
		assert task_p != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) ITask is null";
		
		assert completedTaskStateEnum != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) completedTaskStateEnum is null";
		
		return new CompletedTaskInfoImpl(task_p, completedTaskStateEnum, taskStateDescription, rolloverId);
	}

	/**
	 * Only writes an info entry, and it needs the log service to be set first.
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_INFO, "CompletedTaskDaoImpl(initialized)");		
	}
	
	@Transactional
	public ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo)
			throws TaskManagerException
	{
		assert completedTaskInfo != null: "DB Error: CompletedTaskDaoImpl (remove) ICompletedTaskInfo is null";
		
		// Guards at run time as well: with assertions off, a null argument skips the delete and
		// null is returned.
		if (completedTaskInfo != null)
		{ try {
			// delete also accepts a detached instance, so the record does not have to be loaded in
			// this session.
			sessionFactory.getCurrentSession().delete(completedTaskInfo);
			}
			catch (HibernateException e) {
				logService.log(LogService.LOG_ERROR, "DB Error: CompletedTaskDaoImpl (remove) Error deleting Completed task: " + e);
				
				throw new TaskManagerException(null,
		                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
		                                       "DB Error: CompletedTaskDaoImpl(remove) Error deleting task: " + e.getMessage());
			}
		}
		return completedTaskInfo;
	}

	@Transactional
	public int queryEntriesPerRolloverId(String activeRolloverId)
	{
		// Stays 0 when the id is null and assertions are off.
		int result = 0;
		
		assert activeRolloverId != null: "DB Error: CompletedTaskDaoImpl (queryEntriesPerRolloverId) activeRolloverId is null";
		
		if (activeRolloverId != null)
		{
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CompletedTaskInfoImpl.class);
			criteria.add(Restrictions.eq("rolloverId", activeRolloverId));
			// Counts by loading every matching row; for example, three records with rollover id
			// "r1" load three entities and give 3.
			result = criteria.list().size();
		}
		
		return result;
	}

	@Transactional	
	public boolean clearRolloverId(String rolloverIdToClearValue) throws TaskManagerException
	{
		boolean result = false;
		List<ICompletedTaskInfo> taskList = new ArrayList<ICompletedTaskInfo>();
		boolean exceptionCaught = false;  
		Iterator<ICompletedTaskInfo> taskListIterator = null;

		assert rolloverIdToClearValue != null: "DB Error: CompletedTaskDaoImpl (clearRolloverId) rolloverIdToClearValue is null";
		
		if (rolloverIdToClearValue != null)
		{
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CompletedTaskInfoImpl.class);
			criteria.add(Restrictions.eq("rolloverId", rolloverIdToClearValue));
			// Loads the whole group before deleting any of it.
			taskList = criteria.list();
			
			if (taskList != null)
			{
				taskListIterator = taskList.iterator();
				while (taskListIterator.hasNext())
				{
					ICompletedTaskInfo completedTaskInfo = taskListIterator.next();					
					try
                	{
						// A failed delete is only recorded, and the loop goes on, so the other
						// records in the group are still deleted.
						remove(completedTaskInfo);						
                	}
                	catch (TaskManagerException e)
                	{
                		result = false;
                		exceptionCaught = true;
                	}
				}
			}			
		}
		// One failed delete turns the whole call into an exception that names the rollover id;
		// otherwise the result is true, even when no record matched.
		if (exceptionCaught)
		{
			logService.log(LogService.LOG_ERROR, "DB Error: CompletedTaskDaoImpl (clearRolloverId) Error deleting task(s) for RollOverId: " + rolloverIdToClearValue);
			
			throw new TaskManagerException(null,
	                                       TaskManagerException.TaskManagerExceptionCode.Unknown,
	                                       "DB Error: CompletedTaskDaoImpl(clearRolloverId) Error deleting task(s) for RollOverId: " + rolloverIdToClearValue);
		}
		else
		{
			result = true;
		}		
		
		return result;
	}

	@Override
	@Transactional
	public List<String> listDistinctTaskTypes() {
	   List<String> list = Collections.emptyList();
	   try {
	      Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CompletedTaskInfoImpl.class);
	      // Ordering on the same property that is projected keeps the distinct names in ascending
	      // order; for example, stored types B, A, B give [A, B].
	      criteria.addOrder(Order.asc(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId()));
         criteria.setProjection(Projections
               .distinct(Projections.property(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId())));
	      List<String> taskTypes = criteria.list();
	      if (taskTypes != null) {
	         list = taskTypes;
	      }
	   } catch (HibernateException e) {
	      // The failure is only logged, so the caller gets the immutable empty list and cannot
	      // tell it apart from having no data.
	      logService.log(LogService.LOG_ERROR, "CompletedTaskDaoImpl(listDistinctTaskTypes) Exception listing task types", e);
	   }
	   return list;
	}

	@Override
	@Transactional
	public List<Long> getResourceIdsForTaskType(String taskType) {
	   List<Long> list = Collections.emptyList();
	   try {
         Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CompletedTaskInfoImpl.class);
         criteria.add(Restrictions.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(), taskType));
         // No distinct here: the result has one resource id per matching record, so the same id
         // can appear more than once.
         criteria.setProjection(Projections.property(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ResourceId.getId()));
         List<Long> taskResourceIds = criteria.list();
         if (taskResourceIds != null) {
            list = taskResourceIds;
         }
      } catch (HibernateException e) {
         logService.log(LogService.LOG_ERROR, "CompletedTaskDaoImpl(getResourceIdsForTaskType) Exception getting resource ids for taskType=" + taskType, e);
      }
	   return list;
	}
}
