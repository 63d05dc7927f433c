/*
 * Listens for OSGi events and handles only license events whose license carries the same app id as
 * IUsageTracker.AppId. For those it writes a log line saying whether the license was activated or
 * deactivated. Disabled, Uninstalled and Unknown all log as deactivated, and other states and
 * topics are ignored.
 */
package com.samsung.solution.bcps.usagetracker.core;

import net.obsalio.app.license.License;
import net.obsalio.ce.logging.Logging;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Logs license state changes of this application.
 */
public class SystemEventUpdater implements EventHandler {

	@Override
	public void handleEvent(Event event) {
		if (event != null) {
			if (event.getTopic().startsWith("system/ipc/LicenseEvent/")) {
				License license = (License) event.getProperty("license");
				final String appId = "10000_72";
				if (license != null && license.getAppId().equals(appId)) {
					switch (license.getState()) {
						case Activated:
							Logging.printv(30000, "[UT-Core][handleEvent] %s activated.", appId.toString());
							break;
						case Disabled:
						case Uninstalled:
						case Unknown:
							Logging.printv(30000, "[UT-Core][handleEvent] %s deactivated.", appId.toString());
							break;
						default:
							break;
					}
				}
			}
		}
	}

}
