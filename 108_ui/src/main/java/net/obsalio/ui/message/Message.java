package net.obsalio.ui.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static access to the messages of the local UI: the framework's own messages (Message_&lt;locale&gt;.properties)
 * and those of the applications' resource managers, by their handler name.
 */
public final class Message {

	/**
	 * Resource managers of the applications, by handler name.
	 */
	public static final Map<String, ResourceManager> RESOURCE_MANAGER_MAP = new ConcurrentHashMap<String, ResourceManager>();

	private static final String DEFAULT_LOCALE = "en";

	private static final net.obsalio.ui.local.framework.core.resourceManager.ResourceManager FRAMEWORK_MESSAGES =
			new net.obsalio.ui.local.framework.core.resourceManager.ResourceManager();

	static {
		FRAMEWORK_MESSAGES.setLocale(DEFAULT_LOCALE);
	}

	private Message() {
	}

	/**
	 * Returns a message of the framework in the current locale.
	 */
	public static String getMessage(final String key) {
		return FRAMEWORK_MESSAGES.getMessage(key);
	}

	/**
	 * Returns a message of the resource manager registered under the handler name, or the key itself when
	 * no such resource manager is registered.
	 */
	public static String getMessage(final String handlerName, final String key) {
		ResourceManager resourceManager = RESOURCE_MANAGER_MAP.get(handlerName);
		if (resourceManager == null) {
			return key;
		}
		return resourceManager.getMessage(key);
	}

	/**
	 * Switches the framework messages to the given locale, e.g. "en" or "ko".
	 */
	public static void changeLocale(final String locale) {
		FRAMEWORK_MESSAGES.setLocale(locale);
	}
}
