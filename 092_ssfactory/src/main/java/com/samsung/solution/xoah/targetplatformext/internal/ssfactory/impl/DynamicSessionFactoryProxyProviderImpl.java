/*
 * Hands out an injected Hibernate SessionFactory and the bundles reported by an injected
 * bundle-info service; both setters must run before the getters, which read the fields directly.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Set;

import org.hibernate.SessionFactory;
import org.osgi.framework.Bundle;

public class DynamicSessionFactoryProxyProviderImpl implements IDynamicSessionFactoryProxyProvider {

	private SessionFactory sessionFactory;
	
	private IDynamicSessionBundleInfo dynamicSessionBundleInfo;

	//injection of depencency
	public void setDynamicSessionBundleInfo(IDynamicSessionBundleInfo dynamicSessionBundleInfo_p) {
		this.dynamicSessionBundleInfo = dynamicSessionBundleInfo_p;
	}
	
	//injection of depencency
	public void setSessionFactory(SessionFactory sessionFactory_p) {
		this.sessionFactory = sessionFactory_p;
	}
	

	@Override
	public Set<Bundle> getProcessedBundles() {
		// Delegates on every call, so the set is whatever the bundle-info service currently
		// returns.
		return dynamicSessionBundleInfo.getSessionFactoryBundles();
	}

	@Override
	public SessionFactory getSessionFactory() {
		// Null until setSessionFactory has been called.
		return sessionFactory;
	}
	
}
