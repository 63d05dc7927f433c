package net.obsalio.ui.local.framework.core.resourceManager;

/**
 * <p>MessageBundleManager take care for the basic services available for establishing
 * MessageBundleManager in the 'Local UI Framework' context.</p>
 */

public class MessageBundleManager {

	/**
	 * Has no state or behaviour.
	 */
	public MessageBundleManager() {
	}
}
