/*
 * Listing manager service contract for the localizer package, adding nothing to its parent.
 */
package net.obsalio.solutionplatform.columns.localizer;

import net.obsalio.listing.IListingManagerService;

public interface ILocalizerListingManagerService extends IListingManagerService {
}
