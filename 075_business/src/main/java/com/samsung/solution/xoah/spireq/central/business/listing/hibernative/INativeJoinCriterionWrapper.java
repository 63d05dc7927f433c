/*
 * Pairs a property name, used to find the owning listing service, with a criterion built for that
 * service under an optional prefix.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;

public interface INativeJoinCriterionWrapper {


    String getPropertyName();
    
    Object getCriterion(IListingService<?> listingService, String propertyPrefix) throws ListingException;
    
}
