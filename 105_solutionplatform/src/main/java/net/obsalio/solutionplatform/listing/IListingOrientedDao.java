package net.obsalio.solutionplatform.listing;

import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IQueryFilter;

/**
 * Responsible for getting resources from the repository.
 *
 * @param <T>
 *            the generic type
 */
public interface IListingOrientedDao<T extends IResource> {

    /**
     * Returns the resources that match the filter. The filter may be null, which means an
     * unfiltered listing.
     */
    List<T> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    /**
     * The result type depends on the implementation and is returned as a plain Object.
     */
    Object createDetachedFilter(IQueryFilter queryFilter);

    /**
     * Counts all matching resources, independent of paging.
     */
    Long getTotalNumber(IQueryFilter queryFilter);
}
