package com.samsung.solution.xoah.spireq.central.dao.log.impl;

import com.samsung.solution.xoah.spireq.central.dao.log.BeEventLogSetting;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.IResource;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

public class EventLogServiceDaoImpl implements IEventLogServiceDao
{
	/**
	 * LogService
	 */
	private LogService				logService;

	/**
	 * A {@link SessionFactory} is an expensive-to-build, threadsafe cache of
	 * mappings for a single database. It is instantiated via an injection to
	 * make it available via Spring.
	 */
	private SessionFactory			sessionFactory;

	public void setLogService(LogService logService)
	{
		this.logService = logService;
	}

	public void setSessionFactory(SessionFactory sessionFact)
	{
		this.sessionFactory = sessionFact;
	}

	/* @see IEventLogServiceDao#instance() */
	public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description,
			String category, String userId, String computer)
	{
		return new BeEvent(event, source, eventTypeEnum,
				description, category, userId, computer);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IEventLogServiceDao#initialized()
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_INFO, "EventLogServiceDaoImpl(initialized)");
	}

	/**
	 * This is for committing one event LogEntry to the database
	 * 
	 * @param eventLogEntry
	 *            - {@link BeEvent}
	 * @throws LogException
	 */
	@Transactional(isolation = Isolation.READ_COMMITTED)
	public void addEvent(IEventLogEntry eventLogEntry) throws LogException
	{
		BeEventLogSetting tmpBeEventLogSetting = null;
		assert (eventLogEntry != null) : "DB Error: EventLogServiceDaoImpl (addEvent) eventLogEntry is null";
		String logId = eventLogEntry.getLogId();
		assert (logId != null) : "DB Error: EventLogServiceDaoImpl (addEvent) logId is null";

		// The entry's managed domain decides which log setting must already exist.
		long managedDomainId = eventLogEntry.getManagedDomainResourceId();

		try
		{
			/* The log must exist before an entry can be added to it */
			tmpBeEventLogSetting = getBeEventLogSetting(logId, managedDomainId);

			if (tmpBeEventLogSetting == null)
			{
				// This exception is thrown inside the try block, but the catch only handles
				// HibernateException, so it reaches the caller unchanged and without a log line.
				throw new LogException(
							null, 
							LogException.LogExceptionCode.Unknown, 
							"DB Error: EventLogServiceDaoImpl(addEvent) Error unable to retreive logEntry associated with logId: "
									+ logId);
			}

			Session session = this.sessionFactory.getCurrentSession();
			session.save(eventLogEntry);

		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (addEvent) Error saving Log Entry: "
								+ e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(addEvent) Error saving Log Entry"
					+ eventLogEntry);
		}

	}

	/**
	 * Clears a given event log. All the entries match the given log id will be
	 * deleted.
	 * 
	 * @param logId
	 *            The log id.
	 * @throws LogException
	 */
	@Transactional
	public void clearEventLog(String logId, long managedDomainId) throws LogException
	{
		Collection<BeEvent> tmpResult = null;
		boolean loopResult = true;

		assert (logId != null) : "DB Error: EventLogServiceDaoImpl (clearEventLog) logId is null";

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BeEvent.class);
		criteria.add(Restrictions.eq("logId", logId));
		criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

		try
		{
			tmpResult = criteria.list();
		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (clearEventLog) Error obtaining logId eventLogEntries: "+ e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(clearEventLog) Error obtaining logId eventLogEntries: "+ e);
		}

		// A failing delete does not stop the loop. The remaining entries are still deleted, and
		// one exception is thrown at the end, after the whole pass.
		if (tmpResult != null)
		{
			Iterator<BeEvent> eventIterator = tmpResult.iterator();

			while (eventIterator.hasNext())
			{
				BeEvent tmpBeEvent = eventIterator.next();

				try
				{
					this.sessionFactory.getCurrentSession().delete(tmpBeEvent);
				} catch (HibernateException e)
				{
					logService.log(
								LogService.LOG_ERROR, 
								"DB Error: EventLogServiceDaoImpl (clearEventLog) Error deleting logId eventLogEntry : "
										+ e);
					loopResult = false;
				}
			}
		}

		// When this throws, the rollback depends on the transaction settings. Deletes that
		// succeeded may be undone along with the rest.
		if (!loopResult)
		{
			throw new LogException( null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(clearEventLog) Error deleting One or more logId eventLogEntries, CheckLog : ");
		}

	}

	/**
	 * Creates a given event log.
	 * 
	 * @param logId
	 *            The log id.
	 * @param description
	 *            The log description.
	 * @param managedDomainId
	 *            The ManagedDomain ID.
	 * @throws LogException
	 */
	@Transactional
	public void createLog(String logId, String description, long managedDomainId) throws LogException
	{
		assert (logId != null) : "DB Error: EventLogServiceDaoImpl (createLog) logId is null";

		BeEventLogSetting tmpBeEventLogSetting = new BeEventLogSetting(logId, description, managedDomainId);

		// Duplicate check: a logId can exist only once per managed domain. Two concurrent calls
		// can both pass this check before either one saves.
		Collection<String> logIds = getLogIds(managedDomainId);
		// getLogIds always returns a list, even when its query fails, so this block is always
		// reached. The log is also looked up directly, and a failed lookup there throws a
		// LogException, so the save does not go ahead.
		if (logIds != null)
		{
			if (logIds.contains(logId) || getBeEventLogSetting(logId, managedDomainId) != null)
			{
				logService.log(LogService.LOG_ERROR,
						"DB Error: EventLogServiceDaoImpl (createLog) logId exists: "
								+ logId);
				throw new LogException( null, LogException.LogExceptionCode.Unknown,"DB Error: EventLogServiceDaoImpl(createLog) logId exists: "+ logId);
			}

			try
			{
				this.sessionFactory.getCurrentSession().save(tmpBeEventLogSetting);
			} catch (HibernateException e)
			{
				logService.log(LogService.LOG_ERROR,
						"DB Error: EventLogServiceDaoImpl (createLog) Error creating LogId: "
								+ e);
				throw new LogException( null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(createLog) Error saving logId "+ logId);
			}
		}

	}

	/**
	 * Deletes a given event log.
	 * 
	 * @param logId
	 *            The log id.
	 * @throws LogException
	 */
	@Transactional
	public void deleteLog(String logId, long managedDomainId) throws LogException
	{
		BeEventLogSetting tmpBeEventLogSetting = null;

		assert (logId != null) : "DB Error: EventLogServiceDaoImpl (deleteLog) logId is null";

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
		criteria.add(Restrictions.eq("logId", logId));
		criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

		try
		{
			// uniqueResult throws if more than one setting matches, and that case lands in the
			// catch below.
			tmpBeEventLogSetting = (BeEventLogSetting) criteria.uniqueResult();
		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (deleteLog) Error obtaining unique logId eventLogSettings: "+ e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error obtaining unique logId eventLogSettings: "+ e);
		}

		if (tmpBeEventLogSetting == null)
		{
			// A missing log is reported as a LogException, not ignored.
			throw new LogException( null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error: logId does not exist in DB: ");
		}

		try
		{
			this.sessionFactory.getCurrentSession().delete(tmpBeEventLogSetting);
		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (deleteLog) Error deleting logId eventLogSettings : " + e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error deleting logId eventLogSettings : "+ e);
		}
	}

	/**
	 * Deletes the given event log entry ids of a log.
	 * 
	 * @param logId
	 *            The log id.
	 * @param logDbIds
	 *            The array of log Ids to delete.
	 * @throws LogException
	 */
	@Transactional
	public void deleteLogEntries(String logId, Collection<Long> logDbIds) throws LogException
	{
		try
		{
			// A null or empty collection returns without touching the database or throwing.
			if (logDbIds == null || logDbIds.size() == 0)
			{
				return;
			}
			// The HQL text is built by joining the ids; with ids 4, 9 and 12 it becomes "delete
			// BeEvent event where event.id in (4,9,12)". Because of the early return, the list is
			// never empty, so "in ()" is never produced. Only ids are matched, so logId does not
			// narrow the delete.
			StringBuffer buffer = new StringBuffer("delete BeEvent event where event.id in (");
			int count = 0;
			// Construct Hql to delete records
			for (Long dbId : logDbIds)
			{
				count++;
				buffer.append(dbId);
				// The comma is added only before the last id, so {4, 9} produces "4,9" with no
				// trailing comma.
				if (count < logDbIds.size())
				{
					buffer.append(",");
				}
			}
			buffer.append(")");
			Session session = this.sessionFactory.getCurrentSession();
			// The lock request built here is never applied to an object, so it does not lock the
			// rows this bulk delete removes.
			session.buildLockRequest(LockOptions.UPGRADE);
			session.createQuery(buffer.toString()).executeUpdate();

		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (deleteLogEntries) Error deleting log entries from database: "+ e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLogEntries) Error deleting log entries from database: "+ e);
		}
	}

	/**
	 * Gets the list of log ids in a ManagedDomain
	 * 
	 * @param managedDomainId
	 *            The ManagedDomain ID.
	 * @return An collection of log ids
	 */
	@Transactional
	public Collection<String> getLogIds(long managedDomainId)
	{
		List<String> result = new ArrayList<String>();
		Collection<BeEventLogSetting> tmpResult = null;

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
		try
		{
			criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
			// The query is marked cacheable, so repeated calls for the same domain can be served
			// from the query cache.
			tmpResult = criteria.setCacheable(true).list();

			if (tmpResult != null)
			{
				Iterator<BeEventLogSetting> eventLogIterator = tmpResult.iterator();
				while (eventLogIterator.hasNext())
				{
					BeEventLogSetting tmpBeEventLogSetting = eventLogIterator.next();

					// Duplicate logIds are collapsed, and first-seen order is kept.
					if (!result.contains(tmpBeEventLogSetting.getLogId()))
					{
						result.add(tmpBeEventLogSetting.getLogId());
					}
				}
			}
		} catch (HibernateException e)
		{
			logService.log(
						LogService.LOG_ERROR, 
						"DB Error: EventLogServiceDaoImpl (getLogIds) Error obtaining list of logIds: "+ e);

		}

		return result;
	}

	/**
	 * Returns the {@link BeEventLogSetting} object for a given log.
	 * 
	 * @param logId
	 *            The log id.
	 * @param managedDomainId
	 *            The associated ManagedDomain ID
	 * @return The {@link BeEventLogSetting} object.
	 * @throws LogException
	 */
	@Transactional
	public BeEventLogSetting getBeEventLogSetting(String logId, long managedDomainId) throws LogException
	{
		BeEventLogSetting tmpBeEventLogSetting = null;

		assert (logId != null) : "DB Error: EventLogServiceDaoImpl (getBeEventLogSetting) logId is null";

		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
		criteria.add(Restrictions.eq("logId", logId));
		criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

		try
		{
			// This is cached like getLogIds. Returns null when no log matches, and callers treat
			// null as "log does not exist".
			tmpBeEventLogSetting = (BeEventLogSetting) criteria.setCacheable(true).uniqueResult();
		} catch (HibernateException e)
		{
			logService.log(LogService.LOG_ERROR,
					"DB Error: EventLogServiceDaoImpl (getBeEventLogSetting) Error obtaining unique logId eventLogSettings: "
							+ e);
			throw new LogException(null, LogException.LogExceptionCode.Unknown,  "DB Error: EventLogServiceDaoImpl(getBeEventLogSetting) Error obtaining unique logId eventLogSettings: "+ e);
		}
		return tmpBeEventLogSetting;
	}
}
