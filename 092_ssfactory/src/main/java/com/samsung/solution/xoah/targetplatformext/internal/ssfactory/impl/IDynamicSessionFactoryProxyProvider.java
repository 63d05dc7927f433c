package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Set;

import org.hibernate.SessionFactory;
import org.osgi.framework.Bundle;

/**
 * Provides the dynamic session factory as well as the set of bundles that
 * have already been processed. Once a bundle is in this set of bundles we
 * know that it has been processed for registering storage interceptors and
 * hibernate contribution hbm files.
 */
public interface IDynamicSessionFactoryProxyProvider 
{
	/**
	 * Returns the set of processed bundles 
	 * 
	 * @return set of processed hibernate contribution hbm, hibernate contribution
	 * 		   and storage interceptor bundles.
	 */
	public Set<Bundle> getProcessedBundles();
	
	/**
	 * Returns the sessionFactory.
	 * 
	 * @return SessionFactory instance or null
	 */
	public SessionFactory getSessionFactory();
}
