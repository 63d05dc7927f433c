/*
 * Receives OSGi events about managed domains and writes a line to standard output with the
 * domain's resource id and whether it was added, deleted or updated. The domain is read from the
 * event's "EventResourceKey" property. An event without that property, or with any other topic,
 * produces no output.
 */
package com.samsung.solution.app.xoahappmgt.central.business.eventhandlers.domains;

import com.samsung.solution.app.xoahappmgt.central.business.domains.IManagedDomainInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.sites.ISiteInfoManager;

import net.obsalio.manageddomain.IManagedDomain;

import org.apache.commons.lang.Validate;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class DomainEventHandler implements EventHandler {
    private IManagedDomainInfoManager managedDomainInfoManager;
    private ISiteInfoManager siteInfoManager;

    /**
     * Both managers are required: a null argument makes Validate.notNull throw
     * IllegalArgumentException before either field is set.
     */
    public DomainEventHandler(IManagedDomainInfoManager managedDomainInfoManager, ISiteInfoManager siteInfoManager) {
        Validate.notNull(managedDomainInfoManager);
        Validate.notNull(siteInfoManager);
        this.managedDomainInfoManager = managedDomainInfoManager;
        this.siteInfoManager = siteInfoManager;
    }

    @Override
    public void handleEvent(Event event) {
        String topic = event.getTopic();

        // The cast throws ClassCastException if the property holds another type. A missing
        // property yields null, which skips all handling below.
        IManagedDomain managedDomain = (IManagedDomain) event.getProperty("EventResourceKey");

        if (managedDomain != null) {
            Long mdResourceId = managedDomain.getResourceId();

            if (topic.equals("net/obsalio/manageddomain/ADDED")) {
                System.out.println("Managed domain addeed: " + mdResourceId);
            } else if (topic.equals("net/obsalio/manageddomain/DELETED")) {
                System.out.println("Managed domain removed: " + mdResourceId);
            } else if (topic.equals("net/obsalio/manageddomain/UPDATED")) {
                System.out.println("Managed domain updated: " + mdResourceId);
            }
        }
    }
}
