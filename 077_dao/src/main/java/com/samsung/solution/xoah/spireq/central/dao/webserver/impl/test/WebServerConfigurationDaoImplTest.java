/*
 * Gives test code direct Hibernate access to web-server configuration rows keyed by applicationId:
 * saving a batch, reading one and deleting one. Both dependencies come in through the constructor.
 * Each method works in the session factory's current session, so calls must run inside the
 * transactions their annotations declare.
 */
package com.samsung.solution.xoah.spireq.central.dao.webserver.impl.test;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerConfiguration;

import java.util.List;

import net.obsalio.webserver.WebServerException;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class WebServerConfigurationDaoImplTest implements IWebServerConfigurationDaoImplTest{

	private LogService logService;
	private SessionFactory sessionFactory;
	
	public WebServerConfigurationDaoImplTest (SessionFactory sessFactory, LogService loggerService)
	{
		this.sessionFactory = sessFactory;
		this.logService = loggerService;
	}
	
	@Override	
	//method is used in test cases
	@Transactional(rollbackFor=WebServerException.class)
	public void setMultipleServerSettings( List<BeWebServerConfiguration>  webServerSettings) throws WebServerException {
		
		// All saves share one transaction. A null list or any failed save is logged and rethrown
		// as WebServerException, which rolls back every row this call already saved.
		try {
			if (null != webServerSettings) {
				for (BeWebServerConfiguration cfg : webServerSettings) {	
					sessionFactory.getCurrentSession().saveOrUpdate(cfg);					
				}				
			}
			else {
				throw new Exception("Webserver Settings are null!");
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"WebServerConfigurationDaoImpl.setServerSettings Exception occurred while" + 
					"setting Webserver Properties. Any changes in database will be rolled back.");
			throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, "Exception while setting Webserver Properties. Reason: " + e.getMessage());
		}
	}
	
	@Override
	public BeWebServerConfiguration instance() {
		// Returns a new, unsaved bean for the caller to fill in before saving.
		return new BeWebServerConfiguration();
	}

	@Transactional(readOnly=true)
	@Override
	public BeWebServerConfiguration getServerSettings(String applicationId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeWebServerConfiguration.class);
		// With this filter, null comes back when no row has the given applicationId, and Hibernate
		// throws when more than one does.
		criteria.add(Restrictions.eq("applicationId", applicationId));				
		return (BeWebServerConfiguration) criteria.uniqueResult();
	}

	@Transactional
	@Override
	public void removeServerSettings(String applicationId) {
		try {		
			// When no row matches, delete receives null; that exception, like any other, is logged
			// and rethrown unchecked so the transaction is rolled back and the caller sees it.
			BeWebServerConfiguration serverSettingsCfg = getServerSettings(applicationId);
			sessionFactory.getCurrentSession().delete(serverSettingsCfg);
		}
		catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"WebServerConfigurationDaoImpl.removeServerSettings Exception occurred while" + 
					"deleteing Webserver Properties: " +e.getMessage());			
			throw new RuntimeException(e);
		}
		
	}	
	public void initialized(){		
		// Only writes a log line; no state is set up here.
		logService.log(LogService.LOG_INFO, "WebServerConfigurationDaoImplTest initialized!");
	}
}
