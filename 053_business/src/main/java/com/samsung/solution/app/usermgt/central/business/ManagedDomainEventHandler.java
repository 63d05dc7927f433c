/*
 * Keeps user management in step with managed domains, with both paths ending in
 * initializeManagedDomain. handleEvent initializes one domain when an event carries an
 * IManagedDomain under "EventResourceKey" and its topic ends in ADDED. createDefaultGroups,
 * reached through serviceRegistered, initializes every domain the listing service returns. A
 * DELETED topic is only logged, and any other topic or resource type is rejected with
 * IllegalArgumentException.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;

import java.util.Iterator;
import java.util.Map;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class ManagedDomainEventHandler implements EventHandler {

	private final LogService logService;
	private final IUserManagementService userManagementService;
	private final IListingManagerService listingManagerService;
	
	public ManagedDomainEventHandler(IUserManagementService userManagementService, LogService logService,
			IListingManagerService listingManagerService) {
		this.userManagementService = userManagementService;
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		logService.log(LogService.LOG_ERROR, "ManagedDomainEventHandler()");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event)
	 *
	 * Synchronized with createDefaultGroups: at the first start both initialize the default domain, and
	 * overlapping they left its administrator without a password (or its groups twice).
	 */
	public synchronized void handleEvent(Event event) {
		logService.log(LogService.LOG_ERROR, "ManagedDomainEventHandler.handleEvent()");
		// The resource type is checked before the topic, so a resource that is not a domain is
		// rejected whatever its topic.
		Object resource = event.getProperty("EventResourceKey");
		if (resource instanceof IManagedDomain) {
			if (event.getTopic().endsWith("ADDED")) {
				logService.log(LogService.LOG_ERROR, "Managed domain added event received");
				Long mdId = ((IManagedDomain)resource).getResourceId();
				// A failed initialization is logged and swallowed here, so the exception never
				// reaches the event dispatcher.
				try {
					logService.log(LogService.LOG_ERROR, "Initializing managed domain:" + mdId);
					userManagementService.initializeManagedDomain(mdId);
				} catch (Exception e) {
					logService.log(LogService.LOG_ERROR, "Couldn't initialize manage domain on event", e);
				}
			} else if (event.getTopic().endsWith("DELETED")) {
				logService.log(LogService.LOG_ERROR, "Managed domain removed event received");
			} else
				throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
		}
		else
			throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
	}
	
	
	/**
	 * The second argument to getService is 5 * 60 * 1000 = 300000, which is five minutes in
	 * milliseconds. A null service or a null iterator ends the call with a RuntimeException.
	 */
	private synchronized void createDefaultGroups() throws Exception {
		IListingService<IManagedDomain> listingService = listingManagerService.getService(
				IManagedDomain.class.getName(), 5 * 60 * 1000);
		if (listingService == null) {
			throw new RuntimeException("Couldn't find managed domain listing service");
		}
		
		Iterator<IManagedDomain> mdIterator = listingService.getIterator();
		
		if (mdIterator != null) {
			logService.log(LogService.LOG_ERROR, "ManagedDomainEventHandler: Initializing managed domains");
			while (mdIterator.hasNext()) {
				IManagedDomain managedDomain = mdIterator.next();
				Long mdId = managedDomain.getResourceId();
				logService.log(LogService.LOG_ERROR,
						"ManagedDomainEventHandler: Initializing managed domain:" + mdId);
				// An exception thrown here ends the loop, so any domains later in the iteration
				// are not initialized by this call.
				userManagementService.initializeManagedDomain(mdId);
			}
		} else {
			logService.log(LogService.LOG_ERROR, "Couldn't get managed domain list");
			throw new RuntimeException("Couldn't get managed domain list");
		}
	}
	
	/**
	 * Runs createDefaultGroups and only logs its failures, so nothing propagates to the caller.
	 */
	public void serviceRegistered(EventHandler service, Map<String, String> serviceProperties) {
		try {
			createDefaultGroups();
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "Couldn't initialize manage domain on serviceRegistered handler", e);
		}
	}	
}
