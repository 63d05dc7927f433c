/*
 * Makes sure each managed domain gets its default device groups. Events whose EventResourceKey
 * holds a managed domain trigger default group creation when the topic ends in ADDED, and only a
 * debug log when it ends in DELETED. serviceRegistered makes a single pass over the listed managed
 * domains, so that domains that already existed also get their groups. Both paths reach the same
 * createDefaultDeviceGroupsIfNotExist call with a domain resource id.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class ManagedDomainEventHandler implements EventHandler {

    private final IDeviceGroupManager    deviceGroupManager;

    private final LogService             logService;

    private final IListingManagerService listingManagerService;

    public ManagedDomainEventHandler(IDeviceGroupManager deviceGroupManager,
            IListingManagerService listingManagerService, LogService logService) {
        this.deviceGroupManager = deviceGroupManager;
        this.listingManagerService = listingManagerService;
        this.logService = logService;
    }

    @Override
    public void handleEvent(Event event) {

        Object resource = event.getProperty("EventResourceKey");
        // Any other resource, including a missing one, is rejected with IllegalArgumentException,
        // which propagates to the caller of handleEvent.
        if (resource instanceof IManagedDomain) {
            if (event.getTopic().endsWith("ADDED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain added event received");
                IManagedDomain managedDomain = (IManagedDomain) resource;
                try {
                    deviceGroupManager.createDefaultDeviceGroupsIfNotExist(managedDomain.getResourceId());
                } catch (DeviceManagementException e) {
                    logService.log(LogService.LOG_ERROR, "Default groups for managed domain are not created", e);
                    // The checked failure is logged and then rethrown unchecked, because
                    // handleEvent cannot declare checked exceptions; the error thus reaches
                    // whoever delivered the event.
                    throw new RuntimeException("Default groups for managed domain are not created", e);
                }
            }
            // Tested separately from the ADDED check, so a topic ending in neither suffix passes
            // with no action.
            if (event.getTopic().endsWith("DELETED")) {
                logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
            }
        } else {
            throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
        }
    }

    /**
     * Any exception from the initial pass, including unchecked ones, is logged and swallowed so
     * that registration itself does not fail.
     */
    public void serviceRegistered(EventHandler service, Map<String, String> serviceProperties) {
        try {
            createDefaultGroups();
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Couldn't initialize manage domain on serviceRegistered handler", e);
        }
    }

    private void createDefaultGroups() {
        try {
            IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName(),
                    30 * 1000);
            // A null result means no managed domain listing service was obtained; the pass is
            // abandoned with an error log instead of failing.
            if (listingService == null) {
                logService.log(LogService.LOG_ERROR, 
                        "No listing service for ManagedDomain defined. Cannot create default groups.");
                return;
            }

            // Built with an empty criterion list, so the iterator is asked for managed domains
            // with no restriction on which ones match.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, Collections.emptyList());
            Iterator<IManagedDomain> mdIterator = listingService
                    .getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            if (mdIterator == null) {
                logService.log(LogService.LOG_ERROR, 
                        "No iterator for ManagedDomain defined. Cannot create default groups.");
                return;
            }
            while (mdIterator.hasNext()) {
                IManagedDomain managedDomain = mdIterator.next();
                Long mdId = managedDomain.getResourceId();
                // A failure for one domain ends the loop, because the DeviceManagementException is
                // caught outside it. Later domains in the iteration get no default groups in this
                // pass.
                deviceGroupManager.createDefaultDeviceGroupsIfNotExist(mdId);
            }

        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "Listing Service Exception: ", e);
        } catch (DeviceManagementException e) {
            logService.log(LogService.LOG_ERROR, "Device Management Exception: ", e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // the stack can still see the interruption; nothing is logged in this case.
            Thread.currentThread().interrupt();
        }
    }
}
