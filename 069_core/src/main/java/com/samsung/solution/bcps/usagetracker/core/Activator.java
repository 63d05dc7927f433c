/*
 * Bundle activator that brings up the usage tracker when the OSGi bundle starts and takes it down
 * in a fixed order when it stops. start readies ServiceManager and a plugin context, then
 * registers a single UsageTrackerImpl as IUsageTracker along with lifecycle and
 * configuration-cloning handlers. It then starts the tracker and the CacheManager scheduler. stop
 * halts the scheduler and thread executor first, then the usage DAO and tracker, then the plugin
 * context and ServiceManager, and last copies the database to the history directory.
 */
package com.samsung.solution.bcps.usagetracker.core;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.core.impl.CacheManager;
import com.samsung.solution.bcps.usagetracker.core.impl.UsageTrackerImpl;
import com.samsung.solution.bcps.usagetracker.core.impl.scp.SCPAgentSettings;
import com.samsung.solution.bcps.usagetracker.core.impl.usagedb.UsageDao;

import net.obsalio.app.clone.ConfigurationCloning;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;
import net.obsalio.plugincontext.XOAPluginContext;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class Activator implements BundleActivator, EventHandler {

	private XOAPluginContext pluginContext;
	/**
	 * Assigned in start and read in stop; public and static, so any class in the bundle can reach
	 * the running tracker.
	 */
	public static UsageTrackerImpl usageTrackerService = null;

	@Override
	public void start(BundleContext context) throws Exception {
		Logging.printv(30000, "[UT-Core][start] hello");
		// ServiceManager receives the bundle context before any service is created or registered.
		ServiceManager.getInstance().start(context);
		pluginContext = new XOAPluginContext(context);

		usageTrackerService = new UsageTrackerImpl();
		pluginContext.registerService(usageTrackerService, IUsageTracker.class);
		pluginContext.registerService(new UsageTrackerLifeCycle(), XOALifeCycle.class);
		pluginContext.registerService(new UsageTrackerConfigurationCloning(), ConfigurationCloning.class);

		// The tracker is started only after its interface and the two handlers are registered.
		usageTrackerService.start(context);
		
		CacheManager.getInstance().startScheduler();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		Logging.printv(30000, "[UT-Core][stop] good-bye");
		
		CacheManager.getInstance().stopScheduler();
		
		Utils.shutdownThreadExecutor();
		
		UsageDao.getInstance().stop();
		
		usageTrackerService.stop();
		
		pluginContext.destroyPluginContext();
		pluginContext = null;

		ServiceManager.getInstance().stop();
		// The copy is labelled "Stop"; the lifecycle class passes "Uninstall" and "FactoryClear"
		// to the move variant in the same position.
		UsageDao.getInstance().copyDBToHistoryDir("Stop");
		SCPAgentSettings.setInstanceNull();
	}

	@Override
	public void handleEvent(Event event) {

	}

}
