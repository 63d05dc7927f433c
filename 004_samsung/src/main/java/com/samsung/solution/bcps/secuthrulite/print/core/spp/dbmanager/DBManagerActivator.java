package com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;

import java.util.Dictionary;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

/**
 * DB Manager Activator to delegate Service Tracker and Service registration
 */
public class DBManagerActivator {

	private ServiceTracker eventAdminServiceTracker;
	private ServiceRegistration serviceRegistration;
	private SecuThruSPPDBImpl dbServiceImpl = null;
	
	
	/**
	 * constructor that calls the ServiceTracker to delegate EVENT ADMIN and registers the interface name and class
	 * and sets event admin and initialize function
	 * @param context
	 */
	public DBManagerActivator(BundleContext context) {
		
		eventAdminServiceTracker = new ServiceTracker(context, EventAdmin.class.getName(), null);
		eventAdminServiceTracker.open();
		
		dbServiceImpl = new SecuThruSPPDBImpl();
		
		Dictionary<?, ?> props = new Properties();
		
		serviceRegistration = context.registerService(SecuThruSPPDB.class.getName(), dbServiceImpl, (java.util.Dictionary) props);
		
		dbServiceImpl.setEventAdminServiceTracker(eventAdminServiceTracker);
		dbServiceImpl.init();
	}

	/**
	 * used only when this bundle is finished or shutdown.
	 */
	public void stop() {
		// The tracker is closed before unregistering, so a call still in flight during shutdown
		// cannot wait for EventAdmin.
		eventAdminServiceTracker.close();
		if(serviceRegistration != null) {
			serviceRegistration.unregister();
		}
		dbServiceImpl =null;
	}
}
