/*
 * Stores and reads Setting entities through the Hibernate session bound to the current Spring
 * transaction. The session factory and log service must be set through the setters before any data
 * method runs. Each data method opens or joins a transaction through its annotation, and
 * getSession depends on that transaction being active.
 */
package com.samsung.solution.app.joblogmgt.central.dao.settings;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.Setting;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class HibernateSettingsDao implements SettingsDao
{
	private SessionFactory sessionFactory;
	private LogService logService;

	private Session getSession()
	{
		return sessionFactory.getCurrentSession();
	}
	
	/**
	 * REQUIRED joins a caller's transaction or starts a new one. rollbackFor makes a thrown
	 * JlmException roll the transaction back, so settings saved earlier in the loop are undone
	 * when a later one fails.
	 */
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void store(List<ISetting> settings)
		throws JlmException {
		
		if(settings == null)
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "DB Error: Newjac Settings is null");
		
		try {
			for(ISetting setting : settings)
			{
				// saveOrUpdate inserts a new entity or updates one that already has an identifier.
				// An empty list writes nothing.
				getSession().saveOrUpdate(setting);
			}
		}
		catch (Exception e)
		{
			final String errorMsg = "DB Error : Saving settings failed. ";
			logService.log(LogService.LOG_ERROR, errorMsg + e);
			// Every failure, including an unchecked one, leaves this method as a JlmException with
			// code Unknown.
			throw new JlmException(null, JlmException.JlmExceptionCode.Unknown, errorMsg+e.getMessage());
		}
		
	}


	@Transactional(readOnly = true)
	public List<ISetting> findAll() {
		// The criteria has no restrictions, so every Setting row is returned.
		return  getSession().createCriteria(Setting.class).list();
	}
	
	@Transactional(readOnly = true)
	public ISetting findByName(JlmSettingPropertyEnum name) throws JlmException {
		// The enum value serves as the primary key. Hibernate's get returns null when no row has
		// that key.
		return (ISetting) getSession().get(Setting.class, name);
	}
	
	public void initialize()
	{
		System.out.println(getClass().getName() + " initialized.");
	}
	
	public void setSessionFactory(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}
	
	public void setLogService(LogService logService)
	{
		this.logService = logService;
	}

}
