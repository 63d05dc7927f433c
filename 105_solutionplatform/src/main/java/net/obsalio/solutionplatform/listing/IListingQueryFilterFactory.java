/*
 * Builds the query filter, with offset, maximum size, ordering, criteria and properties to load,
 * that the listing service hands to its repository.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;

public interface IListingQueryFilterFactory {

    IQueryFilter createQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList);
}
