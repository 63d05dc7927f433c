package net.obsalio.solutionplatform.utils.impl;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;

/**
 * The utilities for working with listing service
 */
public final class ListingUtils {
	
	/**
	 * Private constructor
	 */
	private ListingUtils() {
		// Private  
	}
	
	/**
	 * Gets listing for listing service with given criterion
	 * 
	 * @param service - listing service
	 * @param criterion - honestly speaking an interface for various type criteria                               
	 * @return the list of resources found by criterion
	 * @throws ListingException - when some errors occured during accessing list
	 */
	@Nonnull
	public static <T> List<T> getListingWithCriterion(@Nonnull IListingService<T> service, Object criterion) throws ListingException {
		// A null criterion becomes a one-element list holding null, not a null list.
		return getListingWithCriteria(service, Collections.singletonList(criterion));
	}
	
	/**
	 * Gets listing for listing service with given criteria
	 * 
	 * @param service - listing service
	 * @param criteria - collection of criteria of some interface type
	 * @return the list of resources found by criteria
	 * @throws ListingException - when some errors occurred during accessing list
	 */
	@Nonnull
	public static <T> List<T> getListingWithCriteria(@Nonnull IListingService<T> service, @Nullable List<Object> criteria) throws ListingException {
		return getListing(service, null, criteria);
	}
	
	/**
	 * Gets listing for listing service with given order
	 * 
	 * @param service - listing service
	 * @param listingOrder - listing order
	 * @return list of resources
	 * @throws ListingException - when some errors occured during accessing list
	 */
	@Nonnull
	public static <T> List<T> getListingWithOrder(@Nonnull IListingService<T> service, @Nullable List<ListingOrder> listingOrder) 
			throws ListingException {
		return getListing(service, listingOrder, null);
	}
	
	/**
	 * Gets listing for listing service with given criteria
	 * 
	 * @param service - listing service
	 * @param listingOrder - listing order
	 * @param criteria - collection of criteria of some interface type
	 * @return the list of resources found by criteria
	 * @throws ListingException - when some errors occured during accessing list
	 */
	@Nonnull
	public static <T> List<T> getListing(
			@Nonnull IListingService<T> service, 
			@Nullable List<ListingOrder> listingOrder,
			@Nullable List<Object> criteria) throws ListingException {
		// Offset 0 with count -1 asks the service for the whole result set instead of one page.
		IQueryFilter queryFilter = service.instanceQueryFilter(0, -1, listingOrder, criteria);
		return service.getListing(queryFilter);
	}
	
	/**
	 * Gets listing from listing manager service
	 * 
	 * @param listingManagerService - listing manager service to retrieve interesting listing
	 * @param clazz - a class whose listing should be retrieved
	 * @return listing
	 */
	@Nonnull
	public static <T> List<T> getListing(@Nonnull IListingManagerService listingManagerService, @Nonnull Class<T> clazz) {
		// The service is looked up by the fully qualified class name, which must match the name
		// the service was registered under.
		IListingService<T> service = listingManagerService.getService(clazz.getName());
		return service.getListing();
	}
	
	  /**
	   * Get instance of the resource by id.
	   * It is an abstraction for listing services which are able to look for item using id.
	   * 
	   * @param listingManagerService
	   * @param clazz
	   * @param id
	   * @return instance of the resource or null if such resource is not present
	   */
	  public static <T> T getResourceById(@Nonnull IListingManagerService listingManagerService, @Nonnull Class<T> clazz, Long id) {
	    IListingService<T> service = listingManagerService.getService(clazz.getName());
	    // The lookup is by the generic ResourceId property, so it works only for services that can
	    // search on that id.
	    return service.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), id);
	  }
	  
	  /**
	   * Gets list of identifiers for the given list of criteria and orders
	   * 
	   * @param service
	   * @param listingOrder
	   * @param criteria
	   * @return list of identifiers
	   * @throws ListingException
	   */
	  @Nonnull
	  public static List<Long> getResourceIdList(@Nonnull IListingService<?> service, 
	      @Nullable List<ListingOrder> listingOrder, @Nullable List<Object> criteria) throws ListingException {
	    // Same unpaged query as getListing, but only the ids of the matching resources are
	    // returned.
	    IQueryFilter queryFilter = service.instanceQueryFilter(0, -1, listingOrder, criteria);
	    return service.getResourceIdList(queryFilter);
	  }
}
