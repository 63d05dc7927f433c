/*
 * Starts and stops the SecuThru database services inside an OSGi bundle. The constructor takes the
 * first FileStorage and ScreenProperty services, registers a card image storage, and enables the
 * default HID card reader. It then starts a background thread that points three DAOs at one
 * database, waits for the configuration, EventAdmin and optional SPPDB services, and registers the
 * auth, SYS, user-list and main DB services together with their lifecycle. stop disables the
 * reader, unregisters whatever that thread has registered so far, and closes the trackers. The
 * registration fields are the state shared between the start-up thread and stop.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSYSDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.CardImageStorage;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruAuthDBDao;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruDao;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao.SecuThruSYSDBDao;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.file.CardImageStorageImpl;
import com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist.UserListImpl;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import net.obsalio.ce.logging.Logging;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.internal.configuration.InternalSystemConfiguration;
import net.obsalio.persistence.FileStorage;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

public class SecuThruDBActivator{

	/**
	 * One database location is shared by all three DAOs created in the start-up thread.
	 */
	String SecuThruDBPath = "/everest/secure/data/SecuThru";
	/**
	 * This id and the next credential are passed along with the path to every DAO's setDataSource.
	 */
	private static final String SecuThruDBId = "sa";
	private static final String SecuThruDBPass = "DB_PASSWORD_PLACEHOLDER";
	
	// services
	private volatile ServiceRegistration loggingSerivceRegistration1;
	/**
	 * The start-up thread writes these fields and stop reads them from another thread, so they are
	 * volatile. Slots 1 to 4 hold the main DB, auth DB, user list and SYS DB registrations, and
	 * each stays null until its registerService call runs.
	 */
	private volatile ServiceRegistration loggingSerivceRegistration2;
	private volatile ServiceRegistration loggingSerivceRegistration3;
	private volatile ServiceRegistration loggingSerivceRegistration4;
	/**
	 * This slot holds the lifecycle registration, which is made just before the main DB
	 * registration.
	 */
	private volatile ServiceRegistration xoaLifeCycleSerivceRegistration1;
	
	/**
	 * The constructor creates the trackers without opening them, the start-up thread opens each
	 * one just before waiting on it, and stop closes all three.
	 */
	private ServiceTracker configurationServiceTracker;
	private ServiceTracker eventAdminServiceTracker;
	private ServiceTracker secuThruSPPDBServiceTracker;
	
	
	/**
	 * Stays null when no FileStorage service was found at construction.
	 */
	CardImageStorage cardImageStorage = null;
	private FileStorage storage;
	private ScreenProperty screenProperty;
	private XOAPluginContext pluginContext;

   
	private BundleContext bundleContext;

	public SecuThruDBActivator(BundleContext bundleContxt) throws Exception {
		
		bundleContext = bundleContxt;
		configurationServiceTracker = new ServiceTracker(bundleContext, InternalSystemConfiguration.class.getName(), null);
		eventAdminServiceTracker = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
		secuThruSPPDBServiceTracker = new ServiceTracker(bundleContext, SecuThruSPPDB.class.getName(), null);

		pluginContext = new XOAPluginContext( bundleContext );
        // Takes the first FileStorage service if one is present. Otherwise storage stays null and
        // registerFileManagerService skips the card image storage.
        ServiceSelector<FileStorage> serviceSelector = new ServiceSelector( FileStorage.class );
        ServiceUsage<FileStorage> serviceUsage = pluginContext.getServiceUsage( serviceSelector );
        if ( serviceUsage.getServices().length != 0 ) { 
            storage = serviceUsage.getServices()[ 0 ];
            serviceUsage.releaseServices();
        }
        
        // ScreenProperty
        ServiceSelector<ScreenProperty> serviceSelector_SP = new ServiceSelector( ScreenProperty.class );
        ServiceUsage<ScreenProperty> serviceUsage_SP = pluginContext.getServiceUsage( serviceSelector_SP );
        // When no ScreenProperty service is found, screenProperty stays null and the UI type falls
        // back to the default in registerFileManagerService.
        if ( serviceUsage_SP.getServices().length != 0 ) { 
            screenProperty = serviceUsage_SP.getServices()[ 0 ];
            serviceUsage_SP.releaseServices();
        }
		
		// Must run after both lookups above, because it reads storage and screenProperty.
		registerFileManagerService();
		
		// The reader is switched on from its own thread, so the constructor does not block while
		// it waits for IdReaderManager.
		setDefaultHIDCardReader(bundleContext, true);

	
		// The waits below can each last up to 300000 ms under ServiceTracker.waitForService, which
		// is five minutes per service. Running them here lets the constructor return at once.
		new Thread() {
			public void run() {
				SecuThruDao secuthruDao = new SecuThruDao();
				SecuThruAuthDBDao secuthruAuthDBDao = new SecuThruAuthDBDao();
				SecuThruSYSDBDao secuThruSYSDBDao = new SecuThruSYSDBDao();
				try {
					// If any DAO fails to get its data source, the thread ends without opening a
					// tracker or registering anything.
					secuthruDao.setDataSource(SecuThruDBPath, SecuThruDBId, SecuThruDBPass);
					secuthruAuthDBDao.setDataSource(SecuThruDBPath, SecuThruDBId, SecuThruDBPass);
					secuThruSYSDBDao.setDataSource(SecuThruDBPath, SecuThruDBId, SecuThruDBPass);
				} catch (Exception ex) {
					Logging.printv(40000, "Problem occurred when setting data source. SecuThruDB service cannot be started.");
					ex.printStackTrace();
					return;
				}
		        
				configurationServiceTracker.open();				
				InternalSystemConfiguration configuration = null;
				try {
					// waitForService returns null on timeout, which leads to the branch that logs
					// that configuration is missing. Only an interruption ends the thread here.
					configuration = (InternalSystemConfiguration) configurationServiceTracker.waitForService(300000);
				} catch (InterruptedException e) {
					Logging.printv(40000, "There is problem when getting Configuration serivce. Configuration service cannot be started.");
					e.printStackTrace();
					return;
				}
				
				eventAdminServiceTracker.open();
				EventAdmin eventAdmin = null;
				try {
					// The EventAdmin result is only logged, so a timeout here does not stop
					// start-up.
					eventAdmin = (EventAdmin) eventAdminServiceTracker.waitForService(300000);
					if(eventAdmin != null){
						Logging.printv(30000, "eventAdmin IS!.");
					}
				} catch (InterruptedException e) {
					Logging.printv(40000, "There is problem when getting EventAdmin serivce. EventAdmin service cannot be started.");
					e.printStackTrace();
					return;
				}
				
				secuThruSPPDBServiceTracker.open();
				SecuThruSPPDB secuThruSPPDB = null;
				// The SPPDB service is awaited only for this one id value. For any other id,
				// secuThruSPPDB stays null and is passed as null into the lifecycle.
				if("10000_69".equals(SecuThruMIBKey.SECUTHRU_ID.getKey())){
					try {
						secuThruSPPDB = (SecuThruSPPDB) secuThruSPPDBServiceTracker.waitForService(300000);
						if(secuThruSPPDB != null){
							Logging.printv(30000, "secuThruSPPDB IS!.");
						}
					} catch (InterruptedException e) {
						Logging.printv(40000, "There is problem when getting SecuThruSPPDB serivce. SecuThruSPPDB service cannot be started.");
						e.printStackTrace();
						return;
					}
				}else{
					Logging.printv(40000, "Service availble unset for: "+SecuThruMIBKey.SECUTHRU_ID.getKey());
				}
				
				// All registrations depend on the configuration service having arrived within the
				// timeout. Otherwise none of the four DB services is published.
				if(configuration != null){
					SecuThruAuthDB secuthruAuthDB = new SecuThruAuthDBImpl(secuthruAuthDBDao);
					registerService(secuthruAuthDB);
					SecuThruSYSDB secuThruSYSDB = new SecuThruSYSDBImpl(secuThruSYSDBDao);
					registerService(secuThruSYSDB);
					UserListImpl userListImpl = new UserListImpl(secuthruDao);
					// The user list is started against the bundle context before it is published,
					// so it is already running when clients receive it.
					userListImpl.start(bundleContext);
					registerService(userListImpl);
					
					SecuThruDB secuthruDB = new SecuThruDBImpl(secuthruDao);
					// The lifecycle is built from every DB object created here, keyed by the
					// SECUTHRU_ID MIB key.
					SecuThruDBLifeCycle secuthruDBLifeCycle = new SecuThruDBLifeCycle(SecuThruMIBKey.SECUTHRU_ID.getKey(), secuthruDB, secuthruAuthDB, secuThruSYSDB, secuThruSPPDB);
					registerService(secuthruDB, secuthruDBLifeCycle);
				}else{
					Logging.printv(40000, "Cannot find Configuration service. SecuThruDB cannot be started.");				
				}

				Logging.printv(30000, "[SecuThruDBActivator]... xoa.secuthru.db.SecuThruDBActivator started");
			}
		}.start();
	}

	/**
	 * Unregisters only the services the background thread has registered so far; registrations
	 * that are still null are skipped.
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// Disabling also runs on a separate thread, so it may finish after stop has returned.
		setDefaultHIDCardReader(bundleContext, false);
		
		if (loggingSerivceRegistration1 != null) loggingSerivceRegistration1.unregister();
		if (loggingSerivceRegistration2 != null) loggingSerivceRegistration2.unregister();
		if (loggingSerivceRegistration3 != null) loggingSerivceRegistration3.unregister();
		if (loggingSerivceRegistration4 != null) loggingSerivceRegistration4.unregister();
		if (xoaLifeCycleSerivceRegistration1 != null) xoaLifeCycleSerivceRegistration1.unregister();
		
		// The card image storage registration is not closed here.
		configurationServiceTracker.close();
		eventAdminServiceTracker.close();
		secuThruSPPDBServiceTracker.close();

		Logging.printv(30000, "[SecuThruDBActivator]... xoa.secuthru.db.SecuThruDBActivator stopped");
	}
	
	/**
	 * Registers the lifecycle and the main DB as two separate services, storing them in
	 * xoaLifeCycleSerivceRegistration1 and loggingSerivceRegistration1.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void registerService(SecuThruDB secuThruDB, SecuThruDBLifeCycle secuThruDBLifeCycle) {
		//System LifeCycle
    	String[] topics = new String[] {
    			"system/configuration/NotificationEvent/*"
			};
	    // The EVENT_TOPIC property uses a trailing wildcard, so the lifecycle matches every
	    // configuration notification event topic under that prefix.
	    Dictionary d = new Hashtable();
	    d.put(org.osgi.service.event.EventConstants.EVENT_TOPIC, topics);
	    xoaLifeCycleSerivceRegistration1 = bundleContext.registerService(net.obsalio.app.lifecycle.XOALifeCycle.class.getName(), secuThruDBLifeCycle, d);
    
		Hashtable props = new Hashtable();

		String[] SecuThruDBInterfaces = new String[] {
				SecuThruDB.class.getName()
		};
		// The main DB is registered with empty properties under its single interface name.
		loggingSerivceRegistration1 = bundleContext.registerService(SecuThruDBInterfaces, secuThruDB, props);
	}
	
	private void registerService(SecuThruAuthDB secuThruAuthDB) {
		Hashtable props = new Hashtable();
		String[] SecuThruAuthDBInterfaces = new String[] {
				SecuThruAuthDB.class.getName()
		};
		// The auth DB is registered with empty properties, and its registration goes into slot 2.
		loggingSerivceRegistration2 = bundleContext.registerService(SecuThruAuthDBInterfaces, secuThruAuthDB, props);

	}
	private void registerService(UserListInterface userListDB) {
		Hashtable props = new Hashtable();
		String[] UserListInterfaces = new String[] {
				UserListInterface.class.getName()
		};
		// The user list is registered with empty properties, and its registration goes into slot
		// 3.
		loggingSerivceRegistration3 = bundleContext.registerService(UserListInterfaces, userListDB, props);
	}
	private void registerService(SecuThruSYSDB secuThruSYSDB) {
		Hashtable props = new Hashtable();
		String[] SecuThruSYSDBInterfaces = new String[] {
				SecuThruSYSDB.class.getName()
		};
		// The SYS DB is registered with empty properties, and its registration goes into slot 4.
		loggingSerivceRegistration4 = bundleContext.registerService(SecuThruSYSDBInterfaces, secuThruSYSDB, props);
	}
	
	
    public void serviceChanged(ServiceEvent arg0) {

	}

	/**
	 * Starts a named thread that opens a tracker for IdReaderManager and waits up to 300000 ms for
	 * it. If the manager arrives, the thread passes the enable flag to it. A timeout changes
	 * nothing.
	 */
	private void setDefaultHIDCardReader(BundleContext bundleContext, boolean enable) {
		Logging.printv(30000, "[SecuThruDBActivator]... HIDCardReader start in cardreader" );

		// The parameters are copied to final locals so that the anonymous thread can read them.
		final BundleContext context = bundleContext;
		final boolean isEnable = enable;
		new Thread("CardLogin - Enabling DefaultHIDCardReader") {
			synchronized public void run() {
				ServiceTracker idReaderManagerServiceTracker = new ServiceTracker(
						context, IdReaderManager.class.getName(), null);
				idReaderManagerServiceTracker.open();

				IdReaderManager idReaderManager = null;
				try {
					idReaderManager = (IdReaderManager) idReaderManagerServiceTracker
							.waitForService(300000);
					if (idReaderManager != null) {
						idReaderManager.setUseDefaultHIDCardReader(isEnable);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				} finally {
					// The tracker is closed on every path, including timeout and interruption.
					idReaderManagerServiceTracker.close();
				}
			}
		}.start();
	}

	/**
	 * Builds the card image storage from the FileStorage found at construction. It passes a map
	 * whose UI_TYPE entry is the screen property's UI type name, or UI_TYPE_2 when there is no
	 * screen property or it reports no type.
	 */
	private void registerFileManagerService() {
		Dictionary props = new Properties();
		Map map = new Hashtable();
		
		if(screenProperty != null && screenProperty.getUIType() != null){
		    map.put( "UI_TYPE", screenProperty.getUIType().name());
		} else {
		    map.put( "UI_TYPE", "UI_TYPE_2");
		}

		
		if (storage != null) {
			cardImageStorage = new CardImageStorageImpl(storage, map);

			// Registered under the CardImageStorage interface with empty properties, while the
			// constructor is still running.
			bundleContext.registerService(CardImageStorage.class.getName(), cardImageStorage, props);
		} else {
			Logging.printv(40000, "[SecuThruDBActivator] storage is null. unavailble to create CardImageStorageImpl");
		}
	}

}
