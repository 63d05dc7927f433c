/*
 * Holds the preferences DAO and the event admin that preference objects reach through, as a lazily
 * created singleton. Both of those references are static, so calling setEventAdmin or
 * setPreferencesDao on any instance changes what every caller sees. The bundle context and log
 * service belong to the instance.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IPreferencesDao;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.osgi.context.BundleContextAware;

public class PrefDataHandler implements BundleContextAware {

    private static PrefDataHandler instance = null;
    private static EventAdmin eventAdmin = null;
    private static IPreferencesDao preferencesDao;
    
    private BundleContext bundleContext;
    private LogService logService;


    private PrefDataHandler(EventAdmin eventAdmin){
    	
    	PrefDataHandler.eventAdmin = eventAdmin;

    }       
    public static EventAdmin getEventAdmin() {
        return eventAdmin;
    }

    public static void setEventAdmin(EventAdmin eventAdmin) {
        PrefDataHandler.eventAdmin = eventAdmin;
    }
    
    public IPreferencesDao getPreferencesDao() {
    	return preferencesDao;
    }

    public void setPreferencesDao(IPreferencesDao preferencesDao) {
    	PrefDataHandler.preferencesDao = preferencesDao;
	}
    
    public BundleContext getBundleContext() {
		return bundleContext;
	}

	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

    public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	/**
	 * Creates the single instance on the first call only. Later calls return it unchanged and
	 * ignore their eventAdmin argument, so setEventAdmin is the way to replace it.
	 */
	public static synchronized PrefDataHandler getInstance(EventAdmin eventAdmin) {

        if (instance == null) {
            instance = new PrefDataHandler(eventAdmin);
        }
        return instance;
    }
	
	/**
	 * Needs setLogService to have run first, since it logs through that field.
	 */
	public void initialized() {

		logService.log(LogService.LOG_DEBUG, "PrefDataHandler(initialized)");
	}
}
