/*
 * Reacts to managed-domain events and makes sure the file-group manager has created its default
 * groups. handleEvent accepts only events whose "EventResourceKey" property holds an
 * IManagedDomain: an added domain triggers group creation, and a deleted domain is only logged.
 * serviceRegistered covers domains that already exist when the handler is registered. It fetches
 * the managed-domain listing service, iterates the domains, and calls createDefaultGroups once for
 * each one.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * <br><b>filename:</b> ManagedDomainEventHandler.java
 * <br><b>description:</b> Handler that will process events sent by the managed domain module
 *
 *
 */
public class ManagedDomainEventHandler implements EventHandler
{
   private final IFileGroupManager fileGroupManager;

   private final LogService logService;

   private final IListingManagerService listingManagerService;

   public ManagedDomainEventHandler(final IFileGroupManager fileGroupManager,
         final IListingManagerService listingManagerService,
         final LogService logService)
   {
      super();
      this.fileGroupManager = fileGroupManager;
      this.listingManagerService = listingManagerService;
      this.logService = logService;
   }

   /*
    * (non-Javadoc)
    * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event)
    */
   @Override
   public void handleEvent(final Event event)
   {
      // A missing property gives null, which also fails the instanceof check below and so ends in
      // the IllegalArgumentException.
      final Object resource = event.getProperty("EventResourceKey");

      if ( resource instanceof IManagedDomain )
      {
         // The ADDED and DELETED checks are independent, because a topic cannot end with both
         // suffixes.
         if ( event.getTopic().endsWith("ADDED") )
         {
         	logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
         	try
         	{
         		fileGroupManager.createDefaultGroups();
         	}
         	catch ( FileManagerException e )
         	{
         		logService.log(LogService.LOG_ERROR,
               "ManagedDomainEventHandler.handleEvent() Default CLSW groups for managed domain are not created",
               e);
         		// The failure is rethrown unchecked because EventHandler.handleEvent cannot
         		// declare the checked FileManagerException.
         		throw new RuntimeException("Default CLSW groups for managed domain are not created", e);
         	}
         	
         }

         // Deletion is only logged; no groups are removed here.
         if ( event.getTopic().endsWith("DELETED") )
         {
         	logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
         }
      }
      else
      {
         throw new IllegalArgumentException("Wrong event sent by Managed Domain module: "
            + event.toString());
      }
   }

   /*
    * Creates the default groups once this handler has been registered.
    */
	public void serviceRegistered(EventHandler eventHandler, Map<String, String> props) {
		// Every exception is caught and logged, so a failure while creating groups never
		// propagates out of the registration callback.
		try
    	{
			createDefaultGroups();
    	}
    	catch ( Exception e )
    	{
    		logService.log(LogService.LOG_ERROR,
    				"ManagedDomainEventHandler.handleEvent() Couldn't initialize manage domain on serviceRegistered handler",
           e);
    	}
	}
    	
	private void createDefaultGroups() {
		try {
			// getService can block, which is why InterruptedException is handled below; a null
			// result ends the method after logging.
			final IListingService< IManagedDomain > managedDomainListingService =
				listingManagerService.getService(IManagedDomain.class.getName(), 30000);
			if (managedDomainListingService == null) {
				logService.log(LogService.LOG_ERROR, "No listing service for ManagedDomain defined. Cannot create CLSW default groups.");
				return;
			}

			// The filter is built with 0, 100, null and an empty list, and only its criteria and
			// order are handed to getIterator.
			final IQueryFilter managedDomainQueryFilter =
				managedDomainListingService.instanceQueryFilter( 0, 100, null, Collections.emptyList() );
			final Iterator< IManagedDomain > managedDomainIterator =
				managedDomainListingService.getIterator( managedDomainQueryFilter.getCriteria(), managedDomainQueryFilter.getOrder() );
			if ( managedDomainIterator == null ) {
				logService.log( LogService.LOG_ERROR, "No iterator for ManagedDomain defined. Cannot create CLSW default groups." );
				return;
			}

			// The domain objects are read only to advance the iterator; createDefaultGroups runs
			// once for each domain returned, so two domains mean two calls.
			while ( managedDomainIterator.hasNext() ) {
				managedDomainIterator.next();
				fileGroupManager.createDefaultGroups();
			}
		} catch ( ListingException e ) {
			logService.log(LogService.LOG_ERROR, "Listing Service Exception: ", e);
		} catch ( FileManagerException e ) {
			logService.log( LogService.LOG_ERROR, "CLSW File Management Exception: ", e );
		} catch (InterruptedException e) {
			// Restoring the interrupt flag lets callers see the interruption even though this
			// method returns normally.
			Thread.currentThread().interrupt(); //Preserve interrupt status
		}
	}
}
