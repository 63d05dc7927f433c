/*
 * Exposes a Spring DM OsgiServiceProxyFactoryBean, the importer of a single service, through the
 * ServiceImportBeanInfo interface, so that OsgiServiceRefInfoImpl can treat it like a collection
 * importer. Each getter delegates directly to the wrapped bean.
 */
package com.samsung.solution.xoah.spireq.common.business.serviceref;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.springframework.osgi.service.importer.support.Cardinality;
import org.springframework.osgi.service.importer.support.OsgiServiceProxyFactoryBean;

/**
 * This class adapts org.springframework.osgi.service.importer.support.
 * OsgiServiceProxyFactoryBean information for the {@link ServiceImportBeanInfo}
 * interface
 */
public class OsgiServiceProxyFactoryBeanAdapter implements ServiceImportBeanInfo {

    private OsgiServiceProxyFactoryBean bean;

    public OsgiServiceProxyFactoryBeanAdapter(OsgiServiceProxyFactoryBean bean) {
        this.bean = bean;
    }

    public String getBeanName() {
        return bean.getBeanName();
    }

    public BundleContext getBundleContext() {
        return bean.getBundleContext();
    }

    public Class[] getInterfaces() {
        return bean.getInterfaces();
    }

    public Cardinality getCardinality() {
        return bean.getCardinality();
    }

    /**
     * Maps getFilter to getUnifiedFilter, the same mapping the collection adapter uses.
     */
    public Filter getFilter() {
        return this.bean.getUnifiedFilter();
    }
}
