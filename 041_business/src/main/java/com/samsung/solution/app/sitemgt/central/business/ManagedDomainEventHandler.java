/*
 * Reacts to OSGi events from the managed domain module. When a managed domain is deleted, it
 * removes every site manager of that domain. Other topics about a managed domain are ignored, and
 * an event whose resource is not a managed domain is rejected with an exception.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;

import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class ManagedDomainEventHandler implements EventHandler {

  private ISiteManagerConfigurationService siteManagerConfigurationService;
  private LogService logService;

  public ManagedDomainEventHandler(ISiteManagerConfigurationService siteManagerConfigurationService, LogService logService) {
    this.siteManagerConfigurationService = siteManagerConfigurationService;
    this.logService = logService;
  }
  @Override
  public void handleEvent(Event event) {
    Object resource = event.getProperty("EventResourceKey");

    if (resource instanceof IManagedDomain) {
      // This is a suffix match, so the ".../DELETED" topic sent by ManagedDomainManagerImpl acts
      // here, while ADDED and UPDATED fall through.
      if (event.getTopic().endsWith("DELETED")) {
        logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
        IManagedDomain managedDomain = (IManagedDomain) resource;
        siteManagerConfigurationService.deleteAllSiteManagersForManagedDomain(managedDomain
            .getResourceId());
      }
      // Other managed domain events need no action
    } else {
      // This also fires when the resource property is absent, because instanceof is false for
      // null.
      throw new IllegalArgumentException("Wrong event sent by Managed Domain module: "
          + event.toString());
    }
  }
}
