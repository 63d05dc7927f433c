package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.Collection;
import java.util.List;

import net.obsalio.listing.ListingException;

/**
 * Listing methods exposed to the client.
 */
public interface IClientListingService
{
  List<?> getListing(String resourceClassName);

  List<?> getListingByProperty(String resourceClassName, String property, Object value);

  Object getResourceById(String resourceClassName, String resourcePropertyName, Object resourceId);

  List<?> getListing(String resourceClassName, QueryFilterDto queryFilterDto);

  /**
   * Like getListing, but the given lazy properties of every resource are loaded too.
   */
  List<?> getListing(String resourceClassName, Collection<String> lazyPropertyBeanNameList, QueryFilterDto queryFilterDto)
      throws ListingException;

  /**
   * Returns the lazy property of the first resource of the listing.
   */
  Object getLazyProperty(String resourceClassName, String lazyPropertyBeanName, QueryFilterDto queryFilterDto)
      throws ListingException;
}
