/*
 * Base for an OSGi event handler that subscribes itself to audit job-log, application, license and
 * provider-change topics, with subclasses supplying handleEvent. start registers the handler with
 * the framework, and stop unregisters it. Calling stop twice, or without start, does nothing.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.audit.AuditEvent;
import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

abstract class BaseEventHandler implements EventHandler {

	private ServiceRegistration systemEventService = null;
	
	public void start(BundleContext context) {

	    Logging.printv(30000, "[UT-Core][start] Audit EventHandler started.");
	    // The audit topics name two specific event types, while the ipc topics end in a wildcard
	    // so that every subtopic is received.
	    String[] topics = { "system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogModifiedEv, 
	    					"system/systemaudit/AuditEvent/" + AuditEvent.AuditEventType.JobLogCreatedEv,
	                        "system/ipc/AppEvent/*",
	                        "system/ipc/LicenseEvent/*",
	                        "system/AAAQ/AA_PROVIDER_CHANGED"
	    };
	        
	    Dictionary<String, Object> d = new Hashtable<String, Object>();
	    d.put(EventConstants.EVENT_TOPIC, topics);

	    // Only the latest registration is kept, so stop must run before start is called again.
	    systemEventService = context.registerService(EventHandler.class.getName(), this, d);

	}
	
	public void stop() {
	    Logging.printv(30000, "[UT-Core][start] Audit EventHandler stopped.");
		if (systemEventService != null) {
	        systemEventService.unregister();
	        systemEventService = null;
	    }
	}

	abstract public void handleEvent(Event event);
}
