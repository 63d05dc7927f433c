package net.obsalio.ui.message;

import org.springframework.beans.factory.BeanNameAware;

/**
 * Message resource of one application, declared as a bean; it registers itself in
 * {@link Message#RESOURCE_MANAGER_MAP} under its bean name, so that
 * {@link Message#getMessage(String, String)} finds it.
 */
public class ResourceManager extends net.obsalio.ui.local.framework.core.resourceManager.ResourceManager
		implements BeanNameAware {

	public ResourceManager(final String sourceLocation, final String defaultResourceName) {
		super(sourceLocation, defaultResourceName);
	}

	public void setBeanName(final String name) {
		Message.RESOURCE_MANAGER_MAP.put(name, this);
	}
}
