/*
 * Exposes a Spring DM OsgiServiceCollectionProxyFactoryBean, the importer of a service collection,
 * through the ServiceImportBeanInfo interface, so that OsgiServiceRefInfoImpl can describe and
 * check the reference. Each getter delegates straight to the wrapped bean.
 */
package com.samsung.solution.xoah.spireq.common.business.serviceref;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.springframework.osgi.service.importer.support.Cardinality;
import org.springframework.osgi.service.importer.support.OsgiServiceCollectionProxyFactoryBean;

/**
 * This class adapts org.springframework.osgi.service.importer.support.
 * OsgiServiceCollectionProxyFactoryBean information for the {@link ServiceImportBeanInfo}
 * interface
 */
public class OsgiServiceCollectionProxyFactoryBeanAdapter implements ServiceImportBeanInfo {

    private OsgiServiceCollectionProxyFactoryBean bean;

    public OsgiServiceCollectionProxyFactoryBeanAdapter(OsgiServiceCollectionProxyFactoryBean bean) {
        this.bean = bean;
    }

    public String getBeanName() {
        return this.bean.getBeanName();
    }

    public BundleContext getBundleContext() {
        return this.bean.getBundleContext();
    }

    public Class[] getInterfaces() {
        return this.bean.getInterfaces();
    }

    public Cardinality getCardinality() {
        return this.bean.getCardinality();
    }

    /**
     * The bean's unified filter is what isSatisfied looks up and what the console matches
     * exporters against.
     */
    public Filter getFilter() {
        return this.bean.getUnifiedFilter();
    }
}
