package net.obsalio.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IManagerServiceType;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

/**
 * An instance of a class implementing this service manages all listing sources.
 * <p>
 * A client can obtain a {@link IListingService} instance by calling one of the
 * getService() methods.
 */
public interface IListingManagerService extends IManagerServiceType
		<IListingService<?>> {

	/**
	 * Returns a {@link IListingService} instance by a given resource class
	 * name. Returns the primary one if there are more than one with the given
	 * resource class name.
	 * <p>
	 * Note that you may get more than one service for a single resource class
	 * where only one of them is marked as primary. This might be the case if
	 * there are different listings over the same type of resource that are only
	 * distinguished by virtue of some property type restriction.
	 * 
	 * @param resourceClassName
	 * @param <T>
	 * @return The service.
	 */
	<T> IListingService<T> getService(String resourceClassName);

	/**
	 * 
	 * @param resourceClassName
	 *            Class name of the resource for which listing shall be
	 *            possible.
	 * @param propertyIds
	 *            List of property IDs that shall be supported by the service.
	 * @return The service.
	 */
	IListingService<IResource> getService (String resourceClassName,
			Collection<IProperty<?>> propertyIds);
	
	/**
	 * 
	 * @param resourceClassName
	 *            Class name of the resource for which listing shall be
	 *            possible.
	 * @param <T>
	 *            The resource type of the listing.
	 * @return The services found for the given resource class name.
	 */
	<T> List<IListingService<T>> getAllServicesByResourceClassName(
			String resourceClassName);

	/**
	 * 
	 * @param resourceClassName
	 *            Class name of the resource for which listing shall be
	 *            possible.
	 * @param timeout
	 *            timeout for waiting on services (in seconds)
	 * @param <T>
	 *            The resource type of the listing.
	 * @return The service. Null if none found with the given resource class
	 *         name.
	 * @throws InterruptedException 
	 */
	<T> IListingService<T> getService(String resourceClassName, int timeout) throws InterruptedException;
}
