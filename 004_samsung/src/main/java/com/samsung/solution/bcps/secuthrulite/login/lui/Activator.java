package com.samsung.solution.bcps.secuthrulite.login.lui;

import java.util.Properties;

import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Bundle lifecycle hook: looks up the event and portal services on start and, on stop, broadcasts
 * a stop event and sends the UI to the "aa_card" context.
 */
public class Activator implements BundleActivator {

	private static BundleContext bundleContext;
	private EventProcessor eventProcessor;
	private PortalRegister portalRegister;
	
	  ServiceTracker eventProcessorTracker;
	  ServiceTracker portalRegisterTracker;

	/**
	 * this method called when bundle start. it caches services used by bundle.
	 * 
	 * @param bundleContext
	 * @throws Exception
	 */
	public void start(BundleContext bundleContext) throws Exception {
		// Kept static so the context stays reachable after start; it is overwritten on each start.
		Activator.bundleContext = bundleContext;
		eventProcessorTracker = new ServiceTracker(Activator.bundleContext, EventProcessor.class.getName(), null);
		eventProcessorTracker.open();
		// getService returns whatever is registered at this moment, possibly null, and the value
		// is not refreshed later, so stop() uses this snapshot.
		eventProcessor = (EventProcessor) eventProcessorTracker.getService();
		
		portalRegisterTracker = new ServiceTracker(Activator.bundleContext, PortalRegister.class.getName(), null);
		portalRegisterTracker.open();
		portalRegister = (PortalRegister)portalRegisterTracker.getService();
	
	}

	/**
	 * this method called when bundle stop. it unbind services for gc.
	 * 
	 * @param bundleContext
	 * @throws Exception
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// A short-lived tracker just for EventAdmin; it is closed at the end of stop.
		final ServiceTracker tracker = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
		tracker.open();
		Properties props = new Properties();
		props.put("msg", "Card Login Stop");

		EventAdmin eventAdmin = (EventAdmin) tracker.getService();
		if (eventAdmin != null) {
			// sendEvent is synchronous, so handlers of the bundle-stop topic run before the
			// navigation below.
			eventAdmin.sendEvent(new Event("com/samsung/solution/bcps/secuthrulite/login/lui/bundlestop", props));
		}
		// Needs both cached services to be non-null; the navigation is skipped if either was missing
		// at start, so the trackers below are still closed.
		if (eventProcessor != null && portalRegister != null) {
			eventProcessor.processEvent("aa_card", "go", portalRegister.getDefaultWindow());
		}
		
		eventProcessorTracker.close();
		portalRegisterTracker.close();
		tracker.close();
	}
}
