package com.samsung.solution.xoah.spireq.central.business.listing;

import net.obsalio.listing.IListingService;

/**
 * A criterion of a join listing, kept together with the listing service whose restriction factory
 * created it.
 */
public class CriterionWrapper {

    private final Object criterion;

    private final IListingService<?> listingService;

    public CriterionWrapper(Object criterion, IListingService<?> listingService) {
        this.criterion = criterion;
        this.listingService = listingService;
    }

    public Object getCriterion() {
        return criterion;
    }

    public IListingService<?> getListingService() {
        return listingService;
    }
}
