/*
 * Keeps one web-server configuration as a Hibernate row and copies it into an XML properties file
 * on disk. Spring injects the log service and session factory through setters. Each database call
 * uses the current session, so it must run inside the transaction its annotation opens. A save
 * writes the database first and then the file, and a file failure rolls back the database write.
 */
package com.samsung.solution.xoah.spireq.central.dao.webserver.impl;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.webserver.IWebServerConfigurationDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This Data Access Object class defines all the methods to perform
 * database operation {@link BeWebServerConfiguration} bean.
 *
 */
public class WebServerConfigurationDaoImpl implements
		IWebServerConfigurationDao {

	/**
	 * The file lives under the platform directory from getTargetPlatformPath and is only rewritten
	 * when it already exists.
	 */
	private static String WEBSERVER_PROPERTY_FILENAME = "webserver.properties";
	private LogService logService;
	private SessionFactory sessionFactory;
	
	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(SessionFactory sessionFact) {
		this.sessionFactory = sessionFact;
	}
	
	public void initialized(){		
		logService.log(LogService.LOG_INFO, "WebServerConfigurationDaoImpl(initialized)");
	}

	@Override
	@Transactional(readOnly=true)
	public IWebServerSettings getServerSettings() {
		// uniqueResult gives null when no row is stored and Hibernate throws when several are, so
		// the table should hold at most one configuration.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeWebServerConfiguration.class);
		return (BeWebServerConfiguration) criteria.uniqueResult();
	}

	@Override
	@Transactional(rollbackFor=WebServerException.class)
	public void setServerSettings(BeWebServerConfiguration  webServerSettings) throws WebServerException {
		// The database write comes first; if the file update below fails, its WebServerException
		// makes the transaction roll this save back.
		sessionFactory.getCurrentSession().saveOrUpdate(webServerSettings);
		updateWebServerPropsFile(webServerSettings);
	}

	private void updateWebServerPropsFile(BeWebServerConfiguration webServerCfg) throws WebServerException {
		Properties     properties = null;
	    OutputStream outputStream = null;
	     
		try {
			properties = new Properties();
		    properties.put("httpPort", new Integer(webServerCfg.getHttpPort()).toString());
		    properties.put("httpsPort", new Integer(webServerCfg.getHttpsPort()).toString());
		    properties.put("bSslEnabled", new Boolean (webServerCfg.getbSslEnabled()).toString());
			properties.put("bIsCertConfigured", new Boolean (webServerCfg.getbIsCertConfigured()).toString());
			// Properties is a Hashtable, so a null password or alias makes put throw; the catch
			// below turns that into a WebServerException like any other failure.
			properties.put("password",webServerCfg.getPassword());
			properties.put("alias",webServerCfg.getAlias());
			properties.put("applicationId","Samsung.UniThru");
			File file = new File(getTargetPlatformPath() + File.separator + WEBSERVER_PROPERTY_FILENAME);
			// A missing file is not created, so without it only the database changes.
			if(file.exists()) {
				outputStream = new FileOutputStream(file);
				properties.storeToXML(outputStream,
						"Property file contains webserver configurations. Properties are updated whenever webserver configuration are changed.");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, e.getMessage());
			throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, e);
		}
		finally {
			// A failure while closing is only logged, so it neither throws nor rolls back the
			// save.
			try {
			    if(outputStream!=null)
			    outputStream.close();
			} catch (Exception e) {
				logService.log(LogService.LOG_ERROR, e.getMessage());
			}
		}
	}

	private static String getTargetPlatformPath() {
		String targetPlatformDir = null;
		// With the console property set, the working directory is used; otherwise the OSGi install
		// area, usually a file URL, becomes a plain path, so "file:/opt/app/" gives "/opt/app/".
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if(null!=isHisfConsole){
			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
		} else {
			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
			if(null!=targetPlatformDir){
				URI uri = null;
				try {
					uri = new URI(targetPlatformDir);
					targetPlatformDir =uri.getPath();
				} catch (URISyntaxException e) {
					// An install area that is not a valid URI, such as one holding spaces, has its
					// "file:" prefix cut off by hand instead.
					if (targetPlatformDir.startsWith("file:")) {
						targetPlatformDir = targetPlatformDir.substring("file:".length());
					}
				}
			}
		}
		return targetPlatformDir;
	}
	
	/**
	 * Returns a new, unsaved bean for callers to fill before passing it to setServerSettings.
	 */
	public BeWebServerConfiguration instance() {
		return new BeWebServerConfiguration();
	}
}
