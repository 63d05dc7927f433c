package com.samsung.solution.xoah.spireq.common.business.serviceref;

import org.osgi.framework.Filter;
import org.springframework.osgi.service.importer.support.Cardinality;

/**
 * This interface describes the OSGi service reference (registered for usage) 
 * information
 */
public interface OsgiServiceRefInfo {

	/**
     * Get is this service reference satisfied. An optional reference is always
     * satisfied; otherwise a matching service must be present.
     * 
     * @return true if service reference is satisfied
     */
	boolean isSatisfied();
	
    /**
     * Get bundle id of bundle that has this reference
     * 
     * @return bundle id of bundle that has this reference
     */
    long getBundleId();	
    	
    /**
     * Get reference service cardinality. One of 0..1, 1..1, 0..N, or 1..N
     * 
     * @return a valid cardinality
     */
    Cardinality getCardinality();

    /**
     * Get filter for service.
     * 
     * @return Filter instance.
     */
	Filter getUnifiedFilter();

}
