/*
 * Extends the listing DAO so it also supplies the restriction, subquery and query-filter factories
 * that the service's shorter constructor reads from it.
 */
package net.obsalio.solutionplatform.listing;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;

public interface IListingOrientedDaoExt<T extends IResource> extends IListingOrientedDao<T> {

    IRestrictionFactory getRestrictionFactory();
    ISubqueryRestrictionFactory getSubqueryRestrictionFactory();
    IListingQueryFilterFactory getListingQueryFilterFactory();
}
