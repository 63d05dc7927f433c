/*
 * Data-access contract answering a query filter with matching rows, their resource ids, a detached
 * filter object, or a total count.
 */
package com.samsung.solution.app.devicemgt.central.localapi.listing;

import java.util.List;

import net.obsalio.listing.IQueryFilter;

public interface ListingOrientedDao<T> {

    List<T> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    Object createDetachedFilter(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);

}
