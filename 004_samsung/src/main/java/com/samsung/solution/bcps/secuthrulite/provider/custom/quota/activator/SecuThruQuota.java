/*
 * Registers the quota provider with the OSGi framework and tears it down again. start creates the
 * plugin context and then runs setup on a new thread. That thread opens a tracker for the
 * SecuThruAgent service, starts ServiceManager tracking, registers a
 * DeviceQuotaContextProviderImpl as the QuotaContextProvider and starts the JobLogObserver
 * singleton. stop waits for that thread, then undoes the steps in roughly reverse order before
 * destroying the plugin context.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.joblog.JobLogObserver;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota.DeviceQuotaContextProviderImpl;

import net.obsalio.ce.logging.Logging;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.quotas.QuotaContextProvider;
import net.obsalio.types.PluginContext;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;

public class SecuThruQuota implements EventHandler {
	// Bundle context provided
	private PluginContext pluginContext;
	
	// SecuThru Quota Service
	private DeviceQuotaContextProviderImpl deviceQuotaContextProvider;

	// ServiceTracker
    private ServiceTracker stSecuThruAgent;

	// Setup thread started in start()
	private Thread setupThread;
	
	public void start(final BundleContext context) throws Exception {
		Log.debug(new Exception(), "hello");
		// The plugin context is created before the thread starts, so the setup thread and stop
		// both see it set.
		pluginContext = new XOAPluginContext(context);
		
		// Setup runs off the caller's thread, so start returns before the provider is registered.
		// ServiceManager tracking is started before the provider is registered, so the provider's
		// first getQuotaContext call finds tracking already running.
		Thread t = new Thread() {
			@Override
			public void run() {
				// secuthru_agent_core bundle tracker
				stSecuThruAgent = new ServiceTracker(context, SecuThruAgent.class.getName(), null);
				stSecuThruAgent.open();
				
				// start ScardQuota service
				startTracking();
				startQuota();
				
				// start JobLogObserver
				JobLogObserver.getInstance().start(context);
			}
		};
		// Assigned before the thread starts, so stop always has a thread to join once start has
		// returned.
		setupThread = t;
		t.start();
	}

	public void stop(BundleContext context) throws Exception { 
		// wait for the setup thread so everything it registers is torn down below
		if (setupThread != null) {
			setupThread.join();
		}
		
		// stop JobLogObserver
		JobLogObserver.getInstance().stop();
		
		// stop ScardQuota service
		stopQuota();
		stopTracking();
		
		// The tracker is assigned inside the setup thread, so it stays null if that thread failed
		// before creating it.
		if (stSecuThruAgent != null) {
			stSecuThruAgent.close();
		}
		
		pluginContext.destroyPluginContext();
		Log.debug(new Exception(), "bye");
	}
	
	/**
	 * Builds a new provider, gives it this activator and registers it under QuotaContextProvider.
	 * Any exception is printed and swallowed, so start goes on to the JobLogObserver either way.
	 */
	public void startQuota(){
		try {
			deviceQuotaContextProvider = new DeviceQuotaContextProviderImpl();
			deviceQuotaContextProvider.setActivator(this);
					
			pluginContext.registerService(deviceQuotaContextProvider, QuotaContextProvider.class);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Unregisters the provider that startQuota registered, then drops the reference.
	 */
	public void stopQuota(){
		pluginContext.unregisterService(deviceQuotaContextProvider);
		deviceQuotaContextProvider = null;
	}
	
	public void startTracking() {
		ServiceManager serviceManager = ServiceManager.getInstance();
		serviceManager.startTracking(pluginContext.getBundleContext());
	}
	
	public void stopTracking() {
		ServiceManager serviceManager = ServiceManager.getInstance();
		serviceManager.stopTracking();
	}
	
	// Event Handler
	@Override
	public void handleEvent(Event event) {
	}
	
	// SecuThruAgent Service
	public SecuThruAgent getSecuThruAgent(){
		SecuThruAgent secuThruAgent = null;
		
		try {
			// Blocks for up to 2000 ms waiting for the agent service. The tracker returns null on
			// timeout, and an interruption also leaves null, so callers must handle a null result.
			secuThruAgent = (SecuThruAgent) stSecuThruAgent.waitForService(2000);
		} catch (InterruptedException e) {
			Logging.printv(40000, "[getSecuThruAgent] Exception is occured!!");
		}
		
		return secuThruAgent;
	}
}
