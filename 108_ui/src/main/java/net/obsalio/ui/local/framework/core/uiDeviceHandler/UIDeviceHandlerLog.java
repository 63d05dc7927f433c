package net.obsalio.ui.local.framework.core.uiDeviceHandler;

import net.obsalio.ce.logging.Logging;

/**
 * Log of the UI device handler: holds the monitor through which the framework tells that the local
 * UI is ready to show its pages.
 */
public class UIDeviceHandlerLog {

	private static final OsgiServiceMonitor osgiServiceMonitor = new OsgiServiceMonitor();

	public static OsgiServiceMonitor getOsgiServiceMonitor() {
		return osgiServiceMonitor;
	}

	/**
	 * Monitor of the local UI's services.
	 */
	public static class OsgiServiceMonitor {

		/**
		 * Writes the message that the local UI is ready (its first template was asked for) to the log.
		 */
		public void sendUIReadyMessage() {
			Logging.printv(20000, " %s", "UI ready");
		}
	}
}
