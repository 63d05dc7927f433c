/*
 * Keeps one plugin context for the bundle's lifetime: start builds it from the bundle context,
 * stop destroys and clears it, and getPluginContext returns it, or null before start and after
 * stop.
 */
package net.obsalio.common.internal;

import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.PluginContext;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CommonActivator implements BundleActivator {
	private static PluginContext pluginContext = null;

	public void start(BundleContext myContext) throws Exception {
		synchronized (CommonActivator.class) {
			pluginContext = new XOAPluginContext(myContext);
		}
	}

	public void stop(BundleContext myContext) throws Exception {
		synchronized (CommonActivator.class) {
			// The context is destroyed before the field is cleared, under the same class lock the
			// getter takes, so a reader never sees a half-torn-down state.
			pluginContext.destroyPluginContext();
			pluginContext = null;
		}
	}

	public static PluginContext getPluginContext() {
		synchronized (CommonActivator.class) {
			return pluginContext;
		}
	}

}
