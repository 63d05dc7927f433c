package com.samsung.solution.xoah.spireq.common.business.serviceref;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.springframework.osgi.service.importer.support.Cardinality;

/**
 * This interface describes the ServiceImport bean information.
 * There are at least two types of ServiceImport beans: single service and collection of services
 */
public interface ServiceImportBeanInfo {

	/**
     * Get the bean name. This is the id of bean definition.
     * 
     * @return a String
     */
	String getBeanName();
	
    /**
     * Get bundle context.
     * 
     * @return Bundle context.
     */	
	BundleContext getBundleContext();
	
    /**
     * Get interfaces that are implemented by service.
     * 
     * @return an array of interfaces that are implemented by service
     */
    Class[] getInterfaces();

    /**
     * Get service cardinality. One of 0..1, 1..1, 0..N, or 1..N
     * 
     * @return a valid cardinality
     */
    Cardinality getCardinality();
    
    /**
     * Get the unified filter of this bean.
     * 
     * @return Filter instance.
     */
    Filter getFilter();        
}
