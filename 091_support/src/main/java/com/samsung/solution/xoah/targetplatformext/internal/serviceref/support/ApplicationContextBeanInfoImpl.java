/*
 * Publishes the owning bundle's Spring application context as an OSGi service. Spring injects both
 * contexts through the aware callbacks and then calls afterPropertiesSet, which registers this
 * object under the ApplicationContextBeanInfo interface name. destroy withdraws that registration,
 * and other bundles reach the context through getBundleApplicationContext.
 */
package com.samsung.solution.xoah.targetplatformext.internal.serviceref.support;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref.ApplicationContextBeanInfo;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.osgi.context.ConfigurableOsgiBundleApplicationContext;
import org.springframework.osgi.util.OsgiServiceUtils;

public class ApplicationContextBeanInfoImpl implements
		ApplicationContextAware, ApplicationContextBeanInfo, DisposableBean,
		InitializingBean, BundleContextAware {

	private ConfigurableOsgiBundleApplicationContext applicationContext;

	/**
	 * Handle returned by registerService, kept so that destroy unregisters the same service.
	 */
	private ServiceRegistration serviceReference;

	private BundleContext bundleContext;

	@Override
	public ConfigurableOsgiBundleApplicationContext getBundleApplicationContext() {
		return applicationContext;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		// The cast throws ClassCastException unless the context is an OSGi bundle application
		// context, so this bean expects to run inside a Spring DM bundle.
		this.applicationContext = (ConfigurableOsgiBundleApplicationContext) applicationContext;
	}

	@Override
	public void destroy() throws Exception {
		OsgiServiceUtils.unregisterService(serviceReference);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Relies on bundleContext already being set, since Spring calls the aware setters before
		// this init hook; no service properties are attached.
		serviceReference = bundleContext.registerService(
				ApplicationContextBeanInfo.class.getName(), this, null);
	}

	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	public BundleContext getBundleContext() {
		return bundleContext;
	}

}
