/*
 * Brings up the serial smart card reader support when the bundle starts. start itself does not
 * block: it launches a thread that waits for EventAdmin and then IdReaderManager, registers an
 * event handler with the bundle context and manager, and starts a reader watcher with both
 * services. stop interrupts and joins that thread, then closes the trackers and tears down
 * whatever the thread managed to create, so the shared fields are read only after the thread has
 * ended.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver;

import net.obsalio.ce.logging.Logging;
import net.obsalio.idreader.IdReaderManager;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

public class SmartCardActivator implements BundleActivator {
	
	private BundleContext bundleContext;
	private ServiceTracker idReaderManagerServiceTracker;
	private ServiceTracker eventAdminServiceTracker;
	private SmartCardReaderEventHandler cardReaderEventHandler;
	private SmartCardReaderWatcher serialCardReaderWatcher;
	private Thread smartCardInitThread;

	public void start(BundleContext bundleContxt) throws Exception {
		Logging.printv(30000, "[SerialCardReaderDriver] The Activator is starting.");
		
		bundleContext = bundleContxt;
		
		// The trackers are created here but opened only inside the init thread, so start returns
		// without waiting for either service.
		idReaderManagerServiceTracker = new ServiceTracker(bundleContext, IdReaderManager.class.getName(), null);
		eventAdminServiceTracker = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
		
		smartCardInitThread = new Thread()
		{
			@Override
			public void run()
			{
				eventAdminServiceTracker.open();
				EventAdmin eventAdmin = null;
				try {
					// Waits up to 5 * 60 * 1000 = 300000 ms, five minutes. waitForService returns
					// null when the time runs out instead of throwing, so only an interrupt from
					// stop ends the thread at this point.
					eventAdmin = (EventAdmin)eventAdminServiceTracker.waitForService(5 * 60 * 1000);
				} catch (InterruptedException e) {
					Logging.printv(30000, "There is problem when getting EventAdmin serivce. Serial Smart Card Reader driver cannot be started.");
					e.printStackTrace();
					return;
				}
				
				idReaderManagerServiceTracker.open();
				IdReaderManager idReaderManager = null;

				try {
					idReaderManager = (IdReaderManager)idReaderManagerServiceTracker.waitForService(5 * 60 * 1000);
				} catch (InterruptedException e) {
					Logging.printv(40000, "There is problem when getting ID Reader serivce. Serial Smart Card Reader driver cannot be started.");
					e.printStackTrace();
					return;
				}
				
				// The handler needs both the context and the manager set before afterPropertiesSet
				// registers it with the framework.
				cardReaderEventHandler = new SmartCardReaderEventHandler();
				cardReaderEventHandler.setBundleContext(bundleContext);
				cardReaderEventHandler.setIdReaderManager(idReaderManager);
				
				try {
					cardReaderEventHandler.afterPropertiesSet();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				serialCardReaderWatcher = new SmartCardReaderWatcher();
				serialCardReaderWatcher.setEventAdmin(eventAdmin);
				serialCardReaderWatcher.setIdReaderManager(idReaderManager);
				
				try {
					serialCardReaderWatcher.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		smartCardInitThread.start();
	}

	/**
	 * The fields set by the init thread may still be null if that thread gave up before
	 * creating them, hence the null checks.
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// Interrupting breaks a pending waitForService, and join makes sure the thread has
		// finished before the trackers are closed.
		smartCardInitThread.interrupt();
		smartCardInitThread.join();
		
		idReaderManagerServiceTracker.close();
		eventAdminServiceTracker.close();
		
		if(cardReaderEventHandler != null) {
			cardReaderEventHandler.destroy();
		}
		
		if(serialCardReaderWatcher != null) {
			serialCardReaderWatcher.stop();
		}
	}
}
