/*
 * Holds platform services in static fields for the business classes. All three are set together by
 * initServiceContainer, which must run before any getter or isDefaultManagedDomain is used, since
 * these read the fields without checks. isDefaultManagedDomain looks up a managed domain through
 * the listing manager and reports its defaultDomain property.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCodeManagerService;

import org.osgi.service.log.LogService;

public abstract class ServiceContainer {

    /**
     * Shared property key used to read the default-domain flag from a managed domain.
     */
    private static final PropertyImpl<Boolean> DEFAULT_DOMAIN_PROPERTY = new PropertyImpl<Boolean>("defaultDomain");

    private static LogService logService;
    private static IMessageCodeManagerService messageCodeManagerService;
    private static IListingManagerService listingManagerService;

    public static void initServiceContainer(LogService logService, IMessageCodeManagerService messageCodeManagerService, IListingManagerService listingManagerService) {
        ServiceContainer.logService = logService;
        ServiceContainer.messageCodeManagerService = messageCodeManagerService;
        ServiceContainer.listingManagerService = listingManagerService;
    }

    public static LogService getLogService() {
        return ServiceContainer.logService;
    }

    public static IMessageCodeManagerService getMessageCodeManagerService() {
        return ServiceContainer.messageCodeManagerService;
    }

    public static boolean isDefaultManagedDomain(Long mdId) {
        // Finds the listing service for managed domains by interface name, then fetches the
        // resource whose ResourceId equals mdId.
        IManagedDomain managedDomain = (IManagedDomain) listingManagerService.getService(IManagedDomain.class.getName())
                .getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), mdId);
        // An unknown id is logged at error level and then thrown, so a missing domain never yields
        // false.
        if (managedDomain == null) {
            String message = "no MD found for id: " + mdId;
            ServiceContainer.logService.log(LogService.LOG_ERROR, message);
            throw new RuntimeException(message);
        }
        return managedDomain.getPropertyValue(DEFAULT_DOMAIN_PROPERTY);
    }
}
