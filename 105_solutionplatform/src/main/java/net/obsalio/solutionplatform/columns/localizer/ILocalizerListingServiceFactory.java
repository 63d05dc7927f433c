/*
 * Creates LocalizerListingService wrappers around a delegate listing service, and reports the
 * resource class name it serves.
 */
package net.obsalio.solutionplatform.columns.localizer;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;

public interface ILocalizerListingServiceFactory {

	public String getResourceClassName();

	public LocalizerListingService instanceLocalizerListingService(IListingService<? extends IResource> delegate);

}
